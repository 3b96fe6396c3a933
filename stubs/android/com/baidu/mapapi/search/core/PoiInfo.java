// Stand-in for the Baidu map SDK's place record (com.baidu.mapapi.search.core.PoiInfo): name,
// address, city, location and kind of one place found by PoiSearch.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    /** Kind of place; getInt() gives its number, 0 for an ordinary place. */
    public enum POITYPE {
        POINT(0),
        BUS_STATION(1),
        SUBWAY_STATION(2);

        private final int mValue;

        POITYPE(int value) {
            mValue = value;
        }

        public int getInt() {
            return mValue;
        }
    }

    public String name;
    public String address;
    public String city;
    public LatLng location;
    public POITYPE type = POITYPE.POINT;
}
