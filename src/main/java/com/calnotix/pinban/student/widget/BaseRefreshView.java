package com.calnotix.pinban.student.widget;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * The drawing shown above the content of a PullToRefreshBirdView. The layout tells it how far the
 * user has pulled (setPercent, 1 at the refresh threshold) and moves it with the content
 * (offsetTopAndBottom); start and stop run the refreshing animation.
 */
public abstract class BaseRefreshView extends Drawable implements Animatable {

    protected Context mContext;

    public BaseRefreshView(Context context, PullToRefreshBirdView layout) {
        mContext = context;
    }

    /**
     * @param percent    pulled distance over the layout's total drag distance
     * @param invalidate whether to redraw at once
     */
    public abstract void setPercent(float percent, boolean invalidate);

    /**
     * Moves the drawing down by offset pixels (up when negative).
     */
    public abstract void offsetTopAndBottom(int offset);

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
