// Backend replacement (stand-in for the app's unavailable server): coupons, Coupon/*.
package com.calnotix.pinban.student.server;

import com.calnotix.pinban.student.server.BackendServer.Reply;
import com.calnotix.pinban.student.server.BackendServer.Req;
import com.calnotix.pinban.student.server.BackendServer.Route;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.calnotix.pinban.student.server.BackendServer.obj;

final class CouponApi {

    private CouponApi() {
    }

    static void register(Map<String, Route> routes, Store store) {
        routes.put("Coupon/getList", req -> list(store, req));
        routes.put("Coupon/exchange", req -> exchange(store, req));
        routes.put("Coupon/getLastCoupon", req -> last(store, req));
        routes.put("Coupon/getRed", req -> red(store, req));
    }

    /** "1" unused, "2" used, "3" expired. */
    static String status(Store.Coupon c) {
        if (c.status.equals("2")) {
            return "2";
        }
        return Store.now() > c.expires ? "3" : "1";
    }

    /** Whether the coupon's kind applies to a class order ("class") or a classroom order. */
    static boolean appliesTo(Store.Coupon c, String kind) {
        String type = c.kind.coupon_type;
        return type.equals("1") || (kind.equals("class") ? type.equals("3") : type.equals("2"));
    }

    /** What the coupon takes off an order of this sum. */
    static BigDecimal discount(Store.Coupon c, BigDecimal sum) {
        BigDecimal off;
        if (c.kind.coupon_type.equals("1")) {
            off = Store.money(c.kind.price);
        } else {
            BigDecimal ratio = Store.money(c.kind.ratio).divide(BigDecimal.TEN);
            off = sum.multiply(BigDecimal.ONE.subtract(ratio)).setScale(2, RoundingMode.HALF_UP);
            if (!c.kind.max.isEmpty()) {
                off = off.min(Store.money(c.kind.max));
            }
        }
        return off.min(sum);
    }

    /** Why the member cannot use this coupon on this order, or null when it can. */
    static String refusal(Store.Coupon c, String memberId, String kind, BigDecimal sum) {
        if (c == null || (memberId != null && !c.memberId.equals(memberId))) {
            return "优惠券不存在";
        }
        switch (status(c)) {
            case "2":
                return "优惠券已使用";
            case "3":
                return "优惠券已过期";
            default:
                break;
        }
        if (!appliesTo(c, kind)) {
            return "该优惠券不适用于此订单";
        }
        BigDecimal condition = Store.money(c.kind.condition);
        if (sum.compareTo(condition) < 0) {
            return "订单满" + Store.fmt(condition) + "元才能使用该优惠券";
        }
        return null;
    }

    private static Reply list(Store store, Req req) {
        Store.Member m = store.memberByPhone(req.get("student_phone"));
        if (m == null) {
            return Reply.fail("请先登录");
        }
        String type = req.get("type");
        boolean usableOnly = req.get("coupon_status").equals("1");
        String orderPrice = req.get("order_price");
        BigDecimal sum = orderPrice.isEmpty() ? null : Store.money(orderPrice);
        List<Store.Coupon> mine = new ArrayList<>();
        for (Store.Coupon c : store.coupons) {
            if (!c.memberId.equals(m.id)) {
                continue;
            }
            if (type.equals("1") && !appliesTo(c, "class") || type.equals("2") && !appliesTo(c, "classroom")) {
                continue;
            }
            if (usableOnly && (!status(c).equals("1")
                    || sum != null && sum.compareTo(Store.money(c.kind.condition)) < 0)) {
                continue;
            }
            mine.add(c);
        }
        mine.sort((x, y) -> {
            int s = status(x).compareTo(status(y));
            return s != 0 ? s : Long.compare(y.id, x.id);
        });
        List<Object> data = new ArrayList<>();
        for (Store.Coupon c : BackendServer.page(mine, req)) {
            String price;
            if (c.kind.coupon_type.equals("1")) {
                price = c.kind.price;
            } else {
                price = sum != null ? Store.fmt(discount(c, sum)) : c.kind.max;
            }
            data.add(obj("id", String.valueOf(c.id), "title", c.kind.title, "price", price, "ratio", c.kind.ratio,
                    "max_ratio_price", c.kind.max, "condition", c.kind.condition, "coupon_type", c.kind.coupon_type,
                    "expired_time", Store.str(c.expires), "coupon_code", c.fromCode, "coupon_status", status(c)));
        }
        return Reply.ok(data);
    }

    private static Reply exchange(Store store, Req req) {
        Store.Member m = store.memberByPhone(req.get("student_phone"));
        if (m == null) {
            return Reply.fail("请先登录");
        }
        Store.Code code = store.exchangeCodes.get(req.get("exchange_code").toUpperCase());
        if (code == null) {
            return Reply.fail("兑换码不存在");
        }
        if (code.members.contains(m.id)) {
            return Reply.fail("您已兑换过该优惠券");
        }
        if (code.left <= 0) {
            return Reply.fail("兑换码已被使用");
        }
        code.left--;
        code.members.add(m.id);
        store.giveCoupon(m, code.kind).fromCode = code.code;
        return Reply.done("兑换成功");
    }

    /** The id of the member's newest coupon, "0" when there is none. */
    private static Reply last(Store store, Req req) {
        Store.Member m = store.memberByPhone(req.get("student_phone"));
        long newest = 0;
        for (Store.Coupon c : store.coupons) {
            if (m != null && c.memberId.equals(m.id)) {
                newest = Math.max(newest, c.id);
            }
        }
        return Reply.ok(obj("id", String.valueOf(newest)));
    }

    /** The red packet a paid order brings: a code its buyer shares with friends. */
    private static Reply red(Store store, Req req) {
        Store.Order o = store.order(req.get("order_code"));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        Store.Code code = store.exchangeCodes.get(o.redCode);
        if (code == null) {
            return Reply.fail("订单未支付，暂无红包");
        }
        Store.CouponT kind = code.kind;
        long expires = code.created + kind.days * 86400L;
        return Reply.ok(obj("title", kind.title, "price", kind.price, "create_time", Store.str(code.created),
                "update_time", Store.str(code.created), "class_id", o.kind.equals("class") ? o.targetId : "",
                "condition", kind.condition, "coupon_type", kind.coupon_type, "expired_time", Store.str(expires),
                "coupon_code", code.code, "number_sum", String.valueOf(kind.count), "sum_price", kind.price));
    }
}
