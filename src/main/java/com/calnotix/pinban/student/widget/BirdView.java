/*
 * Draws the pull-to-refresh header as three letter bitmaps and a bird bitmap on a canvas shifted
 * by mTop and clipped to the parent's total drag distance. While the user drags, setPercent stores
 * mPercent, which sizes the letters (up to 0.6) and moves and scales the bird. start sets
 * isRefreshing and runs an endlessly repeating animation that only invalidates. The first draw
 * after that starts a handler loop that counts time down from 600 in steps of 16, and each letter
 * pulses in its own window of that cycle. stop cancels both and resets the percent to 0.
 */
package com.calnotix.pinban.student.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.utils.PhoneUtils;

public class BirdView extends BaseRefreshView {

    //BID开场动画的总时长
    private static final int TIME = 600;
    private static final int BLANK = -1;
    private static final int ANIMATION_DURATION = 100; // ms
    private static final float BIRD_RATIO = 0.22f; //鸟占总宽的比例
    private static final float BIRD_INITIAL_SCALE = 1.2f;//加载前的尺寸初始距
    private static final float BIRD_FINAL_SCALE = 1.3f;//加载时的尺寸初始距
    private static final float SCALE_START_PERCENT = 0.5f; //0.5f - 1.0f得百分比放大图片
    private static final float MIN_SCALE = 0.6f;//字母最小的尺寸的位置

    private static final int A_SCALE = 11;
    private static final int B_SCALE = 12;
    private static final int C_SCALE = 13;

    // Interpolator to use for the refresh animation
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    private PullToRefreshBirdView mParent;
    private Matrix mMatrix;
    private Animation mAnimation;
    private float mPercent = 0.0f;

    private Bitmap mBird;
    private Bitmap mA;
    private Bitmap mB;
    private Bitmap mC;
    private int mBirdHeight;
    private float mBirdLeftOffset;
    private float mBirdTopOffset;
    private float mBirdInitialTopOffset; //初始化进度为0时的top位置
    private float mBirdFinalTopOffset; //鸟加载时的top位置
    private float mBirdMoveOffset;
    /**
     * Vertical offset applied to the canvas in draw; it starts at minus the total drag distance so
     * the header sits above the visible area, and offsetTopAndBottom shifts it as the parent
     * moves.
     */
    private int mTop;
    private int mScreenWidth;

    private int alphaBetWidth = 29;
    private int alphaBetHeight = 33;
    private int birdWidth = 104;
    private int birdHeight = 106;
    private boolean isRefreshing = false;
    private int SCALE_FLAG = BLANK;
    /**
     * Countdown position within the 600 ms letter cycle; the handler lowers it and the draw
     * methods read it to choose which letter is enlarged.
     */
    private int time = TIME;
    /**
     * True once the handler loop has been posted for the current refresh; draw sets it and stop
     * clears it, so only one loop runs at a time.
     */
    private boolean isScale = false;

    public BirdView(Context context, PullToRefreshBirdView parent) {
        super(context, parent);
        mParent = parent;
        mMatrix = new Matrix();
        initAnimation();

        // Deferred so the parent has been laid out and reports its width; until initDimens runs,
        // mScreenWidth is 0 and draw returns without drawing.
        mParent.post(new Runnable() {
            @Override
            public void run() {
                initDimens(parent.getWidth());
            }
        });
    }

    private void initDimens(int parentWidth) {
        // A negative width, or one equal to the stored width, returns early, so the bitmaps are
        // decoded again only when the width changes.
        if (parentWidth < 0 || mScreenWidth == parentWidth)
            return;
        mScreenWidth = parentWidth;
        mBirdMoveOffset = PhoneUtils.convertDpToPixel(mContext,10);
        mBirdLeftOffset = mScreenWidth * 0.3f;
        mBirdTopOffset = mParent.getTotalDragDistance() * 0.1f;
        mBirdMoveOffset = PhoneUtils.convertDpToPixel(mContext,10);
        mTop = -mParent.getTotalDragDistance();
        createBitmaps();
    }

    private void createBitmaps() {
        mA = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.a);
        // Each bitmap is rescaled to the fixed pixel sizes held in the fields (letters 29x33, bird
        // 104x106), the same values the draw methods use for positions and pivots.
        mA = Bitmap.createScaledBitmap(mA,alphaBetWidth,alphaBetHeight,true);
        mB = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.b);
        mB = Bitmap.createScaledBitmap(mB,alphaBetWidth,alphaBetHeight,true);
        mC = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.c);
        mC = Bitmap.createScaledBitmap(mC,alphaBetWidth,alphaBetHeight,true);
        mBird = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.bid1);
        mBird = Bitmap.createScaledBitmap(mBird,birdWidth,birdHeight,true);
    }

    @Override
    public void start() {
        mAnimation.reset();
        isRefreshing = true;
        mParent.startAnimation(mAnimation);
        // Resetting time puts the letter cycle back at its start, where every letter is at scale
        // 0.6.
        time = TIME;
    }

    @Override
    public void stop() {
        mParent.clearAnimation();
        isRefreshing = false;
        // Removing pending messages ends the handler loop; clearing isScale lets the first draw of
        // the next refresh start it again.
        handler.removeMessages(BLANK);
        isScale = false;
        resetOriginals();
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void setPercent(float percent, boolean invalidate) {
        setPercent(percent);
    }

    public void setPercent(float percent) {
        mPercent = percent;
        invalidateSelf();
    }

    @Override
    public void offsetTopAndBottom(int offset) {
        mTop += offset;
    }

    @Override
    public void draw(Canvas c) {
        if (mScreenWidth <= 0) {
            return;
        }

        final int saveCount = c.save();
        // Translating by mTop and clipping from -mTop in translated space keeps drawing inside the
        // strip from the canvas top down to mTop plus the total drag distance.
        c.translate(0, mTop);
        c.clipRect(0, -mTop, mScreenWidth, mParent.getTotalDragDistance());
        drawAlphabetA(c);
        drawAlphabetB(c);
        drawAlphabetC(c);


        drawBird(c);
        // The first frame drawn after start launches the handler loop that drives the letter
        // pulses.
        if (isRefreshing && !isScale) {
            isScale = true;
            handler.sendEmptyMessage(BLANK);
        }
        c.restoreToCount(saveCount);
    }

    private void drawAlphabetA(Canvas c) {
        // All draw methods share mMatrix, so each resets it before building its own transform.
        Matrix matrix = mMatrix;
        matrix.reset();

        // A sits 2 x 0.9 x 29 = 52.2 px left of centre, B 26.1 px left and C at the centre, so the
        // 29 px letters overlap slightly at full size.
        final float xOffset = mScreenWidth / 2.0f
                - alphaBetWidth * 0.9f - alphaBetWidth * 0.9f ;
        if (!isRefreshing) {
            // Before refreshing, the letter grows with the drag percent up to 0.6, and the
            // absolute value sizes a negative percent the same way; scaling before translating
            // leaves the position unscaled.
            float percent = Math.min(MIN_SCALE, Math.abs(mPercent));
            matrix.postScale(percent, percent);
            matrix.postTranslate(xOffset, birdHeight/4);
        } else {
            float percentFlag = 0.6f;
            // A pulses while time runs from 600 to 300: at 450, temp = |0 - 150| = 150 and
            // percentFlag = 0.6 + 150/300 = 1.1, while at 600 or 300 it stays 0.6; the scale
            // pivots near the letter's centre.
            if (time > 300) {
                float temp = Math.abs(Math.abs(time - 450f) - 150f);
                percentFlag += temp / 300f;
            }
            matrix.postTranslate(xOffset, birdHeight/4);
            matrix.postScale(percentFlag, percentFlag, xOffset + alphaBetWidth/2, birdHeight/4 + alphaBetHeight/2);
        }


        c.drawBitmap(mA, matrix, null);
    }

    private void drawAlphabetB(Canvas c) {
        Matrix matrix = mMatrix;
        matrix.reset();

        final float xOffset = mScreenWidth / 2.0f
                - alphaBetWidth * 0.9f;
        if (!isRefreshing) {
            float percent = Math.min(MIN_SCALE, Math.abs(mPercent));
            matrix.postTranslate(xOffset, birdHeight / 4);
            matrix.postScale(percent, percent, xOffset, birdHeight / 4);
        } else {
            float percentFlag = 0.6f;
            // B pulses while time runs from 450 to 150 and peaks at 1.1 when time is 300, 150 ms
            // after A's peak.
            if (time > 150 && time < 450)
                percentFlag += Math.abs(Math.abs(time - 300f) - 150f) / 300f;
            matrix.preTranslate(xOffset, birdHeight / 4);
            matrix.postScale(percentFlag, percentFlag, xOffset + alphaBetWidth/2, birdHeight/4 + alphaBetHeight/2);
        }


        c.drawBitmap(mB, matrix, null);
    }

    private void drawAlphabetC(Canvas c) {
        Matrix matrix = mMatrix;
        matrix.reset();

        final float xOffset = mScreenWidth / 2.0f;
        if (!isRefreshing) {
            float percent = Math.min(MIN_SCALE, Math.abs(mPercent));
            matrix.postTranslate(xOffset, birdHeight / 4);
            matrix.postScale(percent, percent, xOffset, birdHeight / 4);
        } else {
            float percentFlag = 0.6f;
            // C pulses while time runs from 300 to 0 and peaks at 1.1 when time is 150, so the
            // letters peak in turn A, B, C.
            if (time < 300 && time > 0)
                percentFlag += Math.abs(Math.abs(time - 150f) - 150f) / 300f;
            matrix.postTranslate(xOffset, birdHeight/4);
            matrix.postScale(percentFlag, percentFlag, xOffset + alphaBetWidth/2, birdHeight/4 + alphaBetHeight/2);
        }


        c.drawBitmap(mC, matrix, null);
    }

    public void resetOriginals() {
        setPercent(0);
    }

    private void drawBird(Canvas c) {
        Matrix matrix = mMatrix;
        matrix.reset();

        // Clamped to 1, so dragging past the total distance no longer changes the bird.
        final float dragPercent = Math.min(1f, Math.abs(mPercent));

        //缩小并跳跃
        final float finalScale;
        final float updateTop;
        final float moveOffset;
        // Up to half the drag the bird keeps scale 1.2 while its offset grows to the full 10 dp;
        // beyond that the scale rises toward 1.3 and the offset falls back to 0. At dragPercent
        // 0.75, scalePercent is 0.5, so finalScale is 1.25 and moveOffset is half of 10 dp.
        if (dragPercent > SCALE_START_PERCENT) {
            final float extraScalePercent = dragPercent - SCALE_START_PERCENT;
            final float scalePercent = extraScalePercent / SCALE_START_PERCENT;
            finalScale = BIRD_INITIAL_SCALE + (BIRD_FINAL_SCALE - BIRD_INITIAL_SCALE) * scalePercent;
            updateTop = mBirdInitialTopOffset
                    - (mBirdFinalTopOffset - mBirdInitialTopOffset) * scalePercent;
            //增加跳的力度
            moveOffset = mBirdMoveOffset * (1 - scalePercent);
        } else {
            final float scalePercent = dragPercent / SCALE_START_PERCENT;
            finalScale = BIRD_INITIAL_SCALE;
            updateTop = mBirdInitialTopOffset;
            moveOffset = mBirdMoveOffset * scalePercent;
        }

        final float xOffset = mScreenWidth / 2.0f;
        // The first term is half the remaining drag distance, so the bird rises as dragPercent
        // grows and this term reaches 0 at dragPercent 1.
        final float yOffset = (1f - dragPercent) * mParent.getTotalDragDistance() / 2.0f + updateTop
                + mBirdHeight * (1f - finalScale) / 2.0f + moveOffset;
        // yOffset enters twice, once before scaling, where it is multiplied by finalScale, and
        // again afterwards with half the bird height; x is set to the centre after scaling.
        matrix.preTranslate(0, yOffset);
        matrix.postScale(finalScale, finalScale);
        matrix.postTranslate(xOffset, birdHeight / 2 + yOffset);

        c.drawBitmap(mBird, matrix, null);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // The bottom of the bounds is always top plus mBirdHeight, whatever bottom is passed in.
        super.setBounds(left, top, right, mBirdHeight + top);
    }

    private void initAnimation() {
        // The animation only invalidates on each frame; repeating without end at 100 ms, it keeps
        // the drawable redrawing until stop clears it from the parent.
        mAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                invalidateSelf();
            }
        };
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setInterpolator(LINEAR_INTERPOLATOR);
        mAnimation.setDuration(ANIMATION_DURATION);
    }

    // Counts the letter animation cycle down and redraws until stopped
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case BLANK:
                    time -= 16;
                    // From 600, 37 steps reach 8 and the next gives -8, which resets to 600, so
                    // one cycle is 38 ticks.
                    if (time <= 0) {
                        time = TIME;
                    }
                    // Reposts after 16 ms, so the step of 16 per tick tracks elapsed
                    // milliseconds.
                    handler.sendEmptyMessageDelayed(BLANK, 16);
                    invalidateSelf();
                    break;
            }
        }
    };
}
