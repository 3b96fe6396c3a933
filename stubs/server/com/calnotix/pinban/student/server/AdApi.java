// Backend replacement (stand-in for the app's unavailable server): banners, Ad/*.
package com.calnotix.pinban.student.server;

import com.calnotix.pinban.student.server.BackendServer.Reply;
import com.calnotix.pinban.student.server.BackendServer.Req;
import com.calnotix.pinban.student.server.BackendServer.Route;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.calnotix.pinban.student.server.BackendServer.obj;

final class AdApi {

    private AdApi() {
    }

    static void register(Map<String, Route> routes, Store store) {
        routes.put("Ad/getAd", req -> getAd(store, req));
    }

    /** Banners by type (1 start screen and home, 2 plaza); type 1 also has the full-screen ad. */
    private static Reply getAd(Store store, Req req) {
        String type = req.get("type");
        if (!type.equals("1") && !type.equals("2")) {
            return Reply.fail("广告类型错误");
        }
        List<Object> list = new ArrayList<>();
        Object full = null;
        int n = 0;
        for (Store.BannerS b : store.seed.banners) {
            n++;
            if (!b.type.equals(type)) {
                continue;
            }
            Map<String, Object> screen = obj(
                    "img_url", (b.full ? "upload/ad/full" : "upload/ad/banner") + n + ".jpg",
                    "target_url", b.target,
                    "synopsis", b.synopsis,
                    "title", b.title,
                    "second", b.full ? b.second : "",
                    "json_value", b.jump);
            if (b.full) {
                full = screen;
            } else {
                list.add(screen);
            }
        }
        return Reply.ok(obj("banner_list", list, "full_screen", full, "img_server", store.seed.img_server));
    }
}
