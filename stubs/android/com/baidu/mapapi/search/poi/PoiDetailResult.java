// Stand-in for the Baidu map SDK's place-detail answer (com.baidu.mapapi.search.poi.PoiDetailResult).
// This stand-in has no detail search, so none is ever delivered.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
