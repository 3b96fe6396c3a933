// Stand-in for the Baidu map SDK's map controller (com.baidu.mapapi.map.BaiduMap). It keeps what a
// real map keeps - the status (centre, zoom, overlook), the markers, the shown info window and
// the listeners - and calls the listeners when its methods change them, so the app's code runs.
// Tests: getMapStatus(), getMarkers(), performMarkerClick(marker), getInfoWindow().performClick();
// a pan is setMapStatus(MapStatusUpdateFactory.newLatLng(...)).
package com.baidu.mapapi.map;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    private static final String TAG = "BaiduMapStandIn";

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private MapStatus mStatus = new MapStatus.Builder().build();
    private InfoWindow mInfoWindow;
    private OnMarkerClickListener mMarkerClickListener;
    private OnMapStatusChangeListener mStatusChangeListener;

    BaiduMap() {
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    /** Moves the map at once; the status-change listener hears start, change and finish. */
    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    /** Moves the map; there is no animation, so this is the same as setMapStatus. */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    private void changeStatus(MapStatusUpdate update) {
        mStatus = update.applyTo(mStatus);
        Log.d(TAG, "status " + mStatus);
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onMapStatusChangeStart(mStatus);
            mStatusChangeListener.onMapStatusChange(mStatus);
            mStatusChangeListener.onMapStatusChangeFinish(mStatus);
        }
    }

    /** Adds a marker and returns it. */
    public Marker addOverlay(OverlayOptions options) {
        Marker marker = options.createOverlay();
        mMarkers.add(marker);
        return marker;
    }

    /** Removes every marker and the info window. */
    public void clear() {
        mMarkers.clear();
        mInfoWindow = null;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(mMarkers));
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    /**
     * Acts as a tap on a marker of this map: calls the marker-click listener and returns what it
     * returns (false when there is none).
     */
    public boolean performMarkerClick(Marker marker) {
        if (!mMarkers.contains(marker)) {
            throw new IllegalArgumentException("marker is not on this map");
        }
        return mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker);
    }

    /** Shows the window; one window at a time, so it replaces any shown one. */
    public void showInfoWindow(InfoWindow infoWindow) {
        mInfoWindow = infoWindow;
    }

    public void hideInfoWindow() {
        mInfoWindow = null;
    }

    /** The shown info window, or null. */
    public InfoWindow getInfoWindow() {
        return mInfoWindow;
    }
}
