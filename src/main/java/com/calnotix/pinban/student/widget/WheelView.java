/*
 * Keeps one scroll value, mScrollY, from which both the selected row and every drawn row position
 * follow. setScroll clamps it to the rows and moves mSelected to the nearest row, and onDraw
 * places rows around the middle by subtracting it. Drags change it directly, while releases, taps
 * and cancels go through animateTo, which animates it onto an exact row multiple and calls
 * endSelect when it ends. The Scroller only computes where and for how long a fling would travel
 * and never drives drawing. cancelAnimation removes the listeners before cancelling, so an
 * interrupted animation never reports endSelect.
 */
package com.calnotix.pinban.student.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * Wheel picker: a vertical list of texts, five rows high, whose middle row (between the two lines)
 * is the selected one. Drag or fling it and it settles on a row; tap a row to bring it to the
 * middle. While it moves the listener gets selecting(row, text) whenever the middle row changes,
 * and endSelect(row, text) once it has settled. setDefault selects a row without calling the
 * listener.
 */
public class WheelView extends View {

    /**
     * onDraw also draws one extra row above and below these five, so rows entering at the edges
     * are drawn while scrolling.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int SNAP_DURATION = 200; // ms

    /**
     * Never null, because setData replaces null with an empty list.
     */
    private ArrayList<String> mData = new ArrayList<>();
    /**
     * Row nearest the middle, kept by setScroll; it stays 0 when there are no rows.
     */
    private int mSelected = 0;
    /**
     * Scroll position in pixels: row i is in the middle at i * mItemHeight.
     */
    private int mScrollY = 0;
    /**
     * 40 dp in pixels, truncated: density 2.625 gives 105.
     */
    private final int mItemHeight;
    private final float mTextSize;
    private final float mSelectedTextSize;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mFlingCalculator;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mAnimator;
    /**
     * Where the finger went down, used for the slop check and to find a tapped row.
     */
    private float mDownY;
    /**
     * Last finger Y already turned into scroll, advanced only in whole pixels.
     */
    private float mLastY;
    /**
     * Stays false for a tap, which ACTION_UP then handles as a row selection.
     */
    private boolean mDragging;
    private OnSelectListener mOnSelectListener;

    public interface OnSelectListener {
        /**
         * The wheel has settled on row id.
         */
        void endSelect(int id, String text);

        /**
         * The middle row changed to id while the wheel moves.
         */
        void selecting(int id, String text);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        mSelectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xFFDDDDDD);
        // At least 1 px, even at low density.
        mLinePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        mFlingCalculator = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * Replaces the rows. The selected row is kept if it still exists, else the last row is.
     */
    public void setData(ArrayList<String> data) {
        cancelAnimation();
        mData = data == null ? new ArrayList<String>() : data;
        // Selected row 7 with a new list of 5 becomes row 4; an empty list gives 0.
        if (mSelected > mData.size() - 1) {
            mSelected = Math.max(0, mData.size() - 1);
        }
        // Jumps at once, with no animation and no listener call.
        mScrollY = mSelected * mItemHeight;
        invalidate();
    }

    /**
     * Selects row index without calling the listener.
     */
    public void setDefault(int index) {
        // Out-of-range indexes are ignored, including any index on an empty list.
        if (index < 0 || index >= mData.size()) {
            return;
        }
        // A running snap would otherwise move the wheel away and report its own endSelect.
        cancelAnimation();
        mSelected = index;
        mScrollY = index * mItemHeight;
        invalidate();
    }

    private int getMaxScroll() {
        // Scroll of the last row; 0 for zero or one row.
        return Math.max(0, mData.size() - 1) * mItemHeight;
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            // ValueAnimator.cancel also fires onAnimationEnd, so the listeners go first to keep a
            // superseded animation from calling endSelect.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void setScroll(int scrollY) {
        mScrollY = Math.max(0, Math.min(getMaxScroll(), scrollY));
        // Nearest row: with 120 px rows, scroll 170 gives 1.42, so row 1; scroll 180 gives 1.5, so
        // row 2.
        int selected = Math.round((float) mScrollY / mItemHeight);
        // The size check stops a call on an empty list, where rounding still yields row 0.
        if (selected != mSelected && selected < mData.size()) {
            mSelected = selected;
            if (mOnSelectListener != null) {
                mOnSelectListener.selecting(mSelected, mData.get(mSelected));
            }
        }
        invalidate();
    }

    /**
     * Moves row index to the middle, then reports it with endSelect.
     */
    private void animateTo(int index, int duration) {
        cancelAnimation();
        if (mData.isEmpty()) {
            return;
        }
        // Clamps tap and fling targets that land past either end.
        index = Math.max(0, Math.min(mData.size() - 1, index));
        mAnimator = ValueAnimator.ofInt(mScrollY, index * mItemHeight);
        // A fling's computed duration can be 0, so at least 1 ms is used.
        mAnimator.setDuration(Math.max(1, duration));
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setScroll((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                // By the last update setScroll has moved mSelected to the target row, so that row
                // is reported.
                if (mOnSelectListener != null && mSelected < mData.size()) {
                    mOnSelectListener.endSelect(mSelected, mData.get(mSelected));
                }
            }
        });
        mAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mData.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelAnimation();
                mDownY = event.getY();
                mLastY = mDownY;
                mDragging = false;
                // Keeps an enclosing scrolling parent from taking the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Either direction starts a drag once the finger moves past the slop.
                if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Moving the finger down scrolls toward earlier rows, so the scroll decreases.
                    setScroll(mScrollY - (int) (event.getY() - mLastY));
                    // Only the whole pixels used are added, so fractions carry over: a 2.6 px move
                    // scrolls 2 and keeps 0.6 for the next event.
                    mLastY += (int) (event.getY() - mLastY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // Pixels per second, capped at the platform maximum.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int velocity = (int) mVelocityTracker.getYVelocity();
                    int target = mScrollY;
                    int duration = SNAP_DURATION;
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        // Velocity is negated because finger-down motion lowers the scroll; bounds
                        // 0 and getMaxScroll keep the landing point inside the rows.
                        mFlingCalculator.fling(0, mScrollY, 0, -velocity, 0, 0, 0, getMaxScroll());
                        target = mFlingCalculator.getFinalY();
                        duration = mFlingCalculator.getDuration();
                        // Only the computed end point and duration are used, so the Scroller is
                        // stopped.
                        mFlingCalculator.forceFinished(true);
                    }
                    // Lands on the nearest row: with 120 px rows, a target of 430 gives 3.58, so
                    // row 4.
                    animateTo(Math.round((float) target / mItemHeight), duration);
                } else {
                    // A tap: the tapped row comes to the middle.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
                    // View height 600 and 120 px rows: a tap at y 450 gives (450 - 300) / 120 =
                    // 1.25, so one row below the selected one.
                    animateTo(mSelected + rows, SNAP_DURATION);
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps to the nearest row.
                animateTo(Math.round((float) mScrollY / mItemHeight), SNAP_DURATION);
                recycleVelocityTracker();
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows plus padding; resolveSize keeps it within the parent's limit.
        int height = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The lines lie half a row above and below the center and frame the selected row.
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
        // half is 3, so rows mSelected - 3 to mSelected + 3 are drawn when they exist.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = mSelected - half; i <= mSelected + half; i++) {
            if (i < 0 || i >= mData.size()) {
                continue;
            }
            // With the center at 300, 120 px rows and scroll 170, row 1 is drawn at 300 + 120 -
            // 170 = 250.
            float y = centerY + i * mItemHeight - mScrollY;
            float distance = Math.abs(y - centerY);
            // Only a row within half a row of the center gets the larger, darker text.
            boolean selected = distance < mItemHeight / 2f;
            mTextPaint.setTextSize(selected ? mSelectedTextSize : mTextSize);
            mTextPaint.setColor(selected ? 0xFF333333 : 0xFF999999);
            // Rows fade towards the edges.
            float fade = 1f - Math.min(1f, distance / (mItemHeight * (VISIBLE_ITEMS / 2f + 0.5f)));
            // fade reaches 0 three rows from the center; a row one row away (120 of 360 px) gets
            // alpha 195, and the minimum is 76.
            mTextPaint.setAlpha((int) (255 * (0.3f + 0.7f * fade)));
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // ascent is negative, so this shift puts the middle of the text on y.
            canvas.drawText(mData.get(i), centerX, y - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
    }
}
