// Backend replacement (stand-in for the app's unavailable server): classes and what they rest on,
// Class/*, Course/*, City/*, Teacher/* and Favorites/*.
package com.calnotix.pinban.student.server;

import com.calnotix.pinban.student.server.BackendServer.Reply;
import com.calnotix.pinban.student.server.BackendServer.Req;
import com.calnotix.pinban.student.server.BackendServer.Route;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.calnotix.pinban.student.server.BackendServer.obj;

final class ClassApi {

    private ClassApi() {
    }

    static void register(Map<String, Route> routes, Store store) {
        routes.put("Class/getAll", req -> list(store, req));
        routes.put("Class/getDetail", req -> detail(store, req));
        routes.put("Class/getDiscussList", req -> PlazaApi.discussList(store, "class", req.get("class_id"), req));
        routes.put("Class/submitDiscuss", req -> PlazaApi.submitDiscuss(store, "class", req.get("class_id"), req));
        routes.put("Course/getList", req -> courses(store));
        routes.put("Course/getClassroomList", req -> classroomTypes(store));
        routes.put("City/getAll", req -> cities(store));
        routes.put("Teacher/getDetail", req -> teacher(store, req));
        routes.put("Teacher/getTeacherMedia", req -> teacherMedia(store, req));
        routes.put("Favorites/add", req -> favourite(store, req, true));
        routes.put("Favorites/del", req -> favourite(store, req, false));
        routes.put("Favorites/getList", req -> favourites(store, req));
    }

    static String head(Store.TeacherS t) {
        return "upload/teacher/" + t.id + "/head.png";
    }

    static String cover(Store.ClassS c) {
        return "upload/class/" + c.id + "_1.jpg";
    }

    /** Classes open to join: not started yet and not made for one student's reservation. */
    static List<Store.Klass> openClasses(Store store) {
        List<Store.Klass> list = new ArrayList<>();
        for (Store.Klass k : store.classes.values()) {
            if (!k.fromReservation && k.time > Store.now()) {
                list.add(k);
            }
        }
        return list;
    }

    /** The fields every class row shows (home list, similar classes, favourites, teacher page). */
    static Map<String, Object> row(Store store, Store.Klass k, Req req) {
        Store.ClassS c = k.s;
        int joined = store.studentsOf(k).size();
        Store.SubCourse course = store.subCourse(c.course);
        return obj("id", c.id, "img_url", cover(c), "name", c.name, "price", c.price,
                "training_time", Store.str(k.time), "class_type", k.teacher.kind, "nick_name", k.teacher.nick_name,
                "area", c.area, "city", "北京市", "distance", Store.distance(req, c.lat, c.lng),
                "teacher_age", k.teacher.age, "join_num", String.valueOf(joined),
                "class_status", joined >= Integer.parseInt(c.max) ? "1" : "0", "teaching_num", c.lessons,
                "course_name", course == null ? "" : course.name, "is_sale", c.sale, "training_address", c.address,
                "html_url", "");
    }

    /**
     * The teaching-years band of a teacher, as the 教龄 buttons of the 拼班 更多筛选 panel
     * (fragment_pinban.xml: 1~3年, 3~5年, 5年以上) send it: "1" under 3 years, "2" 3 to 5, "3" more than 5.
     */
    private static String teachingBand(Store.TeacherS t) {
        int years = Integer.parseInt(t.age);
        return years < 3 ? "1" : years <= 5 ? "2" : "3";
    }

    /** The home list: filters by course, teacher kind, the teacher's teaching years and sex, one price and keyword. */
    private static Reply list(Store store, Req req) {
        String courseId = req.get("courseId");
        String classType = req.get("classType");
        String age = req.get("age");
        String sex = req.get("sex");
        String text = req.get("searchText");
        String area = req.get("area");
        boolean onePrice = req.get("isOnePrice").equals("1");
        List<Store.Klass> found = new ArrayList<>();
        for (Store.Klass k : openClasses(store)) {
            Store.ClassS c = k.s;
            Store.Course big = store.courseOf(c.course);
            if (!courseId.isEmpty() && !courseId.equals(c.course) && !(big != null && courseId.equals(big.id))) {
                continue;
            }
            if ((classType.equals("1") || classType.equals("2")) && !classType.equals(k.teacher.kind)) {
                continue;
            }
            if (!age.isEmpty() && !age.equals(teachingBand(k.teacher)) || !sex.isEmpty() && !sex.equals(k.teacher.sex)) {
                continue;
            }
            if (onePrice && !c.one_price.equals("1") || !area.isEmpty() && !area.equals(c.area)) {
                continue;
            }
            if (!text.isEmpty()) {
                Store.SubCourse sub = store.subCourse(c.course);
                boolean hit = c.name.contains(text) || k.teacher.nick_name.contains(text)
                        || sub != null && sub.name.contains(text);
                if (!hit) {
                    continue;
                }
            }
            found.add(k);
        }
        found.sort(Comparator.comparingDouble((Store.Klass k) -> Store.sortDistance(req, k.s.lat, k.s.lng))
                .thenComparingLong(k -> k.time));
        List<Object> rows = new ArrayList<>();
        for (Store.Klass k : BackendServer.page(found, req)) {
            rows.add(row(store, k, req));
        }
        return Reply.ok(obj("class_list", rows, "total", String.valueOf(found.size()),
                "img_server", store.seed.img_server));
    }

    static String average(List<Store.Appraisal> list, char which) {
        if (list.isEmpty()) {
            return "0.0";
        }
        double sum = 0;
        for (Store.Appraisal a : list) {
            sum += Double.parseDouble(which == 'a' ? a.a : which == 'b' ? a.b : a.c);
        }
        return String.format("%.1f", sum / list.size());
    }

    static List<Store.Appraisal> appraisalsOf(Store store, String teacherId) {
        List<Store.Appraisal> list = new ArrayList<>();
        for (Store.Appraisal a : store.appraisals) {
            if (a.teacherId.equals(teacherId)) {
                list.add(a);
            }
        }
        list.sort((x, y) -> Long.compare(y.created, x.created));
        return list;
    }

    private static boolean isFavourite(Store store, String memberId, String classId) {
        for (Store.Fav f : store.favs) {
            if (f.memberId.equals(memberId) && f.classId.equals(classId)) {
                return true;
            }
        }
        return false;
    }

    private static Reply detail(Store store, Req req) {
        Store.Klass k = store.classes.get(req.get("class_id"));
        if (k == null) {
            return Reply.fail("班级不存在");
        }
        Store.ClassS c = k.s;
        Store.TeacherS t = k.teacher;
        String memberId = req.get("student_id");
        List<Store.Student> students = store.studentsOf(k);
        boolean joined = false;
        for (Store.Order o : store.orders) {
            if (o.kind.equals("class") && o.targetId.equals(c.id) && o.memberId.equals(memberId) && Store.holds(o)) {
                joined = true;
            }
        }
        List<String> images = new ArrayList<>();
        for (int i = 1; i <= c.imgs; i++) {
            images.add("upload/class/" + c.id + "_" + i + ".jpg");
        }
        List<Object> syllabus = new ArrayList<>();
        for (int i = 0; i < c.syllabus.size(); i++) {
            syllabus.add(obj("training_time", Store.str(k.time + i * 7 * 86400L), "training_content", c.syllabus.get(i)));
        }
        List<Object> similar = new ArrayList<>();
        Store.Course big = store.courseOf(c.course);
        for (Store.Klass other : openClasses(store)) {
            if (other != k && big != null && big == store.courseOf(other.s.course) && similar.size() < 3) {
                similar.add(row(store, other, req));
            }
        }
        List<Object> studentList = new ArrayList<>();
        for (Store.Student s : students) {
            String phone = s.phone.length() == 11 ? s.phone.substring(0, 3) + "****" + s.phone.substring(7) : "";
            studentList.add(obj("name", s.name, "phone", phone, "sex", s.sex, "age", s.age));
        }
        List<Store.Appraisal> appraisals = appraisalsOf(store, t.id);
        boolean full = students.size() >= Integer.parseInt(c.max);
        Store.SubCourse course = store.subCourse(c.course);
        Map<String, Object> info = obj("id", c.id, "name", c.name, "class_type", t.kind,
                "training_time", Store.str(k.time), "join_num", String.valueOf(students.size()), "max_num", c.max,
                "price", c.price, "description", c.desc, "graduation_school", t.school, "img_list", images,
                "head_url", head(t), "signature", t.signature, "longitude", c.lng, "latitude", c.lat,
                "training_address", c.address,
                "discuss_num", String.valueOf(PlazaApi.commentsOf(store, "class", c.id).size()),
                "assessment_num", String.valueOf(appraisals.size()), "class_status", joined ? "1" : "0",
                "favorites_status", isFavourite(store, memberId, c.id) ? "1" : "0", "city", "北京市",
                "score_a", average(appraisals, 'a'), "score_b", average(appraisals, 'b'),
                "score_c", average(appraisals, 'c'), "class_state", full ? "（已满员）" : "",
                "teacher_name", t.nick_name, "img_url", head(t), "switchboard", t.phone, "teacher_age", t.age,
                "area", c.area, "teaching_num", c.lessons, "teacher_sex", t.sex, "teacher_id", t.id,
                "html_url", "", "course_name", course == null ? "" : course.name,
                "training_set", syllabus, "class_list", similar, "training_student", studentList);
        return Reply.ok(obj("class_info", info, "img_server", store.seed.img_server));
    }

    private static Reply courses(Store store) {
        List<Object> list = new ArrayList<>();
        for (Store.Course c : store.seed.courses) {
            List<Object> subs = new ArrayList<>();
            for (Store.SubCourse s : c.sub) {
                subs.add(obj("id", s.id, "name", s.name, "alias", s.alias, "parents_id", c.id));
            }
            list.add(obj("id", c.id, "name", c.name, "icon_url", "upload/course/" + c.id + ".png",
                    "sub_category", subs));
        }
        return Reply.ok(null).put("course_list", list);
    }

    private static Reply classroomTypes(Store store) {
        List<Object> list = new ArrayList<>();
        for (Store.IdName t : store.seed.classroom_types) {
            list.add(obj("id", t.id, "name", t.name));
        }
        return Reply.ok(null).put("course_list", list);
    }

    private static Reply cities(Store store) {
        return Reply.ok(store.seed.cities).put("service_tel", store.seed.service_tel);
    }

    private static Reply teacher(Store store, Req req) {
        Store.TeacherS t = store.teachers.get(req.get("teacher_id"));
        if (t == null) {
            return Reply.fail("老师不存在");
        }
        List<Store.Appraisal> appraisals = appraisalsOf(store, t.id);
        Map<String, Object> base = obj("id", t.id, "nick_name", t.nick_name, "graduation_school", t.school,
                "signature", t.signature, "age", t.age, "score_a", average(appraisals, 'a'),
                "score_b", average(appraisals, 'b'), "score_c", average(appraisals, 'c'), "switchboard", t.phone,
                "head_url", head(t), "address", t.address, "ass_num", String.valueOf(appraisals.size()),
                "teacher_type", t.kind, "teacher_num", t.teacher_num);
        List<Object> classes = new ArrayList<>();
        for (Store.Klass k : openClasses(store)) {
            if (k.teacher == t) {
                classes.add(row(store, k, req));
            }
        }
        return Reply.ok(obj("base_info", base, "class_list", classes, "teacher_media", media(t),
                "img_server", store.seed.img_server));
    }

    static List<Object> media(Store.TeacherS t) {
        List<Object> list = new ArrayList<>();
        for (int i = 1; i <= t.media; i++) {
            list.add(obj("media_type", "0", "media_url", "upload/teacher/" + t.id + "/m" + i + ".jpg"));
        }
        return list;
    }

    private static Reply teacherMedia(Store store, Req req) {
        Store.TeacherS t = store.teachers.get(req.get("teacher_id"));
        if (t == null) {
            return Reply.fail("老师不存在");
        }
        return Reply.ok(obj("media", media(t), "img_server", store.seed.img_server));
    }

    private static Reply favourite(Store store, Req req, boolean add) {
        Store.Member m = store.member(req.get("student_id"));
        if (m == null) {
            return Reply.fail("请先登录");
        }
        String classId = req.get("class_id");
        if (!store.classes.containsKey(classId)) {
            return Reply.fail("班级不存在");
        }
        store.favs.removeIf(f -> f.memberId.equals(m.id) && f.classId.equals(classId));
        if (add) {
            Store.Fav f = new Store.Fav();
            f.id = store.newId();
            f.memberId = m.id;
            f.classId = classId;
            store.favs.add(f);
        }
        return Reply.ok(obj("class_info", obj("id", classId, "favorites_status", add ? "1" : "0"),
                "img_server", store.seed.img_server));
    }

    private static Reply favourites(Store store, Req req) {
        Store.Member m = store.member(req.get("student_id"));
        if (m == null) {
            return Reply.fail("请先登录");
        }
        List<Store.Fav> mine = new ArrayList<>();
        for (Store.Fav f : store.favs) {
            if (f.memberId.equals(m.id)) {
                mine.add(0, f);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Store.Fav f : BackendServer.page(mine, req)) {
            Map<String, Object> item = row(store, store.classes.get(f.classId), req);
            item.put("class_id", f.classId);
            item.put("id", f.id);
            list.add(item);
        }
        return Reply.ok(obj("class_list", list, "total", String.valueOf(mine.size()),
                "img_server", store.seed.img_server));
    }
}
