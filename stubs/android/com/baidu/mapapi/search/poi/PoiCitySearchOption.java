// Stand-in for the Baidu map SDK's in-city search request
// (com.baidu.mapapi.search.poi.PoiCitySearchOption): city, keyword and how many places at most.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

    String mCity = "";
    String mKeyword = "";
    int mPageCapacity = 10;

    public PoiCitySearchOption city(String city) {
        mCity = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        mPageCapacity = pageCapacity;
        return this;
    }
}
