// Backend replacement (stand-in for the app's unavailable server): its data. The seed (cities,
// courses, teachers, classes, classrooms, cameras, posts, banners, coupons) comes from seed.json
// beside this file; what users do is kept here in memory until reset().
package com.calnotix.pinban.student.server;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class Store {

    static final String SEED = "com/calnotix/pinban/student/server/seed.json";
    static final String SEED_FILE = "stubs/server/" + SEED;

    // ---------------------------------------------------------------- seed file shapes

    static final class Seed {
        String img_server, service_tel, share_url;
        List<Facility> facilities;
        List<City> cities;
        List<Course> courses;
        List<IdName> classroom_types;
        List<TeacherS> teachers;
        List<ClassS> classes;
        List<AppraisalS> appraisals;
        List<DiscussS> class_discussions;
        List<RoomS> classrooms;
        List<PostS> posts;
        List<BannerS> banners;
        List<CouponT> coupons;
        List<CodeS> exchange_codes;
        CouponT red_packet;
        List<MemberS> members;
        List<ReservationS> reservations;
    }

    static final class IdName {
        String id, name;
    }

    static final class Facility {
        String id, title;
    }

    static final class City {
        String id, name;
        List<Area> area;
    }

    static final class Area {
        String id, name;
        List<District> district;
    }

    static final class District {
        String id, street;
    }

    static final class Course {
        String id, name;
        List<SubCourse> sub;
    }

    static final class SubCourse {
        String id, name, alias;
    }

    /** A teacher (kind "1") or an institution (kind "2"). */
    static final class TeacherS {
        String id, kind, nick_name, sex, age, school, signature, phone, address, teacher_num, price;
        List<String> courses;
        int media;
    }

    static final class ClassS {
        String id, name, teacher, course, price, max, time, lessons, area, address, lng, lat,
                one_price, sale, desc;
        int day, imgs;
        List<String> students, syllabus;
    }

    static final class AppraisalS {
        String teacher, nick, content, a, b, c;
        int days;
    }

    static final class DiscussS {
        String class_id, name, phone, content;
        int hours;
    }

    static final class RoomS {
        String id, title, type, price, max, number, remarks, area, district, address, lng, lat, camera, look;
        List<String> facilities, booked;
        int imgs;
    }

    static final class PostS {
        String id, nick, phone, content;
        int hours, imgs;
        List<String> comments;
    }

    static final class BannerS {
        String type, title, synopsis, target, second;
        boolean full;
        Jump jump;
    }

    /** Where a banner leads (the app's BannerJsonValue). */
    static final class Jump {
        int type;
        String id, isOnePrice, price;
    }

    /** A coupon kind; coupon_type "1" takes price off, "2" (classrooms) and "3" (classes) a ratio. */
    static final class CouponT {
        String id, title, coupon_type, price, ratio, max, condition;
        int days, count;
    }

    static final class CodeS {
        String code, coupon;
        int count;
    }

    static final class MemberS {
        String id, phone, nick;
        List<MemberCouponS> coupons;
        List<OrderS> orders;
    }

    static final class MemberCouponS {
        String coupon, status;
        int expires;
    }

    static final class OrderS {
        String class_id, classroom, state;
        List<String> students, slots;
    }

    /** A reservation a member published hours ago (negative), for a class on day at time. */
    static final class ReservationS {
        String member, course, teacher_sex, teacher_age, max, join, address, city, price, lng, lat, time;
        int day, hours;
    }

    // ---------------------------------------------------------------- state

    public static final class Member {
        public String id, phone, nickName = "", headUrl = "";
    }

    /** A coupon a member holds. status "1" unused, "2" used; expiry is read from expires. */
    static final class Coupon {
        long id;
        String memberId, status = "1";
        long expires;
        CouponT kind;
        String fromCode = "";
    }

    /** An exchange code: left is how many more members may exchange it. */
    static final class Code {
        String code;
        CouponT kind;
        int left;
        Set<String> members = new HashSet<>();
        long created;
    }

    /** A class: the seed entry, its start time and the students who joined before the app. */
    static final class Klass {
        ClassS s;
        TeacherS teacher;
        long time;
        List<Student> seedStudents = new ArrayList<>();
        boolean fromReservation;
    }

    public static final class Student {
        public String name, sex, age, phone;
    }

    /** A class order (kind "class") or a classroom order (kind "classroom"). */
    public static final class Order {
        public String code, kind, memberId, targetId;
        /** "unpaid", "paid", "cancelled", "refunding", "rated". */
        public String state = "unpaid";
        public List<Student> students = new ArrayList<>();
        public List<Long> slots = new ArrayList<>();
        public BigDecimal unit, sum, couponPrice = BigDecimal.ZERO, pay;
        public Long couponId;
        public long created;
        public String redCode = "", payWay = "";
        String id, prepay = "";
    }

    public static final class Post {
        public String id, memberId = "", nickName, headUrl = "", content;
        public long created;
        public List<String> images = new ArrayList<>();
    }

    /** A comment on a plaza post (kind "bbs") or a class discussion entry (kind "class"). */
    static final class Comment {
        String id, kind, targetId, parentId = "", name, phone, headUrl = "", content;
        long created;
    }

    static final class Appraisal {
        String id, teacherId, nick, content, a, b, c;
        long created;
    }

    static final class Reservation {
        String id, memberId, courseId, teacherSex, teacherAge, maxNum, joinNum, classroomId, address,
                city, price;
        /** "open", "cancelled", "replaced", "chosen". */
        String state = "open";
        double lng, lat;
        long time, created;
    }

    static final class Feedback {
        String phone, content, type, client;
        long created;
    }

    static final class Fav {
        String id, memberId, classId;
    }

    Seed seed;
    ZoneId zone = ZoneId.systemDefault();
    LocalDate today;
    private long nextId;
    private int orderSeq;

    final Map<String, String> codes = new HashMap<>();
    final Map<String, Member> members = new LinkedHashMap<>();
    final List<Coupon> coupons = new ArrayList<>();
    final Map<String, Code> exchangeCodes = new LinkedHashMap<>();
    final Map<String, Klass> classes = new LinkedHashMap<>();
    final Map<String, TeacherS> teachers = new LinkedHashMap<>();
    final Map<String, RoomS> rooms = new LinkedHashMap<>();
    final Map<String, Set<Long>> seedBooked = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    /** Newest first. */
    final List<Post> posts = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Appraisal> appraisals = new ArrayList<>();
    final List<Reservation> reservations = new ArrayList<>();
    final List<Feedback> feedback = new ArrayList<>();
    final List<Fav> favs = new ArrayList<>();
    /** Payment trade numbers handed out: trade number to order code. */
    final Map<String, String> trades = new HashMap<>();

    Store() {
        reset();
    }

    void reset() {
        seed = load();
        today = LocalDate.now(zone);
        nextId = 1000;
        orderSeq = 0;
        codes.clear();
        members.clear();
        coupons.clear();
        exchangeCodes.clear();
        classes.clear();
        teachers.clear();
        rooms.clear();
        seedBooked.clear();
        orders.clear();
        posts.clear();
        comments.clear();
        appraisals.clear();
        reservations.clear();
        feedback.clear();
        favs.clear();
        trades.clear();

        for (TeacherS t : seed.teachers) {
            teachers.put(t.id, t);
        }
        for (ClassS c : seed.classes) {
            Klass k = new Klass();
            k.s = c;
            k.teacher = teachers.get(c.teacher);
            k.time = at(c.day, c.time);
            for (String line : c.students) {
                String[] f = line.split(",");
                Student st = new Student();
                st.name = f[0];
                st.sex = f[1];
                st.age = f[2];
                st.phone = "";
                k.seedStudents.add(st);
            }
            classes.put(c.id, k);
        }
        for (RoomS r : seed.classrooms) {
            rooms.put(r.id, r);
            Set<Long> booked = new TreeSet<>();
            for (String slot : r.booked) {
                booked.add(slot(slot));
            }
            seedBooked.put(r.id, booked);
        }
        for (AppraisalS a : seed.appraisals) {
            Appraisal ap = new Appraisal();
            ap.id = newId();
            ap.teacherId = a.teacher;
            ap.nick = a.nick;
            ap.content = a.content;
            ap.a = a.a;
            ap.b = a.b;
            ap.c = a.c;
            ap.created = now() + a.days * 86400L;
            appraisals.add(ap);
        }
        for (DiscussS d : seed.class_discussions) {
            Comment c = new Comment();
            c.id = newId();
            c.kind = "class";
            c.targetId = d.class_id;
            c.name = d.name;
            c.phone = d.phone;
            c.content = d.content;
            c.created = now() + d.hours * 3600L;
            comments.add(c);
        }
        for (PostS p : seed.posts) {
            Post post = new Post();
            post.id = p.id;
            post.nickName = p.nick;
            post.headUrl = "upload/head/post" + p.id + ".png";
            post.content = p.content;
            post.created = now() + p.hours * 3600L;
            for (int i = 1; i <= p.imgs; i++) {
                post.images.add("upload/bbs/" + p.id + "_" + i + ".jpg");
            }
            posts.add(post);
            int minutes = 10;
            for (String line : p.comments) {
                String[] f = line.split("\\|", 2);
                Comment c = new Comment();
                c.id = newId();
                c.kind = "bbs";
                c.targetId = p.id;
                c.name = f[0];
                c.phone = "";
                c.content = f[1];
                c.created = post.created + 60L * minutes;
                minutes += 25;
                comments.add(c);
            }
        }
        posts.sort((x, y) -> Long.compare(y.created, x.created));
        for (CodeS c : seed.exchange_codes) {
            Code code = new Code();
            code.code = c.code;
            code.kind = couponKind(c.coupon);
            code.left = c.count;
            exchangeCodes.put(c.code, code);
        }
        for (MemberS m : seed.members) {
            Member member = new Member();
            member.id = m.id;
            member.phone = m.phone;
            member.nickName = m.nick;
            members.put(member.id, member);
            for (MemberCouponS mc : m.coupons) {
                Coupon c = giveCoupon(member, couponKind(mc.coupon));
                c.status = mc.status;
                c.expires = at(mc.expires, "23:59");
            }
            for (OrderS os : m.orders) {
                Order o = new Order();
                o.memberId = member.id;
                o.state = os.state;
                o.created = now() - 10 * 86400L;
                if (os.class_id != null) {
                    o.kind = "class";
                    o.targetId = os.class_id;
                    o.code = newOrderCode("PB");
                    for (String line : os.students) {
                        String[] f = line.split(",");
                        Student st = new Student();
                        st.name = f[0];
                        st.sex = f[1];
                        st.age = f[2];
                        st.phone = member.phone;
                        o.students.add(st);
                    }
                    o.unit = money(classes.get(os.class_id).s.price);
                    o.sum = o.unit.multiply(BigDecimal.valueOf(o.students.size()));
                } else {
                    o.kind = "classroom";
                    o.targetId = os.classroom;
                    o.code = newOrderCode("JS");
                    for (String s : os.slots) {
                        o.slots.add(slot(s));
                    }
                    o.unit = money(rooms.get(os.classroom).price);
                    o.sum = o.unit.multiply(BigDecimal.valueOf(o.slots.size()));
                }
                o.id = newId();
                o.pay = o.sum;
                orders.add(o);
                if (o.state.equals("paid")) {
                    makeRedPacket(o);
                }
            }
        }
        for (ReservationS rs : seed.reservations) {
            Reservation r = new Reservation();
            r.id = newId();
            r.memberId = rs.member;
            r.courseId = rs.course;
            r.teacherSex = rs.teacher_sex;
            r.teacherAge = rs.teacher_age;
            r.maxNum = rs.max;
            r.joinNum = rs.join;
            r.classroomId = "";
            r.address = rs.address;
            r.city = rs.city;
            r.price = rs.price;
            r.lng = Double.parseDouble(rs.lng);
            r.lat = Double.parseDouble(rs.lat);
            r.time = at(rs.day, rs.time);
            r.created = now() + rs.hours * 3600L;
            reservations.add(r);
        }
    }

    private static Seed load() {
        InputStream in = Store.class.getClassLoader().getResourceAsStream(SEED);
        try {
            if (in == null) {
                in = new FileInputStream(SEED_FILE);
            }
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, Seed.class);
            }
        } catch (IOException e) {
            throw new IllegalStateException("backend replacement: cannot read " + SEED_FILE, e);
        }
    }

    // ---------------------------------------------------------------- helpers

    String newId() {
        return String.valueOf(++nextId);
    }

    String newOrderCode(String prefix) {
        return String.format("%s%s%04d", prefix, today.toString().replace("-", ""), ++orderSeq);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Unix seconds of hh:mm on the day dayOffset days from the seed's today. */
    long at(int dayOffset, String hhmm) {
        return today.plusDays(dayOffset).atTime(LocalTime.parse(hhmm)).atZone(zone).toEpochSecond();
    }

    /** A seed slot "dayOffset HH:mm". */
    private long slot(String s) {
        String[] f = s.split(" ");
        return at(Integer.parseInt(f[0]), f[1]);
    }

    static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    /** Money as the screens show it: "120", "89.5". */
    static String fmt(BigDecimal v) {
        BigDecimal r = v.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return r.scale() < 0 ? r.setScale(0).toPlainString() : r.toPlainString();
    }

    static String str(long v) {
        return String.valueOf(v);
    }

    Member member(String id) {
        return id == null ? null : members.get(id);
    }

    Member memberByPhone(String phone) {
        for (Member m : members.values()) {
            if (m.phone.equals(phone)) {
                return m;
            }
        }
        return null;
    }

    /** The name a member shows with: the nickname, else 小鹦鹉 plus the phone's last four digits. */
    static String shownName(Member m) {
        if (!m.nickName.isEmpty()) {
            return m.nickName;
        }
        return "小鹦鹉" + (m.phone.length() >= 4 ? m.phone.substring(m.phone.length() - 4) : m.phone);
    }

    CouponT couponKind(String id) {
        for (CouponT t : seed.coupons) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        throw new IllegalArgumentException("seed: no coupon " + id);
    }

    Coupon giveCoupon(Member m, CouponT kind) {
        Coupon c = new Coupon();
        c.id = Long.parseLong(newId());
        c.memberId = m.id;
        c.kind = kind;
        c.expires = at(kind.days, "23:59");
        coupons.add(c);
        return c;
    }

    Coupon coupon(String id) {
        for (Coupon c : coupons) {
            if (String.valueOf(c.id).equals(id)) {
                return c;
            }
        }
        return null;
    }

    Order order(String code) {
        for (Order o : orders) {
            if (o.code.equals(code)) {
                return o;
            }
        }
        return null;
    }

    /** Orders that hold seats or slots: neither cancelled nor being refunded. */
    static boolean holds(Order o) {
        return !o.state.equals("cancelled") && !o.state.equals("refunding");
    }

    /** The students of a class: those from the seed, then those of the orders that hold seats. */
    List<Student> studentsOf(Klass k) {
        List<Student> list = new ArrayList<>(k.seedStudents);
        for (Order o : orders) {
            if (o.kind.equals("class") && o.targetId.equals(k.s.id) && holds(o)) {
                list.addAll(o.students);
            }
        }
        return list;
    }

    /** The half-hour slots of a classroom that are taken, by the seed or by orders. */
    Set<Long> bookedSlots(String roomId) {
        Set<Long> set = new TreeSet<>(seedBooked.getOrDefault(roomId, new HashSet<Long>()));
        for (Order o : orders) {
            if (o.kind.equals("classroom") && o.targetId.equals(roomId) && holds(o)) {
                set.addAll(o.slots);
            }
        }
        return set;
    }

    /** The state the order screens read: 1 unpaid ... 7 cancelled. */
    String orderStatus(Order o) {
        switch (o.state) {
            case "unpaid":
                return "1";
            case "paid":
                return now() < endOf(o) ? "2" : (o.kind.equals("class") ? "3" : "4");
            case "rated":
                return "4";
            case "refunding":
                return "5";
            default:
                return "7";
        }
    }

    /** When the booked time is over: a class's start, a classroom's last slot plus half an hour. */
    long endOf(Order o) {
        if (o.kind.equals("class")) {
            return classes.get(o.targetId).time;
        }
        long last = 0;
        for (long s : o.slots) {
            last = Math.max(last, s);
        }
        return last + 1800;
    }

    /** After a payment: the order's red packet, an exchange code its buyer may share. */
    void makeRedPacket(Order o) {
        if (!o.redCode.isEmpty()) {
            return;
        }
        Code code = new Code();
        code.code = "HB" + o.code.substring(2);
        code.kind = seed.red_packet;
        code.left = seed.red_packet.count;
        code.created = now();
        exchangeCodes.put(code.code, code);
        o.redCode = code.code;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** "850m" or "3.2km" from the caller's position, "" when the caller sent none. */
    static String distance(BackendServer.Req req, String lat, String lng) {
        double myLat = req.getDouble("latitude");
        double myLng = req.getDouble("longitude");
        if (myLat == 0 && myLng == 0) {
            return "";
        }
        double km = distanceKm(myLat, myLng, Double.parseDouble(lat), Double.parseDouble(lng));
        return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
    }

    /** Distance for sorting; 0 for everyone when the caller sent no position. */
    static double sortDistance(BackendServer.Req req, String lat, String lng) {
        double myLat = req.getDouble("latitude");
        double myLng = req.getDouble("longitude");
        if (myLat == 0 && myLng == 0) {
            return 0;
        }
        return distanceKm(myLat, myLng, Double.parseDouble(lat), Double.parseDouble(lng));
    }

    SubCourse subCourse(String id) {
        for (Course c : seed.courses) {
            for (SubCourse s : c.sub) {
                if (s.id.equals(id)) {
                    return s;
                }
            }
        }
        return null;
    }

    Course courseOf(String subId) {
        for (Course c : seed.courses) {
            for (SubCourse s : c.sub) {
                if (s.id.equals(subId)) {
                    return c;
                }
            }
        }
        return null;
    }

    String classroomType(String id) {
        for (IdName t : seed.classroom_types) {
            if (t.id.equals(id)) {
                return t.name;
            }
        }
        return "";
    }
}
