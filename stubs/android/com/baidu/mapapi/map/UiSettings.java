// Stand-in for the Baidu map SDK's gesture settings (com.baidu.mapapi.map.UiSettings): the flags
// are kept so that a test can read them; no gestures are handled.
package com.baidu.mapapi.map;

public class UiSettings {

    private boolean mOverlookingGesturesEnabled = true;

    UiSettings() {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        mOverlookingGesturesEnabled = enabled;
    }

    public boolean isOverlookingGesturesEnabled() {
        return mOverlookingGesturesEnabled;
    }
}
