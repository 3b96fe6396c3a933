// Backend replacement (stand-in for the app's unavailable server): the plaza, BBS/* and the live
// cameras, Camera/*. The discussion helpers here serve Class/* discussions too.
package com.calnotix.pinban.student.server;

import com.calnotix.pinban.student.server.BackendServer.Reply;
import com.calnotix.pinban.student.server.BackendServer.Req;
import com.calnotix.pinban.student.server.BackendServer.Route;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.calnotix.pinban.student.server.BackendServer.obj;

final class PlazaApi {

    private PlazaApi() {
    }

    static void register(Map<String, Route> routes, Store store) {
        routes.put("BBS/getList", req -> list(store, req));
        routes.put("BBS/getDetail", req -> detail(store, req));
        routes.put("BBS/submit", req -> submit(store, req));
        routes.put("BBS/getDiscussList", req -> discussList(store, "bbs", req.get("bbs_id"), req));
        routes.put("BBS/submitDiscuss", req -> submitDiscuss(store, "bbs", req.get("bbs_id"), req));
        routes.put("Camera/getAll", req -> cameras(store, req));
    }

    static Store.Post post(Store store, String id) {
        for (Store.Post p : store.posts) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** The comments on a post or a class, newest first. */
    static List<Store.Comment> commentsOf(Store store, String kind, String targetId) {
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment c : store.comments) {
            if (c.kind.equals(kind) && c.targetId.equals(targetId)) {
                list.add(c);
            }
        }
        list.sort((x, y) -> x.created != y.created ? Long.compare(y.created, x.created)
                : Long.compare(Long.parseLong(y.id), Long.parseLong(x.id)));
        return list;
    }

    private static Reply list(Store store, Req req) {
        List<Object> list = new ArrayList<>();
        for (Store.Post p : BackendServer.page(store.posts, req)) {
            List<Object> images = new ArrayList<>();
            int n = 0;
            for (String img : p.images) {
                images.add(obj("id", p.id + "_" + (++n), "bbs_id", p.id, "data_status", "1", "media_type", "0",
                        "media_url", img, "create_time", Store.str(p.created)));
            }
            List<Object> discuss = new ArrayList<>();
            List<Store.Comment> comments = commentsOf(store, "bbs", p.id);
            for (Store.Comment c : comments) {
                discuss.add(obj("id", c.id, "student_name", c.name, "student_phone", c.phone, "head_url", c.headUrl,
                        "parents_id", c.parentId, "content", c.content, "create_time", Store.str(c.created)));
            }
            list.add(obj("id", p.id, "nick_name", p.nickName, "head_url", p.headUrl,
                    "comm_num", String.valueOf(comments.size()), "img_num", String.valueOf(p.images.size()),
                    "create_time", Store.str(p.created), "preview_num", "0", "content", p.content,
                    "img_list", images, "discuss", discuss));
        }
        return Reply.ok(obj("bbs_list", list, "total", String.valueOf(store.posts.size()),
                "img_server", store.seed.img_server));
    }

    private static Reply detail(Store store, Req req) {
        Store.Post p = post(store, req.get("bbs_id"));
        if (p == null) {
            return Reply.fail("帖子不存在");
        }
        List<Object> pics = new ArrayList<>();
        int n = 0;
        for (String img : p.images) {
            pics.add(obj("id", p.id + "_" + (++n), "create_time", Store.str(p.created), "bbs_id", p.id,
                    "data_status", "1", "media_url", img, "mediea_type", "0"));
        }
        return Reply.ok(obj("nick_name", p.nickName, "head_url", p.headUrl, "create_time", Store.str(p.created),
                "class_id", "", "preview_num", "0",
                "comm_num", String.valueOf(commentsOf(store, "bbs", p.id).size()), "content", p.content,
                "img_server", store.seed.img_server, "pic_urls", pics));
    }

    /** A new post from the publish screen (multipart: text fields and up to three images). */
    private static Reply submit(Store store, Req req) {
        Store.Member m = store.member(req.get("student_id"));
        if (m == null) {
            return Reply.fail("请先登录");
        }
        String content = req.get("content");
        if (content.isEmpty()) {
            return Reply.fail("请输入要发布的内容");
        }
        if (req.files.size() > 3) {
            return Reply.fail("最多只能上传三张图片");
        }
        Store.Post p = new Store.Post();
        p.id = store.newId();
        p.memberId = m.id;
        p.nickName = req.get("nick_name").isEmpty() ? Store.shownName(m) : req.get("nick_name");
        p.headUrl = m.headUrl;
        p.content = content;
        p.created = Store.now();
        int n = 0;
        for (Map.Entry<String, Integer> file : req.files.entrySet()) {
            String path = "upload/bbs/" + p.id + "_" + (++n) + ".png";
            p.images.add(path);
            System.out.println("[backend] post image " + file.getKey() + " (" + file.getValue() + " bytes) -> " + path);
        }
        store.posts.add(0, p);
        return Reply.done("发布成功");
    }

    /** One page of the discussion of a post (kind "bbs") or a class (kind "class"). */
    static Reply discussList(Store store, String kind, String targetId, Req req) {
        List<Store.Comment> all = commentsOf(store, kind, targetId);
        List<Object> list = new ArrayList<>();
        for (Store.Comment c : BackendServer.page(all, req)) {
            Map<String, Object> item = obj("id", c.id, "student_name", c.name, "student_phone", c.phone,
                    "head_url", c.headUrl, "create_time", Store.str(c.created), "content", c.content,
                    "parents_id", c.parentId, "img_server", store.seed.img_server);
            for (Store.Comment parent : all) {
                if (parent.id.equals(c.parentId)) {
                    item.put("parents_discuss", obj("student_name", parent.name, "student_phone", parent.phone,
                            "content", parent.content));
                }
            }
            list.add(item);
        }
        return Reply.ok(list).put("total", String.valueOf(all.size()));
    }

    static Reply submitDiscuss(Store store, String kind, String targetId, Req req) {
        boolean exists = kind.equals("bbs") ? post(store, targetId) != null : store.classes.containsKey(targetId);
        if (!exists) {
            return Reply.fail(kind.equals("bbs") ? "帖子不存在" : "班级不存在");
        }
        Store.Member m = store.memberByPhone(req.get("student_phone"));
        if (m == null) {
            return Reply.fail("请先登录");
        }
        String content = req.get("content");
        if (content.isEmpty()) {
            return Reply.fail("请输入评论内容");
        }
        Store.Comment c = new Store.Comment();
        c.id = store.newId();
        c.kind = kind;
        c.targetId = targetId;
        c.parentId = req.get("parents_id");
        c.name = req.get("student_name").isEmpty() ? Store.shownName(m) : req.get("student_name");
        c.phone = m.phone;
        c.headUrl = m.headUrl;
        c.content = content;
        c.created = Store.now();
        store.comments.add(c);
        return Reply.ok(obj("id", c.id));
    }

    /** The classrooms that have a live camera, nearest first. */
    private static Reply cameras(Store store, Req req) {
        List<Store.RoomS> rooms = new ArrayList<>();
        for (Store.RoomS r : store.rooms.values()) {
            if (!r.camera.isEmpty()) {
                rooms.add(r);
            }
        }
        rooms.sort((x, y) -> Double.compare(Store.sortDistance(req, x.lat, x.lng), Store.sortDistance(req, y.lat, y.lng)));
        List<Object> list = new ArrayList<>();
        for (Store.RoomS r : BackendServer.page(rooms, req)) {
            list.add(obj("id", r.id, "address", r.address, "room_url", store.seed.img_server + ClassroomApi.cover(r),
                    "camera_rtmp", ClassroomApi.rtmp(r), "camera_http", ClassroomApi.httpStream(r), "title", r.title,
                    "remarks", r.remarks, "other", "", "longitude", r.lng, "latitude", r.lat, "price", r.price,
                    "course_name", store.classroomType(r.type), "distance", Store.distance(req, r.lat, r.lng),
                    "max_num", r.max, "number", r.number, "look_num", r.look));
        }
        return Reply.ok(list);
    }
}
