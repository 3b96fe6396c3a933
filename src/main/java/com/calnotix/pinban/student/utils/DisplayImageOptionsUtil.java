/*
 * Builds Universal Image Loader display options whose placeholder is a background drawable picked
 * at random from a resource array. The same drawable is shown while loading, for an empty URI and
 * on failure, and memory and disk caching are both on.
 */
package com.calnotix.pinban.student.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.calnotix.pinban.student.R;

import java.util.Random;

/**
 * 显示图片配置类
 */
public class DisplayImageOptionsUtil {
    private DisplayImageOptionsUtil(){

    }

    public static DisplayImageOptions getColorBgDrawableOptions(Context mContext){
        // One drawable is drawn per call, so all three placeholder states share it.
        Drawable colorBgDrawable=getColorBgDrawableByRandom(mContext);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(colorBgDrawable)
                .showImageForEmptyUri(colorBgDrawable)
                .showImageOnFail(colorBgDrawable)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        return options;
    }

    /**
     * 获取从颜色数组中获取随机颜色
     * @param mContext
     * @return
     */
    public static Drawable getColorBgDrawableByRandom(Context mContext){
        TypedArray array = mContext.getResources().obtainTypedArray(R.array.bg_colors);
        Random random=new Random();
        // nextInt(10) yields 0 to 9, so bg_colors needs at least ten entries. For example, 7 picks
        // the eighth.
        int index=random.nextInt(10);
        Drawable drawable=array.getDrawable(index);
        // A TypedArray has to be recycled after use, so this happens once the drawable has been
        // read.
        array.recycle();
        return drawable;
    }
}
