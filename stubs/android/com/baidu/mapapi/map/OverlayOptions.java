// Stand-in for the Baidu map SDK's overlay description (com.baidu.mapapi.map.OverlayOptions): the
// base of what BaiduMap.addOverlay accepts; each kind makes its overlay object.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    /** Makes the overlay that BaiduMap.addOverlay keeps for these options. */
    abstract Marker createOverlay();
}
