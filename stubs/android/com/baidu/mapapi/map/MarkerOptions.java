// Stand-in for the Baidu map SDK's marker description (com.baidu.mapapi.map.MarkerOptions):
// position, z-index and icon, turned into a Marker by BaiduMap.addOverlay.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

    private LatLng mPosition;
    private int mZIndex;
    private BitmapDescriptor mIcon;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    @Override
    Marker createOverlay() {
        return new Marker(mPosition, mZIndex, mIcon);
    }
}
