// Part of the Baidu place-search stand-in (see PoiSearch): the short place list it searches in
// place of the search server - some well-known places, stations among them, in four cities, with
// approximate coordinates (latitude, longitude).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

final class Places {

    private static final Object[][] PLACES = {
            // city, name, address, latitude, longitude, kind
            {"北京市", "天安门广场", "东城区东长安街", 39.9055, 116.3976, PoiInfo.POITYPE.POINT},
            {"北京市", "王府井大街", "东城区王府井大街", 39.9140, 116.4108, PoiInfo.POITYPE.POINT},
            {"北京市", "北京大学", "海淀区颐和园路5号", 39.9928, 116.3055, PoiInfo.POITYPE.POINT},
            {"北京市", "清华大学", "海淀区双清路30号", 40.0030, 116.3262, PoiInfo.POITYPE.POINT},
            {"北京市", "北京师范大学", "海淀区新街口外大街19号", 39.9618, 116.3663, PoiInfo.POITYPE.POINT},
            {"北京市", "中关村广场", "海淀区中关村大街", 39.9836, 116.3163, PoiInfo.POITYPE.POINT},
            {"北京市", "中关村", "地铁4号线", 39.9841, 116.3166, PoiInfo.POITYPE.SUBWAY_STATION},
            {"北京市", "国家图书馆", "海淀区中关村南大街33号", 39.9434, 116.3253, PoiInfo.POITYPE.POINT},
            {"北京市", "五道口购物中心", "海淀区成府路28号", 39.9925, 116.3376, PoiInfo.POITYPE.POINT},
            {"北京市", "五道口", "375路;690路", 39.9927, 116.3380, PoiInfo.POITYPE.BUS_STATION},
            {"北京市", "三里屯太古里", "朝阳区三里屯路19号", 39.9357, 116.4551, PoiInfo.POITYPE.POINT},
            {"北京市", "国贸商城", "朝阳区建国门外大街1号", 39.9087, 116.4605, PoiInfo.POITYPE.POINT},
            {"北京市", "望京SOHO", "朝阳区阜通东大街6号", 39.9966, 116.4807, PoiInfo.POITYPE.POINT},
            {"北京市", "朝阳公园", "朝阳区朝阳公园南路1号", 39.9431, 116.4787, PoiInfo.POITYPE.POINT},
            {"北京市", "北京西站", "丰台区莲花池东路118号", 39.8949, 116.3220, PoiInfo.POITYPE.POINT},
            {"上海市", "人民广场", "黄浦区人民大道", 31.2317, 121.4752, PoiInfo.POITYPE.POINT},
            {"上海市", "人民广场", "地铁1号线;地铁2号线;地铁8号线", 31.2330, 121.4760, PoiInfo.POITYPE.SUBWAY_STATION},
            {"上海市", "外滩", "黄浦区中山东一路", 31.2400, 121.4905, PoiInfo.POITYPE.POINT},
            {"上海市", "复旦大学", "杨浦区邯郸路220号", 31.2989, 121.5031, PoiInfo.POITYPE.POINT},
            {"上海市", "上海交通大学(徐汇校区)", "徐汇区华山路1954号", 31.2010, 121.4367, PoiInfo.POITYPE.POINT},
            {"上海市", "陆家嘴中心绿地", "浦东新区陆家嘴环路", 31.2397, 121.4998, PoiInfo.POITYPE.POINT},
            {"广州市", "广州塔", "海珠区阅江西路222号", 23.1064, 113.3245, PoiInfo.POITYPE.POINT},
            {"广州市", "中山大学(南校区)", "海珠区新港西路135号", 23.0965, 113.2986, PoiInfo.POITYPE.POINT},
            {"广州市", "天河城", "天河区天河路208号", 23.1322, 113.3226, PoiInfo.POITYPE.POINT},
            {"广州市", "北京路步行街", "越秀区北京路", 23.1259, 113.2690, PoiInfo.POITYPE.POINT},
            {"深圳市", "深圳大学", "南山区南海大道3688号", 22.5333, 113.9354, PoiInfo.POITYPE.POINT},
            {"深圳市", "华强北", "福田区华强北路", 22.5472, 114.0859, PoiInfo.POITYPE.POINT},
            {"深圳市", "深圳湾公园", "南山区滨海大道", 22.5060, 113.9514, PoiInfo.POITYPE.POINT},
    };

    private Places() {
    }

    /** A fresh copy of every place, so callers may keep or change what they get. */
    static List<PoiInfo> all() {
        List<PoiInfo> list = new ArrayList<>();
        for (Object[] row : PLACES) {
            PoiInfo info = new PoiInfo();
            info.city = (String) row[0];
            info.name = (String) row[1];
            info.address = (String) row[2];
            info.location = new LatLng((Double) row[3], (Double) row[4]);
            info.type = (PoiInfo.POITYPE) row[5];
            list.add(info);
        }
        return list;
    }
}
