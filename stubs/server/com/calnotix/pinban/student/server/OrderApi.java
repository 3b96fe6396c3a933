// Backend replacement (stand-in for the app's unavailable server): class orders and what follows
// them, Order/*, Refund, Appraisal/* and the payment paths Pay/* that pays.PayTools calls.
package com.calnotix.pinban.student.server;

import com.alipay.sdk.app.PayTask;
import com.calnotix.pinban.student.server.BackendServer.Reply;
import com.calnotix.pinban.student.server.BackendServer.Req;
import com.calnotix.pinban.student.server.BackendServer.Route;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.calnotix.pinban.student.server.BackendServer.obj;

final class OrderApi {

    /** The merchant key the payment parameters are signed with (stand-in for the real keys). */
    private static final String PAY_KEY = "backend-replacement-merchant-key";
    private static final String WX_APP_ID = "wx0000000000000000";
    private static final String WX_PARTNER_ID = "1900000109";
    private static final String ALI_PARTNER = "2088000000000000";

    private OrderApi() {
    }

    static void register(Map<String, Route> routes, Store store) {
        routes.put("Order/clacOrder", req -> price(store, req));
        routes.put("Order/joinClass", req -> join(store, req));
        routes.put("Order/getList", req -> list(store, req));
        routes.put("Order/getDetail", req -> detail(store, req));
        routes.put("Order/cancelOrder", req -> cancel(store, req));
        routes.put("Refund", req -> refund(store, req));
        routes.put("Appraisal/submit", req -> appraise(store, req));
        routes.put("Appraisal/getList", req -> appraisals(store, req));
        routes.put("Pay/getWeiXinPayInfo", req -> weiXinPayInfo(store, req));
        routes.put("Pay/getAliPayInfo", req -> aliPayInfo(store, req));
        routes.put("Pay/confirm", req -> confirm(store, req));
    }

    /** Unit price times people, less the coupon. */
    private static Reply price(Store store, Req req) {
        Store.Klass k = store.classes.get(req.get("class_id"));
        if (k == null) {
            return Reply.fail("班级不存在");
        }
        BigDecimal sum = Store.money(k.s.price).multiply(BigDecimal.valueOf(Math.max(1, req.getInt("people_num", 1))));
        return quote(store, sum, req.get("coupon_id"), null, "class");
    }

    /** The sum_price / coupon_price / pay_price answer, or the reason the coupon cannot be used. */
    static Reply quote(Store store, BigDecimal sum, String couponId, String memberId, String kind) {
        BigDecimal off = BigDecimal.ZERO;
        if (!couponId.isEmpty()) {
            Store.Coupon c = store.coupon(couponId);
            String refusal = CouponApi.refusal(c, memberId, kind, sum);
            if (refusal != null) {
                return Reply.fail(refusal);
            }
            off = CouponApi.discount(c, sum);
        }
        return Reply.ok(obj("sum_price", Store.fmt(sum), "coupon_price", Store.fmt(off),
                "pay_price", Store.fmt(sum.subtract(off))));
    }

    /** Joins a class: an unpaid order for the students; the class counts them at once. */
    private static Reply join(Store store, Req req) {
        Store.Member m = store.member(req.get("student_id"));
        if (m == null) {
            return Reply.fail("请先登录");
        }
        Store.Klass k = store.classes.get(req.get("class_id"));
        if (k == null) {
            return Reply.fail("班级不存在");
        }
        if (k.time <= Store.now()) {
            return Reply.fail("班级已开课，不能报名");
        }
        Store.Student[] students;
        try {
            students = new Gson().fromJson(req.get("student_json"), Store.Student[].class);
        } catch (JsonParseException e) {
            students = null;
        }
        if (students == null || students.length == 0) {
            return Reply.fail("请填写学员信息");
        }
        for (Store.Student s : students) {
            if (s.name == null || s.name.trim().isEmpty() || s.age == null || Store.money(s.age).signum() <= 0) {
                return Reply.fail("学员信息不完整");
            }
            if (s.phone == null || s.phone.isEmpty()) {
                s.phone = m.phone;
            }
        }
        if (store.studentsOf(k).size() + students.length > Integer.parseInt(k.s.max)) {
            return Reply.fail("课程已爆满");
        }
        Store.Order o = new Store.Order();
        o.kind = "class";
        o.targetId = k.s.id;
        o.memberId = m.id;
        o.unit = Store.money(k.s.price);
        o.sum = o.unit.multiply(BigDecimal.valueOf(students.length));
        o.payWay = req.get("pay_way");
        for (Store.Student s : students) {
            o.students.add(s);
        }
        return place(store, o, req.get("coupon_id"), "PB");
    }

    /**
     * Files a new order of either kind: applies the chosen coupon (refused as CouponApi says), prices
     * it and gives it a code with this prefix.
     */
    static Reply place(Store store, Store.Order o, String couponId, String prefix) {
        if (!couponId.isEmpty()) {
            Store.Coupon c = store.coupon(couponId);
            String refusal = CouponApi.refusal(c, o.memberId, o.kind, o.sum);
            if (refusal != null) {
                return Reply.fail(refusal);
            }
            o.couponPrice = CouponApi.discount(c, o.sum);
            o.couponId = c.id;
            c.status = "2";
        }
        o.pay = o.sum.subtract(o.couponPrice);
        o.code = store.newOrderCode(prefix);
        o.id = store.newId();
        o.created = Store.now();
        store.orders.add(o);
        return Reply.ok(obj("order_code", o.code));
    }

    /** The member's class orders: all, "2" in service or "3" to be rated; newest first. */
    private static Reply list(Store store, Req req) {
        String memberId = req.get("student_id");
        String type = req.get("order_type");
        List<Store.Order> mine = new ArrayList<>();
        for (Store.Order o : store.orders) {
            if (o.kind.equals("class") && o.memberId.equals(memberId)
                    && (!type.equals("2") && !type.equals("3") || type.equals(store.orderStatus(o)))) {
                mine.add(0, o);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Store.Order o : BackendServer.page(mine, req)) {
            Store.Klass k = store.classes.get(o.targetId);
            list.add(obj("id", o.id, "class_name", k.s.name, "join_num", String.valueOf(o.students.size()),
                    "class_id", k.s.id, "training_time", Store.str(k.time), "training_address", k.s.address,
                    "create_time", Store.str(o.created), "price", Store.fmt(o.pay),
                    "order_status", store.orderStatus(o), "order_code", o.code, "teacher_name", k.teacher.nick_name));
        }
        return Reply.ok(list).put("total", String.valueOf(mine.size()));
    }

    private static Reply detail(Store store, Req req) {
        Store.Order o = store.order(req.get("order_code"));
        if (o == null || !o.kind.equals("class")) {
            return Reply.fail("订单不存在");
        }
        Store.Klass k = store.classes.get(o.targetId);
        List<Object> students = new ArrayList<>();
        for (Store.Student s : o.students) {
            students.add(obj("name", s.name, "age", s.age, "sex", s.sex, "phone", s.phone));
        }
        return Reply.ok(obj("id", o.id, "join_num", String.valueOf(o.students.size()), "class_name", k.s.name,
                "class_id", k.s.id, "teacher_phone", k.teacher.phone, "teacher_type", k.teacher.kind,
                "price", Store.fmt(o.pay), "coupon_price", Store.fmt(o.couponPrice), "coupon_red_code", o.redCode,
                "total_price", Store.fmt(o.sum), "teacher_name", k.teacher.nick_name,
                "training_time", Store.str(k.time), "org_phone", store.seed.service_tel,
                "training_address", k.s.address, "order_status", store.orderStatus(o), "remark", "",
                "order_code", o.code, "create_time", Store.str(o.created), "training_student", students));
    }

    /** Cancels an unpaid order (class or classroom): seats or slots and the coupon come back. */
    private static Reply cancel(Store store, Req req) {
        Store.Order o = store.order(req.get("order_code"));
        if (o == null || !o.memberId.equals(req.get("student_id"))) {
            return Reply.fail("订单不存在");
        }
        if (!o.state.equals("unpaid")) {
            return Reply.fail("只有待付款的订单可以取消");
        }
        o.state = "cancelled";
        if (o.couponId != null) {
            store.coupon(String.valueOf(o.couponId)).status = "1";
        }
        return Reply.done("订单已取消");
    }

    /** Asks a refund of a paid order whose class or classroom time has not come yet. */
    private static Reply refund(Store store, Req req) {
        Store.Order o = store.order(req.get("order_code"));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        if (!store.orderStatus(o).equals("2")) {
            return Reply.fail("该订单不能申请退款");
        }
        o.state = "refunding";
        return Reply.done("退款申请已提交");
    }

    /** Rates a finished class: the order leaves 待点评 and the teacher gets the comment. */
    private static Reply appraise(Store store, Req req) {
        Store.Order o = store.order(req.get("order_code"));
        if (o == null || !o.kind.equals("class")) {
            return Reply.fail("订单不存在");
        }
        if (!store.orderStatus(o).equals("3")) {
            return Reply.fail("该订单暂不能评价");
        }
        String[] scores = {req.get("score_a"), req.get("score_b"), req.get("score_c")};
        for (String s : scores) {
            BigDecimal v = Store.money(s);
            if (v.signum() <= 0 || v.compareTo(BigDecimal.valueOf(5)) > 0) {
                return Reply.fail("请为课程打分");
            }
        }
        Store.Appraisal a = new Store.Appraisal();
        a.id = store.newId();
        a.teacherId = store.classes.get(o.targetId).teacher.id;
        a.nick = Store.shownName(store.member(o.memberId));
        a.content = req.get("comment");
        a.a = Store.fmt(Store.money(scores[0]));
        a.b = Store.fmt(Store.money(scores[1]));
        a.c = Store.fmt(Store.money(scores[2]));
        a.created = Store.now();
        store.appraisals.add(a);
        o.state = "rated";
        return Reply.done("评价成功");
    }

    /** A teacher's (or institution's) comments, newest first: object_id is the teacher id. */
    private static Reply appraisals(Store store, Req req) {
        List<Store.Appraisal> all = ClassApi.appraisalsOf(store, req.get("object_id"));
        List<Object> list = new ArrayList<>();
        for (Store.Appraisal a : BackendServer.page(all, req)) {
            list.add(obj("id", a.id, "nick_name", a.nick, "create_time", Store.str(a.created), "content", a.content,
                    "score_a", a.a, "score_b", a.b, "score_c", a.c));
        }
        return Reply.ok(list).put("total", String.valueOf(all.size()));
    }

    // ---------------------------------------------------------------- payment

    /** The unpaid order a payment is asked for, or the reason there is none. */
    private static Object payable(Store store, Req req) {
        Store.Order o = store.order(req.get("order_code"));
        if (o == null) {
            return "订单不存在";
        }
        switch (o.state) {
            case "unpaid":
                return o;
            case "cancelled":
                return "订单已取消";
            default:
                return "订单已支付";
        }
    }

    private static Reply weiXinPayInfo(Store store, Req req) {
        Object found = payable(store, req);
        if (found instanceof String) {
            return Reply.fail((String) found);
        }
        Store.Order o = (Store.Order) found;
        String prepay = "wx" + Store.now() + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timestamp = Store.str(Store.now());
        o.prepay = prepay;
        store.trades.put(prepay, o.code);
        String signed = "appid=" + WX_APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + WX_PARTNER_ID
                + "&prepayid=" + prepay + "&timestamp=" + timestamp;
        return Reply.ok(obj("appid", WX_APP_ID, "noncestr", nonce, "packages", "Sign=WXPay",
                "partnerid", WX_PARTNER_ID, "prepayid", prepay, "sign", sign(signed).toUpperCase(),
                "timestamp", timestamp));
    }

    private static Reply aliPayInfo(Store store, Req req) {
        Object found = payable(store, req);
        if (found instanceof String) {
            return Reply.fail((String) found);
        }
        Store.Order o = (Store.Order) found;
        String body = req.get("body").isEmpty() ? "拼班订单" : req.get("body");
        // A new trade number for each payment asked for, kept as the order's last one.
        String trade = o.code + "A" + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
        String content = "partner=\"" + ALI_PARTNER + "\"&seller_id=\"" + ALI_PARTNER + "\"&out_trade_no=\"" + trade
                + "\"&subject=\"" + body + "\"&body=\"" + body + "\"&total_fee=\"" + Store.fmt(o.pay)
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        o.prepay = trade;
        store.trades.put(trade, o.code);
        return Reply.ok(obj("order_info", content + "&sign=\"" + sign(content) + "\"&sign_type=\"RSA\""));
    }

    /**
     * Marks an order paid once the billing stand-in reported it paid: the app sends what the
     * payment app answered (for WeChat the prepay id, for Alipay the signed order info with
     * success="true"), it must be this order's last trade, and the payment provider's query
     * (PayResp.isPaid, PayTask.isPaid) must say that trade was paid. Anything else leaves the
     * order unpaid.
     */
    private static Reply confirm(Store store, Req req) {
        Store.Order o = store.order(req.get("order_code"));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        if (o.state.equals("paid")) {
            return Reply.done("支付成功");
        }
        if (!o.state.equals("unpaid")) {
            return Reply.fail("订单已取消");
        }
        String info = req.params.containsKey("trade_info") ? req.params.get("trade_info") : "";
        boolean paid;
        if (req.get("pay_type").equals("pay_ali")) {
            String success = "&success=\"true\"";
            String orderInfo = info.endsWith(success) ? info.substring(0, info.length() - success.length()) : "";
            int at = orderInfo.indexOf("&sign=\"");
            String content = at < 0 ? "" : orderInfo.substring(0, at);
            paid = at > 0 && content.contains("out_trade_no=\"" + o.prepay + "\"")
                    && o.code.equals(store.trades.get(o.prepay))
                    && orderInfo.startsWith(content + "&sign=\"" + sign(content) + "\"")
                    && PayTask.isPaid(orderInfo);
        } else {
            paid = !info.isEmpty() && info.equals(o.prepay) && o.code.equals(store.trades.get(info))
                    && PayResp.isPaid(info);
        }
        if (!paid) {
            return Reply.fail("未查询到支付结果");
        }
        o.state = "paid";
        o.payWay = req.get("pay_type");
        store.makeRedPacket(o);
        return Reply.done("支付成功");
    }

    private static String sign(String content) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest((content + "&key=" + PAY_KEY).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                hex.append(String.format("%02x", digest[i]));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
