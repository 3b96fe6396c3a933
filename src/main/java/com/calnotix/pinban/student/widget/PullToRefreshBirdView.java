/*
 * Lays out one content child over a full-size ImageView whose drawable is the BirdView, and moves
 * the content with offsetTopAndBottom instead of a new layout, so the shift is kept in
 * mCurrentOffsetTop and onLayout reapplies it. onInterceptTouchEvent takes a gesture only while
 * canPull holds and only after a downward move past the touch slop. onTouchEvent then turns finger
 * travel into an offset for the content and a percent for the bird. A release leads to
 * setRefreshing(true, true) or animateOffsetTo(0), and both move the content through the same
 * delta-based setTargetOffsetTop.
 */
package com.calnotix.pinban.student.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * Pull-to-refresh around one content view (the child given in the layout). When the content is
 * at its top, pulling down moves it down by half the finger's distance and shows the BirdView in
 * the gap. Let go past getTotalDragDistance and the content settles at that distance, the bird
 * animates and the OnRefreshListener is called; let go earlier and it slides back.
 * setRefreshing(false) ends a refresh; a disabled view does not react to pulls.
 */
public class PullToRefreshBirdView extends ViewGroup {

    /**
     * Converted to pixels in the constructor; at density 3 this becomes 300 px.
     */
    private static final int DRAG_MAX_DISTANCE = 100; // dp
    /**
     * Content moves half as far as the finger: 200 px of finger travel gives 100 px of offset.
     */
    private static final float DRAG_RATE = .5f;
    /**
     * Duration for a move of exactly mTotalDragDistance; animateOffsetTo scales it linearly with
     * distance.
     */
    private static final int MAX_OFFSET_ANIMATION_DURATION = 500; // ms
    private static final int INVALID_POINTER = -1;

    /**
     * Found lazily by ensureTarget; while it is null, measuring, layout and offsets skip the
     * content.
     */
    private View mTarget;
    private final ImageView mRefreshView;
    private final BirdView mBirdView;
    private final int mTouchSlop;
    private final int mTotalDragDistance;
    /**
     * Pixels the content sits below its laid-out top; only setTargetOffsetTop changes it, and
     * onLayout adds it back on every layout.
     */
    private int mCurrentOffsetTop;
    /**
     * Set by a successful release or setRefreshing(true) and cleared by setRefreshing(false);
     * while true, canPull fails and animation updates leave the bird's percent alone.
     */
    private boolean mRefreshing;
    private boolean mIsBeingDragged;
    private int mActivePointerId = INVALID_POINTER;
    /**
     * Finger Y that counts as zero pull; after a pointer switch it is moved back by offset /
     * DRAG_RATE so the pull continues from the current offset.
     */
    private float mInitialMotionY;
    /**
     * At most one runs, because animateOffsetTo cancels the previous one before it starts a new
     * one.
     */
    private ValueAnimator mOffsetAnimator;
    private OnRefreshListener mListener;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public PullToRefreshBirdView(Context context) {
        this(context, null);
    }

    public PullToRefreshBirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Rounded to whole pixels, so density 2.75 gives 275.
        mTotalDragDistance = Math.round(DRAG_MAX_DISTANCE * context.getResources().getDisplayMetrics().density);
        mRefreshView = new ImageView(context);
        mBirdView = new BirdView(context, this);
        mRefreshView.setImageDrawable(mBirdView);
        // First child, so the content is drawn over it; the bird shows only in the gap above.
        addView(mRefreshView);
        // A ViewGroup skips its own onDraw by default; this turns drawing on for it.
        setWillNotDraw(false);
    }

    public int getTotalDragDistance() {
        return mTotalDragDistance;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Shows (true) or ends (false) the refreshing state without calling the listener.
     */
    public void setRefreshing(boolean refreshing) {
        // Skipping an unchanged state avoids restarting the animation and the bird; notify is
        // false, so the listener is not called.
        if (mRefreshing != refreshing) {
            setRefreshing(refreshing, false);
        }
    }

    private void setRefreshing(boolean refreshing, boolean notify) {
        mRefreshing = refreshing;
        if (refreshing) {
            mBirdView.setPercent(1f, true);
            // The bird is forced to full before the content settles at the threshold, so it does
            // not shrink while the content moves there.
            animateOffsetTo(mTotalDragDistance);
            mBirdView.start();
            if (notify && mListener != null) {
                mListener.onRefresh();
            }
        } else {
            mBirdView.stop();
            // mRefreshing is already false, so each update of this slide-back scales the bird's
            // percent down with the offset.
            animateOffsetTo(0);
        }
    }

    private void ensureTarget() {
        if (mTarget != null) {
            return;
        }
        // Children from the layout are added after mRefreshView, so the first match is normally
        // the first inflated child; later children are ignored once mTarget is set.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mRefreshView) {
                mTarget = child;
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Both children get exactly the padded area, so the refresh view lies behind the whole
        // content area.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        if (mTarget != null) {
            mTarget.measure(childWidthSpec, childHeightSpec);
        }
        mRefreshView.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getMeasuredWidth() - getPaddingRight();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (mTarget != null) {
            // Reapplying the offset keeps a pull or a refresh position across a relayout that
            // happens mid-gesture.
            mTarget.layout(left, top + mCurrentOffsetTop, right, bottom + mCurrentOffsetTop);
        }
        // The refresh view never moves; the drag only shifts the content and the bird drawable.
        mRefreshView.layout(left, top, right, bottom);
    }

    private boolean canChildScrollUp() {
        // -1 asks whether the content can still scroll toward its top; if it can, it is not at the
        // top and no pull may start.
        return mTarget != null && mTarget.canScrollVertically(-1);
    }

    /**
     * True when a pull may start: enabled, not refreshing, content at its top.
     */
    private boolean canPull() {
        ensureTarget();
        // A running slide-back or settle also blocks pulls, so a new drag never competes with the
        // animator over the offset.
        return isEnabled() && !mRefreshing && mTarget != null && !canChildScrollUp()
                && (mOffsetAnimator == null || !mOffsetAnimator.isRunning());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                mIsBeingDragged = false;
                mInitialMotionY = ev.getY(0);
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mActivePointerId = INVALID_POINTER;
                break;
        }
        // Returning true takes the rest of the gesture: the content gets ACTION_CANCEL and later
        // events go to onTouchEvent.
        return mIsBeingDragged;
    }

    private void startDragIfPulled(MotionEvent ev) {
        int index = ev.findPointerIndex(mActivePointerId);
        if (index < 0) {
            return;
        }
        // Only downward travel counts: with a slop of 24 px, 30 px below the start begins a drag,
        // and upward motion never does.
        if (!mIsBeingDragged && ev.getY(index) - mInitialMotionY > mTouchSlop) {
            mIsBeingDragged = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reaches here when no child took the touch.
                if (!canPull()) {
                    return false;
                }
                mActivePointerId = ev.getPointerId(0);
                mIsBeingDragged = false;
                mInitialMotionY = ev.getY(0);
                return true;
            case MotionEvent.ACTION_MOVE: {
                startDragIfPulled(ev);
                int index = ev.findPointerIndex(mActivePointerId);
                // Before the drag starts, events are still consumed while a pointer is tracked, so
                // the gesture keeps coming here.
                if (!mIsBeingDragged || index < 0) {
                    return mActivePointerId != INVALID_POINTER;
                }
                // With a total of 300 px, a finger 500 px below its start gives scrollTop 250 and
                // percent 0.83.
                float scrollTop = (ev.getY(index) - mInitialMotionY) * DRAG_RATE;
                float percent = scrollTop / mTotalDragDistance;
                // When the finger is above its start the content keeps its current offset.
                if (percent < 0) {
                    return false;
                }
                // Past the threshold the content follows the finger more and more slowly, up to
                // twice the drag distance.
                int targetY;
                if (scrollTop <= mTotalDragDistance) {
                    targetY = (int) scrollTop;
                } else {
                    float extra = scrollTop - mTotalDragDistance;
                    // With a total of 300 and scrollTop 600: extra is 300 and targetY is 300 +
                    // 300*300/600 = 450; as extra grows, targetY approaches 600.
                    targetY = (int) (mTotalDragDistance + mTotalDragDistance * extra / (extra + mTotalDragDistance));
                }
                // percent is not capped here and goes above 1 past the threshold.
                mBirdView.setPercent(percent, true);
                // setTargetOffsetTop moves by a delta, so the current offset is subtracted first.
                setTargetOffsetTop(targetY - mCurrentOffsetTop);
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                mActivePointerId = ev.getPointerId(ev.getActionIndex());
                // A new finger takes over, and its start is placed so the present offset is kept:
                // at offset 150 it is set 300 px above the finger.
                mInitialMotionY = ev.getY(ev.getActionIndex()) - mCurrentOffsetTop / DRAG_RATE;
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // The state must be reset on every exit path, so it is read before the reset.
                boolean wasDragged = mIsBeingDragged;
                int index = ev.findPointerIndex(mActivePointerId);
                mIsBeingDragged = false;
                mActivePointerId = INVALID_POINTER;
                if (!wasDragged || index < 0) {
                    return false;
                }
                // Same scaling as a move but without the resistance curve, so it compares the raw
                // half-distance.
                float overscrollTop = (ev.getY(index) - mInitialMotionY) * DRAG_RATE;
                // Only a real lift can refresh, and a cancel slides back even past the threshold;
                // with a total of 300 px the finger must end more than 600 px below its start.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && overscrollTop > mTotalDragDistance) {
                    setRefreshing(true, true);
                } else {
                    animateOffsetTo(0);
                }
                return false;
            }
        }
        return true;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int pointerIndex = ev.getActionIndex();
        if (ev.getPointerId(pointerIndex) == mActivePointerId) {
            // The pulling finger left: another one carries on from where the content is.
            int newIndex = pointerIndex == 0 ? 1 : 0;
            mActivePointerId = ev.getPointerId(newIndex);
            mInitialMotionY = ev.getY(newIndex) - mCurrentOffsetTop / DRAG_RATE;
        }
    }

    private void animateOffsetTo(final int to) {
        if (mOffsetAnimator != null) {
            // Cancelling first lets the newest target win; if the content is already at the
            // target, nothing is animated.
            mOffsetAnimator.cancel();
        }
        int from = mCurrentOffsetTop;
        if (from == to) {
            return;
        }
        mOffsetAnimator = ValueAnimator.ofInt(from, to);
        // Integer arithmetic: with a total of 300, a 150 px move takes 250 ms and a 450 px move
        // takes 750 ms; the minimum of 1 keeps tiny moves nonzero.
        mOffsetAnimator.setDuration(Math.max(1, MAX_OFFSET_ANIMATION_DURATION * Math.abs(from - to) / mTotalDragDistance));
        mOffsetAnimator.setInterpolator(new DecelerateInterpolator(2f));
        mOffsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int offset = (Integer) animation.getAnimatedValue();
                if (!mRefreshing) {
                    mBirdView.setPercent((float) offset / mTotalDragDistance, false);
                }
                // The animated value is an absolute offset, so it is turned into a delta from the
                // current one.
                setTargetOffsetTop(offset - mCurrentOffsetTop);
            }
        });
        mOffsetAnimator.start();
    }

    private void setTargetOffsetTop(int offset) {
        ensureTarget();
        if (mTarget == null || offset == 0) {
            return;
        }
        mTarget.offsetTopAndBottom(offset);
        // The bird drawable shifts by the same delta, so it follows the gap above the content.
        mBirdView.offsetTopAndBottom(offset);
        mCurrentOffsetTop += offset;
        // The refresh view itself did not move, so it must be redrawn to show the shifted bird.
        mRefreshView.invalidate();
        invalidate();
    }
}
