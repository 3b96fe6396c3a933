// Backend replacement (stand-in for the app's unavailable server): classrooms, their half-hour
// slots and classroom orders, Classroom/*.
package com.calnotix.pinban.student.server;

import com.calnotix.pinban.student.server.BackendServer.Reply;
import com.calnotix.pinban.student.server.BackendServer.Req;
import com.calnotix.pinban.student.server.BackendServer.Route;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static com.calnotix.pinban.student.server.BackendServer.obj;

final class ClassroomApi {

    /** Days shown for booking, from today on. */
    static final int DAYS = 5;
    /** Opening hours: the first slot starts at 08:00, the last at 21:30. */
    private static final int FIRST_SLOT = 8 * 2, LAST_SLOT = 21 * 2 + 1;
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private ClassroomApi() {
    }

    static void register(Map<String, Route> routes, Store store) {
        routes.put("Classroom/getAll", req -> list(store, req));
        routes.put("Classroom/getDetail", req -> detail(store, req));
        routes.put("Classroom/clacOrder", req -> price(store, req));
        routes.put("Classroom/buy", req -> buy(store, req));
        routes.put("Classroom/getOrderList", req -> orders(store, req));
        routes.put("Classroom/choose", req -> choose(store, req));
    }

    static String cover(Store.RoomS r) {
        return "upload/classroom/" + r.id + "_1.jpg";
    }

    static String rtmp(Store.RoomS r) {
        return r.camera.isEmpty() ? "" : "rtmp://live.example/classroom/" + r.id;
    }

    static String httpStream(Store.RoomS r) {
        return r.camera.isEmpty() ? "" : "http://live.example/classroom/" + r.id + ".m3u8";
    }

    /** The start times of a day's slots, Unix seconds. */
    static List<Long> slotsOf(Store store, LocalDate day) {
        List<Long> list = new ArrayList<>();
        for (int i = FIRST_SLOT; i <= LAST_SLOT; i++) {
            list.add(day.atTime(i / 2, (i % 2) * 30).atZone(store.zone).toEpochSecond());
        }
        return list;
    }

    private static boolean free(long slot, Set<Long> booked) {
        return slot > Store.now() && !booked.contains(slot);
    }

    private static boolean sizeFits(String level, int max) {
        switch (level) {
            case "1":
                return max <= 1;
            case "2":
                return max >= 2 && max <= 5;
            case "3":
                return max >= 6 && max <= 10;
            case "4":
                return max >= 11;
            default:
                return true;
        }
    }

    private static boolean priceFits(String level, BigDecimal price) {
        switch (level) {
            case "1":
                return price.compareTo(BigDecimal.valueOf(50)) <= 0;
            case "2":
                return price.compareTo(BigDecimal.valueOf(50)) > 0 && price.compareTo(BigDecimal.valueOf(100)) <= 0;
            case "3":
                return price.compareTo(BigDecimal.valueOf(100)) > 0;
            default:
                return true;
        }
    }

    /** The seed city whose areas hold the room's area, "" when none does. */
    static String cityOf(Store store, Store.RoomS r) {
        for (Store.City c : store.seed.cities) {
            for (Store.Area a : c.area) {
                if (a.name.equals(r.area)) {
                    return c.name;
                }
            }
        }
        return "";
    }

    /** The list and the map: filters by day, type, city, area, district, size, price and keyword. */
    private static Reply list(Store store, Req req) {
        long day = req.getTime("training_time");
        String type = req.get("course_id");
        String city = req.get("city");
        String area = req.get("area");
        String district = req.get("district");
        String text = req.get("searchText");
        List<Store.RoomS> found = new ArrayList<>();
        for (Store.RoomS r : store.rooms.values()) {
            if (!type.isEmpty() && !type.equals(r.type) || !city.isEmpty() && !city.equals(cityOf(store, r))
                    || !area.isEmpty() && !area.equals(r.area)
                    || !district.isEmpty() && !district.equals(r.district)) {
                continue;
            }
            if (!sizeFits(req.get("room_size"), Integer.parseInt(r.max))
                    || !priceFits(req.get("price_level"), Store.money(r.price))) {
                continue;
            }
            if (!text.isEmpty() && !(r.title + r.address + store.classroomType(r.type) + r.district).contains(text)) {
                continue;
            }
            if (day > 0) {
                LocalDate date = LocalDateTime.ofInstant(Instant.ofEpochSecond(day), store.zone).toLocalDate();
                Set<Long> booked = store.bookedSlots(r.id);
                boolean any = false;
                for (long slot : slotsOf(store, date)) {
                    any |= free(slot, booked);
                }
                if (!any) {
                    continue;
                }
            }
            found.add(r);
        }
        found.sort(Comparator.comparingDouble((Store.RoomS r) -> Store.sortDistance(req, r.lat, r.lng))
                .thenComparingInt(r -> Integer.parseInt(r.id)));
        List<Object> list = new ArrayList<>();
        for (Store.RoomS r : BackendServer.page(found, req)) {
            list.add(obj("id", r.id, "room_url", cover(r), "address", r.address, "title", r.title,
                    "camera_sn", r.camera, "price", r.price, "course_name", store.classroomType(r.type),
                    "distance", Store.distance(req, r.lat, r.lng), "longitude", r.lng, "latitude", r.lat));
        }
        return Reply.ok(obj("classroom_list", list, "img_server", store.seed.img_server));
    }

    /** The facilities of a room: with icons, and the older one-flag-per-facility list. */
    private static List<Object> facilities(Store store, Store.RoomS r) {
        List<Object> list = new ArrayList<>();
        for (Store.Facility f : store.seed.facilities) {
            if (r.facilities.contains(f.id)) {
                list.add(obj("id", f.id, "title", f.title, "icon_url", "upload/facility/" + f.id + ".png"));
            }
        }
        return list;
    }

    private static List<String> facilityFlags(Store store, Store.RoomS r) {
        List<String> flags = new ArrayList<>();
        for (Store.Facility f : store.seed.facilities) {
            flags.add(r.facilities.contains(f.id) ? "1" : "0");
        }
        return flags;
    }

    private static Reply detail(Store store, Req req) {
        Store.RoomS r = store.rooms.get(req.get("classroom_id"));
        if (r == null) {
            return Reply.fail("教室不存在");
        }
        List<Object> media = new ArrayList<>();
        for (int i = 1; i <= r.imgs; i++) {
            media.add(obj("media_type", "0", "media_url", "upload/classroom/" + r.id + "_" + i + ".jpg"));
        }
        Set<Long> booked = store.bookedSlots(r.id);
        List<Object> days = new ArrayList<>();
        for (int d = 0; d < DAYS; d++) {
            LocalDate date = LocalDate.now(store.zone).plusDays(d);
            List<Object> times = new ArrayList<>();
            for (long slot : slotsOf(store, date)) {
                LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochSecond(slot), store.zone);
                times.add(obj("status", free(slot, booked) ? 1 : 0,
                        "time", String.format("%02d:%02d", t.getHour(), t.getMinute())));
            }
            days.add(obj("date", date.toString(), "week", WEEK[date.getDayOfWeek().getValue() - 1], "time", times));
        }
        return Reply.ok(obj("id", r.id, "room_url", cover(r), "camera_http", httpStream(r), "camera_rtmp", rtmp(r),
                "camera_simg", r.camera.isEmpty() ? "" : store.seed.img_server + "upload/camera/" + r.id + ".jpg",
                "img_server", store.seed.img_server, "title", r.title, "course_name", store.classroomType(r.type),
                "address", r.address, "area", r.area, "city", cityOf(store, r), "latitude", r.lat, "longitude", r.lng,
                "price", r.price, "facilities", facilityFlags(store, r), "facilitiess", facilities(store, r),
                "number", r.number, "remarks", r.remarks, "other", "", "max_num", r.max, "media", media,
                "time_set", days));
    }

    private static Reply price(Store store, Req req) {
        Store.RoomS r = store.rooms.get(req.get("classroom_id"));
        if (r == null) {
            return Reply.fail("教室不存在");
        }
        BigDecimal sum = Store.money(r.price).multiply(BigDecimal.valueOf(Math.max(0, req.getInt("use_num", 0))));
        return OrderApi.quote(store, sum, req.get("coupon_id"), null, "classroom");
    }

    /** Books slots: at least two, in a row, bookable and free; an unpaid order holds them. */
    private static Reply buy(Store store, Req req) {
        Store.Member m = store.member(req.get("user_id"));
        if (m == null) {
            return Reply.fail("请先登录");
        }
        Store.RoomS r = store.rooms.get(req.get("classroom_id"));
        if (r == null) {
            return Reply.fail("教室不存在");
        }
        TreeSet<Long> wanted = new TreeSet<>();
        for (String part : req.get("time_json").replace("[", "").replace("]", "").split(",")) {
            try {
                long t = Long.parseLong(part.trim().replace("\"", ""));
                wanted.add(t > 100000000000L ? t / 1000 : t);
            } catch (NumberFormatException e) {
                return Reply.fail("预订时间有误");
            }
        }
        if (wanted.size() < 2) {
            return Reply.fail("请至少选择一小时时间");
        }
        List<Long> bookable = new ArrayList<>();
        for (int d = 0; d < DAYS; d++) {
            bookable.addAll(slotsOf(store, LocalDate.now(store.zone).plusDays(d)));
        }
        Set<Long> booked = store.bookedSlots(r.id);
        long previous = -1;
        for (long slot : wanted) {
            if (!bookable.contains(slot) || slot <= Store.now()) {
                return Reply.fail("所选时间不可预订");
            }
            if (previous >= 0 && slot != previous + 1800) {
                return Reply.fail("请选择连续的时间段");
            }
            if (booked.contains(slot)) {
                return Reply.fail("所选时间已被预订");
            }
            previous = slot;
        }
        Store.Order o = new Store.Order();
        o.kind = "classroom";
        o.targetId = r.id;
        o.memberId = m.id;
        o.slots.addAll(wanted);
        o.unit = Store.money(r.price);
        o.sum = o.unit.multiply(BigDecimal.valueOf(wanted.size()));
        return OrderApi.place(store, o, req.get("coupon_id"), "JS");
    }

    /** The member's classroom orders, newest first: order_type "2" keeps the paid, unused ones. */
    private static Reply orders(Store store, Req req) {
        String memberId = req.get("user_id");
        boolean inService = req.get("order_type").equals("2");
        List<Store.Order> mine = new ArrayList<>();
        for (Store.Order o : store.orders) {
            if (o.kind.equals("classroom") && o.memberId.equals(memberId)
                    && (!inService || store.orderStatus(o).equals("2"))) {
                mine.add(0, o);
            }
        }
        Store.Member m = store.member(memberId);
        List<Object> list = new ArrayList<>();
        for (Store.Order o : BackendServer.page(mine, req)) {
            Store.RoomS r = store.rooms.get(o.targetId);
            List<Object> times = new ArrayList<>();
            for (long slot : o.slots) {
                times.add(obj("start_time", Store.str(slot), "price", r.price));
            }
            list.add(obj("id", r.id, "order_code", o.code, "title", r.title,
                    "course_name", store.classroomType(r.type), "address", r.address, "number", r.number,
                    "remarks", r.remarks, "max_num", r.max, "price", Store.fmt(o.pay), "classroom_price", r.price,
                    "coupon_price", Store.fmt(o.couponPrice), "coupon_red_code", o.redCode,
                    "total_price", Store.fmt(o.sum), "order_status", store.orderStatus(o),
                    "create_time", Store.str(o.created), "facilities", facilityFlagsText(store, r),
                    "facilitiess", facilities(store, r), "time_use", times,
                    "user_name", m == null ? "" : Store.shownName(m), "user_type", "student", "user_id", memberId,
                    "coupon_id", o.couponId == null ? "" : String.valueOf(o.couponId)));
        }
        return Reply.ok(obj("order_list", list, "service_tel", store.seed.service_tel));
    }

    /** The older facility flags as the order screen parses them: ["1","0",...]. */
    private static String facilityFlagsText(Store store, Store.RoomS r) {
        StringBuilder s = new StringBuilder("[");
        for (String flag : facilityFlags(store, r)) {
            s.append(s.length() > 1 ? "," : "").append('"').append(flag).append('"');
        }
        return s.append(']').toString();
    }

    /** A reservation's place: the member's paid booking of this classroom must cover its start. */
    private static Reply choose(Store store, Req req) {
        String roomId = req.get("classroom_id");
        if (roomId.isEmpty()) {
            return Reply.fail("请选择上课教室");
        }
        String memberId = req.get("user_id");
        long start = req.getTime("start_time");
        for (Store.Order o : store.orders) {
            if (o.kind.equals("classroom") && o.targetId.equals(roomId) && o.memberId.equals(memberId)
                    && store.orderStatus(o).equals("2") && !o.slots.isEmpty()
                    && start >= o.slots.get(0) && start < o.slots.get(o.slots.size() - 1) + 1800) {
                return Reply.ok(obj("reservation_id", ""));
            }
        }
        return Reply.fail("上课时间不在您预订的教室时段内");
    }
}
