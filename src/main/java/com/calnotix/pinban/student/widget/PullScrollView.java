/*
 * Two stacked children, each cast to NestedScrollView, act as pages: a drag carries the pair up or
 * down as one unit. Their vertical offset is held in mMoveLen, which runs from 0 (top page at
 * rest) down to -mViewHeight (pulled fully up). dispatchTouchEvent changes that offset while a
 * child listener reports its scroll view at its edge. On release it picks a direction and state.
 * The handler then steps the offset by SPEED per message until it reaches an end, calls the
 * ShowOrDismissBottomListener and marks the state DONE.
 */
package com.calnotix.pinban.student.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;

import com.calnotix.pinban.student.interfaces.OnTopTouchListener;
import com.calnotix.pinban.student.interfaces.ShowOrDismissBottomListener;
import com.calnotix.pinban.student.utils.LogUtils;

/**
 * 布局里只能有两个子控件
 * (1) 上下拉动
 * (2) 滚动到底部后底部控件会被顶到上面去，顶部控件会被顶到屏幕上面的最高处
 * (3) 滚动到底部后再反向滚动的时候底部控件依然会保留在屏幕上
 */
public class PullScrollView extends RelativeLayout {


    private static final String TAG = PullScrollView.class.getSimpleName();

    // 刷新的常量
    private static final int REFRESH_MESSAGE = 10;
    /**
     * Message codes for the animation handler: REFRESH_MESSAGE moves the pages one step and is
     * posted again, and DONE_MESSAGE ends a run.
     */
    private static final int DONE_MESSAGE = 11;
    private static final int BLANK = 0;
    // 当前状态
    private int state = DONE;
    // 被拉到底部
    public static final int AUTO_UP = 0;
    // 被拉动到最顶部
    public static final int AUTO_DOWN = 1;
    // 停止拉动
    private static final int STOP = 1;
    // 刷新完成
    public static final int DONE = 2;
    // 拉动的速度
    public float SPEED = 25;
    // 顶部view
    private View topView;
    // 底部view
    private View bottomView;
    // 当前被拉入的view
    private int mCurrentViewIndex = 0;
    // 是否加载一次（第一次加载的时候计算尺寸）
    private boolean isMeasured = false;
    // 顶部控件是否能被上拉
    private boolean canPullUp;
    // 底部控件是否能被下拉
    private boolean canPullDown;
    // 拉动距离
    private float mMoveLen;
    // 容器的控件高度
    private int mViewHeight;
    // 控件的宽度
    private int mViewWidth;
    // 触碰的时候移动Y值的大小
    private float mLastY;
    // 产生滚动事件的数量，多点触控时为-1
    private int mEvents;
    // 是否移动到首页
    private boolean isMoveToFirst = false;
    // 底部是否被隐藏
    private boolean bottomViewDismiss = false;
    // 速率追踪器
    private VelocityTracker vt;
    // 底部显示listener
    private ShowOrDismissBottomListener mShowOrDismissBottomListener;

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullScrollView(Context context) {
        super(context);
    }

    public void setShowOrDismissBottomListener(ShowOrDismissBottomListener mShowOrDismissBottomListener) {
        this.mShowOrDismissBottomListener = mShowOrDismissBottomListener;
    }

    /**
     * Scrolls the second child to its top, then animates the pages back down at four times the
     * normal step. DONE_MESSAGE later scrolls the first child to its top and sets SPEED back to
     * 25. If mMoveLen is already 0, the first message goes straight to DONE_MESSAGE.
     */
    public void moveToFirst() {
        SPEED = 100;
        isMoveToFirst = true;
        View v = getChildAt(1);
        ((NestedScrollView) v).fullScroll(View.FOCUS_UP);
        state = PullScrollView.AUTO_DOWN;
        handler.sendEmptyMessage(REFRESH_MESSAGE);
    }

    // 设置底部被隐藏
    public void setBottomViewDismiss() {
        // Nothing in this class clears the flag, so after this call the top view can no longer be
        // pulled up.
        bottomViewDismiss = true;
    }

    /**
     * 计算高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size and children are captured on the first measure only, so a later change in size
        // leaves mViewHeight and mViewWidth at their first values.
        if (!isMeasured) {
            isMeasured = true;
            mViewHeight = getMeasuredHeight();  // 控件的高度
            mViewWidth = getMeasuredWidth();    // 控件的宽度
            topView = getChildAt(0);
            bottomView = getChildAt(1);
            // These listeners keep canPullUp and canPullDown up to date, and they assume both
            // children are NestedScrollView.
            topView.setOnTouchListener(onTopTouchListener);
            bottomView.setOnTouchListener(onBottomTouchListener);
        }
    }

    /**
     * 摆放view的位置
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // RelativeLayout places the children first. Both are then moved by the current offset,
        // with the bottom child directly below the top one. For example, with a top height of 1000
        // and mMoveLen of -300, the top child spans -300 to 700 and the bottom child starts at
        // 700.
        super.onLayout(changed, l, t, r, b);
        // 专注于更新上下view的位置
        topView.layout(0, (int) mMoveLen, mViewWidth, topView.getMeasuredHeight() + (int) mMoveLen);
        bottomView.layout(0, topView.getMeasuredHeight() + (int) mMoveLen, mViewWidth, topView.getMeasuredHeight() + (int) mMoveLen + bottomView.getMeasuredHeight());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 重新挂载时继续未完成的自动滚动
        if (state != DONE || isMoveToFirst) {
            // Removing pending steps first stops two animation loops from running at once after
            // re-attachment.
            handler.removeMessages(REFRESH_MESSAGE);
            handler.sendEmptyMessage(REFRESH_MESSAGE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing both handlers stops animation and polling while detached. The tracker is
        // released here and obtained again on the next ACTION_DOWN.
        handlerActionMove.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        time = 1000;
        if (vt != null) {
            vt.recycle();
            vt = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 滑动事件
        switch (event.getActionMasked()) {
            // 触摸屏幕的时候
            case MotionEvent.ACTION_DOWN:
                // 初始化VelocityTracker变量
                if (null == vt) {
                    // ACTION_MOVE and ACTION_UP use vt without a null check, so they rely on this
                    // ACTION_DOWN having created it.
                    vt = VelocityTracker.obtain();
                } else {
                    vt.clear();
                }
                // 触摸的Y坐标
                mLastY = event.getY();
                //加入到事件对象链表中
                vt.addMovement(event);
                // 默认为0
                mEvents = 0;
                // Message 1 resets the polling countdown to 1000 for the new gesture.
                handlerActionMove.sendEmptyMessage(1);
                break;

            // 触摸并移动的时候
            case MotionEvent.ACTION_MOVE:
                // 将事件对象加入到变量链表里
                vt.addMovement(event);
                // canPullUp and canPullDown are set by the child listeners during
                // super.dispatchTouchEvent at the end of this method, so this check reads the
                // values left by the previous event. Dragging happens only while mEvents is 0,
                // meaning no earlier move in this gesture went unused.
                if (canPullUp && mCurrentViewIndex == 0 && mEvents == 0) {
                    // 手指移动的时候Y坐标移动了多少
                    // 计算偏移量
                    mMoveLen += (event.getY() - mLastY);
                    // The offset is held to the range [-mViewHeight, 0], and the page index flips
                    // when an end is reached.
                    if (mMoveLen > 0) {
                        mMoveLen = 0;
                        mCurrentViewIndex = 0;
                    } else if (mMoveLen < -mViewHeight) {
                        mMoveLen = -mViewHeight;
                        mCurrentViewIndex = 1;
                    }
                    // 解决移动不到位的问题
                    if (mMoveLen < -8) {
                        // Past 8 px of pull, the event handed to the children becomes a cancel, so
                        // the inner scroll view stops scrolling while the pages move.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    }
                } else if (canPullDown && mCurrentViewIndex == 1 && mEvents == 0) {
                    // 计算偏移量
                    mMoveLen += (event.getY() - mLastY);

                    if (mMoveLen < -mViewHeight) {
                        mMoveLen = -mViewHeight;
                        mCurrentViewIndex = 1;
                    } else if (mMoveLen > 0) {
                        mMoveLen = 0;
                        mCurrentViewIndex = 0;
                    }
                    // 解决移动不到位的问题
                    if (mMoveLen > 8 - mViewHeight) {
                        // With mViewHeight of 1000, children are cancelled once mMoveLen rises
                        // above -992, which is more than 8 px down from fully pulled up.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    }
                } else {
                    // A move that does not drag makes mEvents nonzero, which blocks dragging for
                    // the rest of this gesture until the next ACTION_DOWN.
                    mEvents++;
                }
                // 重置触摸的Y坐标
                mLastY = event.getY();
                // This applies the new mMoveLen through onLayout.
                requestLayout();
                break;
            // 多点触控的时候不再拉动
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A second finger sets -1, so the drag branches above are skipped.
                mEvents = -1;
                break;

            // 手指离开屏幕的时候
            case MotionEvent.ACTION_UP:
                mLastY = event.getY();
                //把事件对象加入链表中
                vt.addMovement(event);
                // 计算速率
                vt.computeCurrentVelocity(700);
                // 获取Y方向的速度
                float yv = vt.getYVelocity();
                // 当前不能是底部也不能是顶部的状态
                if (mMoveLen == 0 || mMoveLen == -mViewHeight) {
                    // At a rest position no animation is started, and the tracker is left as is.
                    break;
                }
                // 根据速度决定自动滚动的方向
                if (Math.abs(yv) < 500) {
                    // A slow release snaps by position, using integer division on the halfway
                    // point. For example, with mViewHeight of 1000 and mMoveLen of -600, -600 <=
                    // -500 gives AUTO_UP. A faster release goes by the direction of the fling.
                    if (mMoveLen <= (-mViewHeight / 2)) {
                        state = AUTO_UP;
                    } else {
                        state = AUTO_DOWN;
                    }
                } else {
                    // A negative velocity means the finger moved up, so the pages continue upward.
                    if (yv < 0) {
                        state = AUTO_UP;
                    } else {
                        state = AUTO_DOWN;
                    }
                }
                // 发送自动滚动的消息
                handler.sendEmptyMessage(REFRESH_MESSAGE);
                vt.clear();
                break;

        }
        // Children always get the event, perhaps turned into a cancel above. Returning true keeps
        // this view receiving the rest of the gesture.
        super.dispatchTouchEvent(event);
        return true;
    }


    // 顶部视图的滑动监听
    // 处理每一个控件你的触摸事件，包括子Button等的
    private View.OnTouchListener onTopTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The scroll view is stored for the polling handler, which reads its scroll position
            // after the finger lifts.
            sv = (NestedScrollView) v;
            // 找到我们的放置在第一顺位的NestedScrollView
            if (mCurrentViewIndex == 0) {
                // 判断ScrollView滚动到了底部，并且上拉
                if (sv.getScrollY() == (sv.getChildAt(0).getMeasuredHeight() - sv.getMeasuredHeight()) && !bottomViewDismiss) {
                    // The top view counts as at its bottom when scrollY equals the content height
                    // minus the viewport height; for example, content of 1500 in a viewport of
                    // 1000 needs scrollY of 500.
                    canPullUp = true;//同时发现bottomView并没有被隐藏
                } else {
                    canPullUp = false;
                }
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Polling starts on release so that mTouch keeps being notified while the top
                    // view goes on scrolling from a fling.
                    handlerActionMove.sendEmptyMessage(0);
                    break;
            }

            if (mTouch != null) {
                mTouch.touch();
            }

            // Returning false lets the scroll view handle the touch as usual.
            return false;
        }
    };

    // 底部的滑动事件监听,只要发现当前界面是bottomView就行了
    private View.OnTouchListener onBottomTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            NestedScrollView sv = (NestedScrollView) v;
            // 当index为1（正在用户看的是BottomView）
            if (mCurrentViewIndex == 1) {
                // 判断ScrollView滚动到了顶部
                if (sv.getScrollY() == 0) {
                    // Pulling down from the bottom page is allowed only when its scroll view is at
                    // the very top.
                    canPullDown = true;
                } else {
                    canPullDown = false;
                }
            }
            return false;
        }
    };

    private int lastScrollY = -1;
    /**
     * Polling countdown in milliseconds, lowered by 5 on each tick, so about 200 ticks run before
     * message 1 resets it.
     */
    private int time = 1000;

    // 手指抬起后继续跟踪顶部控件的滚动
    private Handler handlerActionMove = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // Pending ticks are dropped before new ones are queued. While the scroll
                    // position is still changing, an extra tick 5 ms later is queued.
                    handlerActionMove.removeMessages(0);
                    int scrollY = sv.getScrollY();
                    LogUtils.e(TAG, "scroll: " + scrollY);

                    if (lastScrollY != scrollY) {
                        lastScrollY = scrollY;
                        handlerActionMove.sendEmptyMessageDelayed(0, 5);
                    }
                    if (time > 0) {
                        time -= 5;
                        handlerActionMove.sendEmptyMessageDelayed(0, 5);
                    } else {
                        handlerActionMove.removeMessages(0);
                        // When the countdown runs out, polling stops and message 1 restores the
                        // countdown to 1000.
                        handlerActionMove.sendEmptyMessage(1);
                    }
                    break;
                case 1:
                    time = 1000;
                    break;
            }
            if (mTouch != null) {
                mTouch.touch();
            }
        }
    };

    // 自动滚动的handler
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            LogUtils.e(TAG, "handler");
            switch (msg.what) {
                case REFRESH_MESSAGE:
                    // An offset of 0 means the pages are already at rest on top, so the run ends.
                    if (mMoveLen != 0) {
                        if (state == AUTO_UP) {
                            // 如果当前是被拉到底部
                            mMoveLen -= SPEED;
                            // 大于底部高度的时候
                            if (mMoveLen <= -mViewHeight) {
                                // Reaching the end clamps the offset, sets state to DONE and shows
                                // the bottom page. The next message then finds state DONE and ends
                                // the run through DONE_MESSAGE.
                                mMoveLen = -mViewHeight;
                                state = DONE;
                                mCurrentViewIndex = 1;
                                if (mShowOrDismissBottomListener != null) {
                                    mShowOrDismissBottomListener.onShowListener();
                                }
                            }
                            // Each step posts the next one straight away, so the pace follows the
                            // message loop rather than a timer.
                            handler.sendEmptyMessage(REFRESH_MESSAGE);
                        } else if (state == AUTO_DOWN) {
                            // For example, at -60 with SPEED 25 the offset goes -35, -10, then
                            // +15, which is clamped to 0. That last step hides the bottom page,
                            // and the following message sees 0 and ends the run.
                            mMoveLen += SPEED;
                            if (mMoveLen >= 0) {
                                mMoveLen = 0;
                                state = DONE;
                                mCurrentViewIndex = 0;
                                if (mShowOrDismissBottomListener != null) {
                                    mShowOrDismissBottomListener.onDismissListener();
                                }
                            }
                            handler.sendEmptyMessage(REFRESH_MESSAGE);
                        } else {
                            handler.sendEmptyMessage(DONE_MESSAGE);
                        }

                    } else {
                        // 已经回到顶部，直接结束
                        handler.sendEmptyMessage(DONE_MESSAGE);
                    }
                    break;
                // 结束状态的时候
                case DONE_MESSAGE:
                    // This finishes moveToFirst by scrolling the top child to its start and
                    // restoring the normal step size.
                    if (isMoveToFirst) {
                        LogUtils.e(TAG, "fullScroll");
                        isMoveToFirst = false;
                        SPEED = 25;
                        View v = getChildAt(0);
                        ((NestedScrollView) v).fullScroll(View.FOCUS_UP);
                    }
                    break;
                default:
                    break;
            }
            // 重新布局
            requestLayout();
        }
    };

    // 顶部的NestedScrollView
    NestedScrollView sv;

    /**
     * The listener is called on each top child touch and on each polling tick.
     */
    public void setTouch(OnTopTouchListener mTouch) {
        this.mTouch = mTouch;
    }

    private OnTopTouchListener mTouch;
}
