// Stand-in for the Baidu map SDK's camera change (com.baidu.mapapi.map.MapStatusUpdate): either a
// whole new MapStatus or a new centre that keeps the other values. Made by MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

    private final MapStatus mStatus;
    private final LatLng mTarget;

    MapStatusUpdate(MapStatus status, LatLng target) {
        mStatus = status;
        mTarget = target;
    }

    /** The status the map has after this change is applied to current. */
    MapStatus applyTo(MapStatus current) {
        if (mStatus != null) {
            return mStatus;
        }
        return new MapStatus.Builder(current).target(mTarget).build();
    }
}
