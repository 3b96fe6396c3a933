// Stand-in for the Baidu map SDK's marker (com.baidu.mapapi.map.Marker): a point on the map kept by
// its BaiduMap. A test clicks it with BaiduMap.performMarkerClick(marker).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {

    private final LatLng mPosition;
    private final int mZIndex;
    private final BitmapDescriptor mIcon;

    Marker(LatLng position, int zIndex, BitmapDescriptor icon) {
        mPosition = position;
        mZIndex = zIndex;
        mIcon = icon;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public int getZIndex() {
        return mZIndex;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }
}
