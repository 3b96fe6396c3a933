// Backend replacement (stand-in for the app's unavailable server): members, Member/* and
// FeedBack/submit. Its SMS gateway is a stand-in too: the code it "sends" is logged and kept for
// tests (BackendServer.lastCode).
package com.calnotix.pinban.student.server;

import com.calnotix.pinban.student.server.BackendServer.Reply;
import com.calnotix.pinban.student.server.BackendServer.Req;
import com.calnotix.pinban.student.server.BackendServer.Route;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;

import static com.calnotix.pinban.student.server.BackendServer.obj;

final class AccountApi {

    private static final Random RANDOM = new SecureRandom();

    private AccountApi() {
    }

    static void register(Map<String, Route> routes, Store store) {
        routes.put("Member/getVerificationCode", req -> sendCode(store, req));
        routes.put("Member/login", req -> login(store, req));
        routes.put("Member/getUserData", req -> userData(store, req));
        routes.put("Member/updateUserData", req -> updateUser(store, req));
        routes.put("FeedBack/submit", req -> feedback(store, req));
    }

    /** The SMS stand-in: a new 4 to 6 digit code for the phone, logged instead of sent. */
    private static Reply sendCode(Store store, Req req) {
        String phone = req.get("phone");
        if (!phone.matches("1\\d{10}")) {
            return Reply.fail("手机号码格式不正确");
        }
        int digits = 4 + RANDOM.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(RANDOM.nextInt(10));
        }
        store.codes.put(phone, code.toString());
        System.out.println("[backend] SMS to " + phone + ": 您的验证码是" + code + "，请勿告诉他人。");
        return Reply.done("验证码已发送");
    }

    /** Logs in with the code last sent to the phone; a new phone becomes a member. */
    private static Reply login(Store store, Req req) {
        String phone = req.get("phone");
        String code = req.get("code");
        String sent = store.codes.get(phone);
        if (sent == null) {
            return Reply.fail("请先获取验证码");
        }
        if (!sent.equals(code)) {
            return Reply.fail("验证码错误");
        }
        Store.Member m = store.memberByPhone(phone);
        if (m == null) {
            m = new Store.Member();
            m.id = store.newId();
            m.phone = phone;
            store.members.put(m.id, m);
        }
        return Reply.ok(obj("id", m.id, "phone", m.phone, "nick_name", m.nickName));
    }

    private static Reply userData(Store store, Req req) {
        Store.Member m = store.member(req.get("student_id"));
        if (m == null) {
            return Reply.fail("用户不存在");
        }
        int all = 0, now = 0, toRate = 0, rooms = 0;
        BigDecimal spent = BigDecimal.ZERO;
        for (Store.Order o : store.orders) {
            if (!o.memberId.equals(m.id)) {
                continue;
            }
            String status = store.orderStatus(o);
            if (o.kind.equals("classroom")) {
                if (status.equals("1")) {
                    rooms++;
                }
                continue;
            }
            all++;
            if (status.equals("2")) {
                now++;
            } else if (status.equals("3")) {
                toRate++;
            }
            if (o.state.equals("paid") || o.state.equals("rated")) {
                spent = spent.add(o.pay);
            }
        }
        return Reply.ok(obj("id", m.id, "nick_name", m.nickName, "head_url", m.headUrl, "phone", m.phone,
                "class_money", Store.fmt(spent), "data_status", "1", "img_server", store.seed.img_server,
                "order_num", obj("app_num", toRate, "now_num", now, "all_num", all, "classroom_num", rooms)));
    }

    /** New nickname and, when a file came with it, a new avatar (multipart from the profile screen). */
    private static Reply updateUser(Store store, Req req) {
        Store.Member m = store.member(req.get("student_id"));
        if (m == null) {
            return Reply.fail("用户不存在");
        }
        String name = req.get("student_name");
        if (name.isEmpty()) {
            return Reply.fail("昵称不能为空");
        }
        m.nickName = name;
        for (Map.Entry<String, Integer> file : req.files.entrySet()) {
            if (file.getValue() > 0) {
                m.headUrl = "upload/head/" + m.id + "_" + store.newId() + ".png";
                System.out.println("[backend] avatar " + file.getKey() + " (" + file.getValue() + " bytes) -> " + m.headUrl);
            }
        }
        return Reply.done("修改成功");
    }

    private static Reply feedback(Store store, Req req) {
        String content = req.get("content");
        if (content.isEmpty()) {
            return Reply.fail("反馈内容不能为空");
        }
        Store.Feedback f = new Store.Feedback();
        f.phone = req.get("phone");
        f.content = content;
        f.type = req.get("type");
        f.client = req.get("client_type");
        f.created = Store.now();
        store.feedback.add(f);
        return Reply.done("感谢您的反馈");
    }
}
