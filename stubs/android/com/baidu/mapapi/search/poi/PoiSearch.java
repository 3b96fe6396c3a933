// Stand-in for the Baidu map SDK's place search (com.baidu.mapapi.search.poi.PoiSearch). The
// search server is replaced by the short place list in Places: searchInCity keeps the places of
// the option's city whose name or address contains the keyword (an empty keyword finds nothing),
// at most pageCapacity of them, and posts the PoiResult to the listener on the main thread, as a
// network answer would arrive.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    /** Starts the search; returns true, the answer comes through the listener. */
    public boolean searchInCity(PoiCitySearchOption option) {
        final PoiResult result = new PoiResult(find(option.mCity, option.mKeyword, option.mPageCapacity));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    /** Releases the search: answers still pending are dropped and the listener is let go. */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
    }

    private static List<PoiInfo> find(String city, String keyword, int capacity) {
        List<PoiInfo> found = new ArrayList<>();
        String key = keyword == null ? "" : keyword.trim();
        if (key.isEmpty()) {
            return found;
        }
        for (PoiInfo place : Places.all()) {
            if (found.size() >= capacity) {
                break;
            }
            if (sameCity(place.city, city) && (place.name.contains(key) || place.address.contains(key))) {
                found.add(place);
            }
        }
        return found;
    }

    /** "北京" and "北京市" name the same city. */
    private static boolean sameCity(String a, String b) {
        return b != null && strip(a).equals(strip(b.trim()));
    }

    private static String strip(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }
}
