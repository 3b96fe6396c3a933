// Stand-in for the Baidu map SDK's place-search answer (com.baidu.mapapi.search.poi.PoiResult):
// the places found, or RESULT_NOT_FOUND with none.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    private final List<PoiInfo> mPois;

    PoiResult(List<PoiInfo> pois) {
        mPois = pois;
        error = pois.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    /** The places found, or null when nothing matched. */
    public List<PoiInfo> getAllPoi() {
        return mPois.isEmpty() ? null : mPois;
    }
}
