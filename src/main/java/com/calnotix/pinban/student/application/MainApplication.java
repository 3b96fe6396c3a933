/*
 * Runs once when the process starts, before any activity, and sets up what the rest of the app
 * reads from it: the static instance, the screen width, the Baidu map SDK and the image loader
 * with memory and disk caching. Network calls share one Volley queue, handed out through
 * getRequestQueue.
 */
package com.calnotix.pinban.student.application;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：保存实例、共用一个Volley请求队列、记录屏幕宽度、初始化图片加载和百度地图SDK
 */
public class MainApplication extends Application {

    private static MainApplication instance;

    /**
     * 屏幕宽度（像素），在onCreate里从DisplayMetrics取得
     */
    public static int width;

    /**
     * 所有界面共用的请求队列，第一次使用时创建
     */
    private RequestQueue mRequestQueue;

    /**
     * 图片磁盘缓存大小：50M
     */
    private static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: PreferenceUtils and ToastUtils read it as soon as they are used.
        instance = this;
        // Read only once here, so the value is the width in the orientation the app had when it
        // started.
        width = getResources().getDisplayMetrics().widthPixels;
        // The map SDK gets the application context, and this runs before any activity can create a
        // map view.
        SDKInitializer.initialize(getApplicationContext());
        initImageLoader();
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        // The queue is built on the first call and the same one is returned on every later call,
        // so all requests go through it.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        return mRequestQueue;
    }

    /**
     * 初始化Universal Image Loader，带磁盘缓存（设置页显示并清除它）
     */
    private void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .diskCacheSize(DISK_CACHE_SIZE)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }
}
