// Stand-in for the Baidu map SDK's map view (com.baidu.mapapi.map.MapView). A map is a renderer,
// so here it is a plain FrameLayout that owns one BaiduMap (status, markers, info window,
// listeners). It draws no tiles; the control flags and the lifecycle state are only kept.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap mMap = new BaiduMap();
    private boolean mZoomControlsShown = true;
    private boolean mScaleControlShown = true;
    private boolean mResumed;
    private boolean mDestroyed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void showZoomControls(boolean show) {
        mZoomControlsShown = show;
    }

    public void showScaleControl(boolean show) {
        mScaleControlShown = show;
    }

    public boolean isZoomControlsShown() {
        return mZoomControlsShown;
    }

    public boolean isScaleControlShown() {
        return mScaleControlShown;
    }

    public void onResume() {
        mResumed = true;
    }

    public void onPause() {
        mResumed = false;
    }

    public void onDestroy() {
        mResumed = false;
        mDestroyed = true;
        mMap.clear();
    }

    public boolean isResumed() {
        return mResumed;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }
}
