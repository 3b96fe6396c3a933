// Backend replacement (stand-in for the app's unavailable server): class reservations (约课),
// Reservation/*. The teachers who answer a reservation are the seed teachers who teach its course
// and fit its conditions.
package com.calnotix.pinban.student.server;

import com.calnotix.pinban.student.server.BackendServer.Reply;
import com.calnotix.pinban.student.server.BackendServer.Req;
import com.calnotix.pinban.student.server.BackendServer.Route;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.calnotix.pinban.student.server.BackendServer.obj;

final class ReservationApi {

    private ReservationApi() {
    }

    static void register(Map<String, Route> routes, Store store) {
        routes.put("Reservation/submit", req -> submit(store, req));
        routes.put("Reservation/getDetail", req -> detail(store, req));
        routes.put("Reservation/del", req -> cancel(store, req));
        routes.put("Reservation/chooseTeacher", req -> choose(store, req));
    }

    /** Publishes a reservation; it replaces the member's one still open. */
    private static Reply submit(Store store, Req req) {
        Store.Member m = store.member(req.get("student_id"));
        if (m == null) {
            return Reply.fail("请先登录");
        }
        if (store.subCourse(req.get("course_id")) == null) {
            return Reply.fail("请选择课程分类");
        }
        long time = req.getTime("training_time");
        if (time == 0) {
            return Reply.fail("上课时间不能为空");
        }
        if (time <= Store.now()) {
            return Reply.fail("上课时间不能早于当前时间");
        }
        int max = req.getInt("max_num", 0);
        int join = req.getInt("join_num", 0);
        if (max < 1) {
            return Reply.fail("班级人数上限不能小于1");
        }
        if (join < 1 || join > max) {
            return Reply.fail("报名人数不得大于班级人数上限");
        }
        if (req.get("training_address").isEmpty()) {
            return Reply.fail("上课地点不能为空");
        }
        for (Store.Reservation old : store.reservations) {
            if (old.memberId.equals(m.id) && old.state.equals("open")) {
                old.state = "replaced";
            }
        }
        Store.Reservation r = new Store.Reservation();
        r.id = store.newId();
        r.memberId = m.id;
        r.courseId = req.get("course_id");
        r.teacherSex = req.get("teacher_sex");
        r.teacherAge = req.get("teacher_age");
        r.maxNum = String.valueOf(max);
        r.joinNum = String.valueOf(join);
        r.classroomId = req.get("classroom_id");
        r.time = time;
        r.address = req.get("training_address");
        r.city = req.get("city").isEmpty() ? "北京市" : req.get("city");
        r.lng = req.getDouble("longitude");
        r.lat = req.getDouble("latitude");
        r.price = req.get("price").isEmpty() ? "0" : req.get("price");
        r.created = Store.now();
        store.reservations.add(r);
        return Reply.ok(obj("reservation_id", r.id));
    }

    private static Store.Reservation open(Store store, String memberId) {
        Store.Reservation found = null;
        for (Store.Reservation r : store.reservations) {
            if (r.memberId.equals(memberId) && r.state.equals("open")) {
                found = r;
            }
        }
        return found;
    }

    /** The teachers who answer: they teach the course and fit the sex and teaching years asked for. */
    static List<Store.TeacherS> answering(Store store, Store.Reservation r) {
        List<Store.TeacherS> list = new ArrayList<>();
        int minAge = 0;
        try {
            minAge = Integer.parseInt(r.teacherAge);
        } catch (NumberFormatException ignored) {
            // no condition
        }
        for (Store.TeacherS t : store.teachers.values()) {
            boolean sexFits = !r.teacherSex.equals("1") && !r.teacherSex.equals("2") || r.teacherSex.equals(t.sex);
            if (t.courses.contains(r.courseId) && sexFits && Integer.parseInt(t.age) >= minAge) {
                list.add(t);
            }
        }
        return list;
    }

    /** What an answering teacher asks: the reservation's price when it named one. */
    private static String priceOf(Store.Reservation r, Store.TeacherS t) {
        return Store.money(r.price).signum() > 0 ? r.price : t.price;
    }

    private static Reply detail(Store store, Req req) {
        Store.Reservation r = open(store, req.get("student_id"));
        if (r == null) {
            return Reply.fail("暂无进行中的约课");
        }
        List<Object> teachers = new ArrayList<>();
        for (Store.TeacherS t : answering(store, r)) {
            teachers.add(obj("teacher_type", t.kind.equals("2") ? "1" : "2", "reservation_id", r.id,
                    "nick_name", t.nick_name, "signature", t.signature, "head_url", ClassApi.head(t),
                    "price", priceOf(r, t), "teacher_id", t.id));
        }
        Store.SubCourse sub = store.subCourse(r.courseId);
        Store.RoomS room = store.rooms.get(r.classroomId);
        Map<String, Object> info = obj("id", r.id, "course_category_name", store.courseOf(r.courseId).name,
                "course_name", sub.name, "city", r.city, "area", room == null ? "" : room.area,
                "training_address", r.address, "training_time", Store.str(r.time), "create_time", Store.str(r.created));
        return Reply.ok(obj("img_server", store.seed.img_server, "teacher_list", teachers, "reservation_info", info));
    }

    private static Reply cancel(Store store, Req req) {
        for (Store.Reservation r : store.reservations) {
            if (r.id.equals(req.get("reservation_id")) && r.memberId.equals(req.get("student_id"))
                    && r.state.equals("open")) {
                r.state = "cancelled";
                return Reply.done("约课已取消");
            }
        }
        return Reply.fail("约课不存在或已结束");
    }

    /** Takes an answering teacher: a class of the reservation is made with them, to be booked. */
    private static Reply choose(Store store, Req req) {
        Store.Reservation r = null;
        for (Store.Reservation each : store.reservations) {
            if (each.id.equals(req.get("reservation_id")) && each.memberId.equals(req.get("student_id"))) {
                r = each;
            }
        }
        if (r == null || !r.state.equals("open")) {
            return Reply.fail("约课不存在或已结束");
        }
        Store.TeacherS teacher = null;
        for (Store.TeacherS t : answering(store, r)) {
            if (t.id.equals(req.get("teacher_id"))) {
                teacher = t;
            }
        }
        if (teacher == null) {
            return Reply.fail("该老师未应约");
        }
        Store.SubCourse sub = store.subCourse(r.courseId);
        Store.RoomS room = store.rooms.get(r.classroomId);
        Store.ClassS c = new Store.ClassS();
        c.id = store.newId();
        c.name = teacher.nick_name + "·" + sub.name + "约课班";
        c.teacher = teacher.id;
        c.course = r.courseId;
        c.price = priceOf(r, teacher);
        c.max = r.maxNum;
        c.lessons = "1";
        c.area = room == null ? "" : room.area;
        c.address = r.address;
        c.lng = room == null ? String.valueOf(r.lng) : room.lng;
        c.lat = room == null ? String.valueOf(r.lat) : room.lat;
        c.one_price = "0";
        c.sale = "0";
        c.desc = "约课：" + sub.name + "，" + r.address;
        c.imgs = 1;
        c.students = new ArrayList<>();
        c.syllabus = new ArrayList<>();
        c.syllabus.add(sub.name);
        Store.Klass k = new Store.Klass();
        k.s = c;
        k.teacher = teacher;
        k.time = r.time;
        k.fromReservation = true;
        store.classes.put(c.id, k);
        r.state = "chosen";
        return Reply.ok(obj("class_id", c.id));
    }
}
