package com.calnotix.pinban.student.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import uk.co.senab.photoview.PhotoView;

/**
 * Zoomable image that opens out of a thumbnail and closes back into it. setOriginalInfo gives the
 * thumbnail's size and screen position and the starting alpha of the black background.
 * transformIn grows the image from the thumbnail's rectangle (cropped to fill it, as a thumbnail
 * shows it) to the whole view (fitted) while the background fades in; transformOut does the
 * reverse and fades the background out. When an animation ends the listener gets its mode:
 * STATE_TRANSFORM_IN (1) or STATE_TRANSFORM_OUT (2).
 */
public class SmoothImageView extends PhotoView {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_TRANSFORM_IN = 1;
    public static final int STATE_TRANSFORM_OUT = 2;
    private static final int DURATION = 300;

    private int mState = STATE_NORMAL;
    private float mOriginalWidth;
    private float mOriginalHeight;
    private int mOriginalLocationX;
    private int mOriginalLocationY;
    /**
     * Background alpha when the running animation started, and the one drawn now.
     */
    private int mStartAlpha;
    private int mBgAlpha;
    /**
     * Animation progress, 0 at its start and 1 at its end.
     */
    private float mProgress;
    private ValueAnimator mAnimator;
    private TransformListener mTransformListener;
    private final Paint mBgPaint = new Paint();
    private final int[] mLocation = new int[2];
    private final RectF mRect = new RectF();

    public interface TransformListener {
        /**
         * @param mode STATE_TRANSFORM_IN or STATE_TRANSFORM_OUT
         */
        void onTransformComplete(int mode);
    }

    public SmoothImageView(Context context) {
        super(context);
        mBgPaint.setColor(Color.BLACK);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint.setColor(Color.BLACK);
    }

    /**
     * @param width     thumbnail width in pixels
     * @param height    thumbnail height in pixels
     * @param locationX thumbnail left on screen
     * @param locationY thumbnail top on screen
     * @param bgAlpha   alpha (0-255) of the black background from now on
     */
    public void setOriginalInfo(float width, float height, int locationX, int locationY, int bgAlpha) {
        mOriginalWidth = width;
        mOriginalHeight = height;
        mOriginalLocationX = locationX;
        mOriginalLocationY = locationY;
        mBgAlpha = bgAlpha;
        invalidate();
    }

    public void setOnTransformListener(TransformListener listener) {
        mTransformListener = listener;
    }

    public void transformIn() {
        startTransform(STATE_TRANSFORM_IN);
    }

    public void transformOut() {
        startTransform(STATE_TRANSFORM_OUT);
    }

    /**
     * Back to the plain state: a running animation is dropped and any zoom is undone, so a
     * following transformOut starts from the whole, fitted image.
     */
    public void reInitTransform() {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        mState = STATE_NORMAL;
        mProgress = 0f;
        setScale(getMinimumScale());
        invalidate();
    }

    private void startTransform(final int state) {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        mState = state;
        mStartAlpha = mBgAlpha;
        mProgress = 0f;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                int endAlpha = state == STATE_TRANSFORM_IN ? 255 : 0;
                mBgAlpha = (int) (mStartAlpha + (endAlpha - mStartAlpha) * mProgress);
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                mProgress = 1f;
                if (state == STATE_TRANSFORM_IN) {
                    mBgAlpha = 255;
                    mState = STATE_NORMAL;
                } else {
                    // Stays drawn at the thumbnail until the screen goes.
                    mBgAlpha = 0;
                }
                invalidate();
                if (mTransformListener != null) {
                    mTransformListener.onTransformComplete(state);
                }
            }
        });
        mAnimator.start();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mBgPaint.setAlpha(mBgAlpha);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mBgPaint);
        Drawable drawable = getDrawable();
        if (mState == STATE_NORMAL) {
            super.onDraw(canvas);
            return;
        }
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // full: 1 at the whole view, 0 at the thumbnail.
        float full = mState == STATE_TRANSFORM_IN ? mProgress : 1f - mProgress;

        getLocationOnScreen(mLocation);
        float thumbLeft = mOriginalLocationX - mLocation[0];
        float thumbTop = mOriginalLocationY - mLocation[1];
        float thumbScale = Math.max(mOriginalWidth / dw, mOriginalHeight / dh);

        float fullScale = Math.min(getWidth() / dw, getHeight() / dh);
        float fullWidth = dw * fullScale;
        float fullHeight = dh * fullScale;
        float fullLeft = (getWidth() - fullWidth) / 2f;
        float fullTop = (getHeight() - fullHeight) / 2f;

        float left = thumbLeft + (fullLeft - thumbLeft) * full;
        float top = thumbTop + (fullTop - thumbTop) * full;
        float width = mOriginalWidth + (fullWidth - mOriginalWidth) * full;
        float height = mOriginalHeight + (fullHeight - mOriginalHeight) * full;
        float scale = thumbScale + (fullScale - thumbScale) * full;
        mRect.set(left, top, left + width, top + height);

        int saveCount = canvas.save();
        canvas.clipRect(mRect);
        canvas.translate(mRect.centerX() - dw * scale / 2f, mRect.centerY() - dh * scale / 2f);
        canvas.scale(scale, scale);
        drawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
