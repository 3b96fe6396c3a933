// Stand-in for the Baidu map SDK's camera state (com.baidu.mapapi.map.MapStatus): centre, zoom
// level and overlook angle, built with MapStatus.Builder.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Holds a camera state of centre, zoom and overlook, fixed at construction; a Builder starts from
 * defaults or copies an existing status.
 */
public class MapStatus {

    public final LatLng target;
    public final float zoom;
    public final float overlook;

    MapStatus(LatLng target, float zoom, float overlook) {
        this.target = target;
        this.zoom = zoom;
        this.overlook = overlook;
    }

    @Override
    public String toString() {
        return "MapStatus(" + target + ", zoom " + zoom + ", overlook " + overlook + ")";
    }

    public static class Builder {
        // Beijing, city level, seen from straight above.
        private LatLng mTarget = new LatLng(39.915, 116.404);
        private float mZoom = 12f;
        private float mOverlook = 0f;

        public Builder() {
        }

        public Builder(MapStatus status) {
            mTarget = status.target;
            mZoom = status.zoom;
            mOverlook = status.overlook;
        }

        public Builder target(LatLng target) {
            mTarget = target;
            return this;
        }

        public Builder zoom(float zoom) {
            mZoom = zoom;
            return this;
        }

        public Builder overlook(float overlook) {
            mOverlook = overlook;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(mTarget, mZoom, mOverlook);
        }
    }
}
