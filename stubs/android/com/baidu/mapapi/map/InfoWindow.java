// Stand-in for the Baidu map SDK's info window (com.baidu.mapapi.map.InfoWindow): an image shown
// above a point, with a click listener. A test clicks the shown window with
// BaiduMap.getInfoWindow().performClick().
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    private final BitmapDescriptor mBitmapDescriptor;
    private final LatLng mPosition;
    private final int mYOffset;
    private final OnInfoWindowClickListener mListener;

    public InfoWindow(BitmapDescriptor bitmapDescriptor, LatLng position, int yOffset,
                      OnInfoWindowClickListener listener) {
        mBitmapDescriptor = bitmapDescriptor;
        mPosition = position;
        mYOffset = yOffset;
        mListener = listener;
    }

    public BitmapDescriptor getBitmapDescriptor() {
        return mBitmapDescriptor;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public int getYOffset() {
        return mYOffset;
    }

    /** Acts as a tap on the window: calls its listener, if any. */
    public void performClick() {
        if (mListener != null) {
            mListener.onInfoWindowClick();
        }
    }
}
