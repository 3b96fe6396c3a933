/*
 * Robolectric tests that drive the classroom tab of the student app end to end: the room list and
 * its filters, the map, search with history, room detail, booking and payment, and the classroom
 * order list. Each test taps real views, then waits with until, which advances the main looper 50
 * ms per poll, for the app's requests to the test server to come back. Assertions read both the
 * screen and the server side: lastRequest checks the query sent, while classroomOrders, order and
 * detailSlots read stored orders and slot states. Helpers in the steps, touch and reading sections
 * are shared; buy and memberId call the server directly to act as other members.
 */
package com.calnotix.pinban.student.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.calnotix.pinban.student.AppTestBase;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.BookOrderSuccessActivity;
import com.calnotix.pinban.student.activity.ClassroomDetailActivity;
import com.calnotix.pinban.student.activity.ClassroomOrderDetailActivity;
import com.calnotix.pinban.student.activity.ClassroomOrderListActivity;
import com.calnotix.pinban.student.activity.ClassroomPayActivity;
import com.calnotix.pinban.student.activity.ClassroomSearchActivity;
import com.calnotix.pinban.student.activity.ClassroomSearchResultActivity;
import com.calnotix.pinban.student.activity.ClassroomSortActivity;
import com.calnotix.pinban.student.activity.CouponsActivity;
import com.calnotix.pinban.student.activity.GalleryActivity;
import com.calnotix.pinban.student.activity.LoginActivity;
import com.calnotix.pinban.student.activity.MainActivity;
import com.calnotix.pinban.student.activity.MapActivity;
import com.calnotix.pinban.student.activity.MediaPlayerDemo_Video;
import com.calnotix.pinban.student.fragment.ClassRoomFragmentNew;
import com.calnotix.pinban.student.fragment.ClassroomFragmentContainer;
import com.calnotix.pinban.student.fragment.ClassroomMapFragment;
import com.calnotix.pinban.student.server.Store;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The 教室 tab's jobs: list, map, search, detail and booking, classroom orders. */
public class ClassroomJobsTest extends AppTestBase {

    /**
     * Phone number that the booking and order tests log in with; the order tests book for member
     * id "1" and expect those orders in this member's list.
     */
    private static final String MEMBER = "13800000000";

    /**
     * Runs after each test so that a test setting the static PayResp.paid to true does not make
     * payments succeed in the tests after it; the booking test expects the failure toast while it
     * is false.
     */
    @After
    public void unpaid() {
        PayResp.paid = false;
    }

    // ------------------------------------------------------------------ list

    @Test
    public void listPagesInAndRefreshClearsFilters() {
        // Before any filter the first page fills the adapter with 11 items, one more than the
        // rooms on it, because one item has no classroom_address view; addresses() skips that
        // item.
        MainActivity main = startMain();
        View list = listPage(openTab(main));
        RecyclerView rooms = list.findViewById(R.id.recycler_view);
        assertTrue(until(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() == 11));
        assertEquals("北京市朝阳区望京SOHO T2 506", text(rooms.getChildAt(0), R.id.classroom_address));

        // Scrolling to the end loads the second page, the last two rooms.
        rooms.scrollToPosition(10);
        // Scrolling to the last item loads page 1, so pages count from 0; the two new rooms take
        // the count from 11 to 13, which is 12 addresses.
        assertTrue(until(() -> rooms.getAdapter().getItemCount() == 13));
        // lastRequest ends each request with "&", so "page=1&" cannot also match a longer value
        // such as page=10.
        assertTrue(lastRequest("Classroom/getAll").contains("page=1&"));
        assertTrue(lastRequest("Classroom/getAll").contains("area=&"));
        assertEquals(12, addresses(rooms).size());

        // A district narrows the list; pulling it down clears every filter and starts again.
        chooseDistrict(list, "海淀区", "中关村");
        assertTrue(until(() -> addresses(rooms).size() == 2));
        // Requests sent before the pull are skipped, so the first request after this index is the
        // one the pull caused.
        int before = server.requests().size();
        pull(list.findViewById(R.id.swip));
        assertTrue(until(() -> rooms.getAdapter().getItemCount() >= 11));
        assertEquals("全部区域", text(list, R.id.search_2));
        String refresh = server.requests().subList(before, server.requests().size()).get(0);
        // The request is the failure message, so a failing check shows the query that was actually
        // sent.
        assertTrue(refresh, refresh.contains("area=&") && refresh.contains("district=&") && refresh.contains("page=0&"));
    }

    @Test
    public void districtSizeAndTypeFiltersAreSentAndApplied() {
        MainActivity main = startMain();
        ClassroomFragmentContainer tab = openTab(main);
        View list = listPage(tab);
        RecyclerView rooms = list.findViewById(R.id.recycler_view);
        assertTrue(until(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() == 11));

        // The area click and the district click each lead to a request; the area shows in the
        // query and the district narrows the list to the two Haidian rooms.
        chooseDistrict(list, "海淀区", "中关村");
        assertTrue(until(() -> addresses(rooms).size() == 2));
        assertTrue(lastRequest("Classroom/getAll").contains("area=%E6%B5%B7%E6%B7%80%E5%8C%BA&")); // 海淀区
        assertEquals(List.of("北京市海淀区中关村大街18号3层", "北京市海淀区海淀大街3号"), addresses(rooms));

        // 筛选 → ClassroomSortActivity: room size 一对一 (level 1) from its bottom dialog.
        list.findViewById(R.id.search_4_layout).performClick();
        // The filter screen runs as its own activity, so its result has to be handed back to main
        // by hand once it finishes.
        ClassroomSortActivity sort = launchNext(main);
        sort.findViewById(R.id.layout2).performClick();
        Dialog sizes = ShadowDialog.getLatestDialog();
        View wheel = sizes.findViewById(R.id.classroom_size);
        assertTrue(until(() -> wheel.getHeight() > 0));
        // One row down on the size wheel gives the level-1 size, which the request below sends as
        // room_size=1.
        wheelTo(wheel, 1);
        sizes.findViewById(R.id.sure_text).performClick();
        assertTrue(until(() -> text(sort, R.id.layout2_content).equals("一对一")));
        sort.findViewById(R.id.sure_btn).performClick();
        assertTrue(sort.isFinishing());
        // Robolectric does not pass results between activities built on their own; receiveResult
        // calls main's onActivityResult with the filter screen's result code and intent.
        shadowOf(main).receiveResult(sort.getIntent(), shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        assertTrue(until(() -> addresses(rooms).size() == 1));
        assertEquals("北京市海淀区中关村大街18号3层", addresses(rooms).get(0));
        assertTrue(lastRequest("Classroom/getAll").contains("room_size=1&"));

        // Type 多功能教室 (id 4): the one-to-one piano room is not one, so nothing is left.
        list.findViewById(R.id.search_3_layout).performClick();
        ListView types = list.findViewById(R.id.listview_type);
        // Four room types are listed; clicking one sends its id as course_id.
        assertTrue(until(() -> types.getChildCount() == 4));
        clickRow(types, "多功能教室");
        // The size filter stays in force, so adding the type leaves no room and the empty-list
        // view shows instead.
        assertTrue(until(() -> list.findViewById(R.id.no_list).getVisibility() == View.VISIBLE));
        assertTrue(lastRequest("Classroom/getAll").contains("course_id=4&"));
        assertEquals("多功能教室", text(list, R.id.search_3));
        list.findViewById(R.id.search_3_layout).performClick();
        // all_type drops only the type filter; the district and size filters still hold, so the
        // one room from before comes back.
        list.findViewById(R.id.all_type).performClick();
        assertTrue(until(() -> addresses(rooms).size() == 1));
    }

    @Test
    public void dayFilterLeavesOutRoomsBookedUpThatDay() throws Exception {
        // Another member books every slot of 中关村钢琴房 tomorrow (14:00 and 14:30 are booked in the seed).
        String other = memberId("13900000009");
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // Room "2" from 08:00: 12 half-hour slots end with the one starting 13:30, and 14 from
        // 15:00 end with the one starting 21:30; with the two seeded slots at 14:00 and 14:30, all
        // 28 slots of the day are taken.
        buy(other, "2", tomorrow, "08:00", 12);
        buy(other, "2", tomorrow, "15:00", 14);

        MainActivity main = startMain();
        View list = listPage(openTab(main));
        RecyclerView rooms = list.findViewById(R.id.recycler_view);
        assertTrue(until(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() == 11));
        chooseDistrict(list, "海淀区", "中关村");
        assertTrue(until(() -> addresses(rooms).size() == 2));

        list.findViewById(R.id.search_1_layout).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        pickDate(dates, tomorrow);
        dates.findViewById(R.id.sure_text).performClick();
        assertTrue(until(() -> addresses(rooms).size() == 1));
        assertEquals("北京市海淀区海淀大街3号", addresses(rooms).get(0));
        // The day filter is sent as the epoch second of that day's midnight in the device's zone.
        long midnight = tomorrow.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        assertTrue(lastRequest("Classroom/getAll").contains("training_time=" + midnight + "&"));

        list.findViewById(R.id.search_1_layout).performClick();
        // whole_time_text removes the day filter, so both rooms in the district show again.
        ShadowDialog.getLatestDialog().findViewById(R.id.whole_time_text).performClick();
        assertTrue(until(() -> addresses(rooms).size() == 2));
        assertEquals("全部时间", text(list, R.id.search_1));
    }

    // ------------------------------------------------------------------ map

    @Test
    public void mapMarksRoomsAroundItsCentreAndOpensTheDetail() {
        MainActivity main = startMain();
        ClassroomFragmentContainer tab = openTab(main);
        listPage(tab);
        tab.getView().findViewById(R.id.classroom_map).performClick();
        // A one-element array lets the polling lambda store the fragment it finds.
        ClassroomMapFragment[] found = new ClassroomMapFragment[1];
        assertTrue(until(() -> (found[0] = child(tab, ClassroomMapFragment.class)) != null && found[0].getView() != null));
        View mapPage = found[0].getView();
        // The toggle now reads as the way back to the list.
        assertEquals("列表", text(tab.getView(), R.id.classroom_map));
        BaiduMap map = ((MapView) mapPage.findViewById(R.id.bmapView)).getMap();
        // Twelve markers, one for each room the list showed over both pages.
        assertTrue(until(() -> map.getMarkers().size() == 12));

        // Moving the map asks again around the new centre: 公主坟书画室 is then the nearest.
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(39.9075, 116.3107)));
        assertTrue(until(() -> lastRequest("Classroom/getAll").contains("latitude=39.9075&")));
        assertTrue(until(() -> map.getMarkers().size() == 12));
        Marker nearest = map.getMarkers().get(0);
        assertEquals(39.9075, nearest.getPosition().latitude, 1e-6);
        assertTrue(map.performMarkerClick(nearest));
        assertNotNull(map.getInfoWindow());
        // The info window is drawn as a bitmap, so price and type are read from the TextViews the
        // fragment keeps in fields.
        assertEquals("45", fieldText(found[0], "priceClassroom"));
        assertEquals("美术教室", fieldText(found[0], "titleClassroom"));
        map.getInfoWindow().performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassroomDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("classroom_id"));
        // Clicking the info window opens the detail for room 7 and also hides the window.
        assertNull(map.getInfoWindow());

        // The type filter applies on the map too: 舞蹈教室 leaves three rooms.
        assertTrue(until(() -> field(found[0], "courseModel") != null)); // the types have come
        mapPage.findViewById(R.id.search_2_layout).performClick();
        ListView types = mapPage.findViewById(R.id.listview_type);
        assertTrue(until(() -> types.getChildCount() == 4));
        clickRow(types, "舞蹈教室");
        // On the map the dancing type (course_id 1) leaves three markers.
        assertTrue(until(() -> map.getMarkers().size() == 3));
        assertTrue(lastRequest("Classroom/getAll").contains("course_id=1&"));
    }

    // ------------------------------------------------------------------ search

    @Test
    public void searchFindsRoomsAndKeepsHistory() {
        MainActivity main = startMain();
        ClassroomFragmentContainer tab = openTab(main);
        tab.getView().findViewById(R.id.classroom_search).performClick();
        ClassroomSearchActivity search = launchNext(main);
        EditText box = search.findViewById(R.id.home_title);
        box.setText("舞蹈");
        // The send action of the keyboard runs the search: the search screen closes and starts the
        // result screen.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(search.isFinishing());
        ClassroomSearchResultActivity result = launchNext(search);
        ListView found = ((PullToRefreshListView) result.findViewById(R.id.listview)).getRefreshableView();
        // Three rooms match, and the adapter counts two more rows that are not rooms.
        assertTrue(until(() -> found.getAdapter() != null && found.getAdapter().getCount() == 3 + 2));
        assertTrue(lastRequest("Classroom/getAll").contains("searchText=%E8%88%9E%E8%B9%88&"));
        assertTrue(texts(found).contains("舞蹈教室"));

        // The history shows the keyword; tapping it searches again; 清除搜索历史 empties it.
        tab.getView().findViewById(R.id.classroom_search).performClick();
        ClassroomSearchActivity again = launchNext(main);
        RecyclerView history = again.findViewById(R.id.recycler_view);
        // The history list holds three rows: a heading, the one stored keyword and the clear row.
        assertTrue(until(() -> history.getChildCount() == 3));
        assertEquals("搜索历史\n舞蹈\n清除搜索历史\n", texts(history));
        // Row 1 is the keyword; tapping it starts a new search with it as search_text.
        history.getChildAt(1).findViewById(R.id.item_layout).performClick();
        Intent repeat = shadowOf(again).getNextStartedActivity();
        assertEquals("舞蹈", repeat.getStringExtra("search_text"));

        tab.getView().findViewById(R.id.classroom_search).performClick();
        ClassroomSearchActivity third = launchNext(main);
        RecyclerView history3 = third.findViewById(R.id.recycler_view);
        assertTrue(until(() -> history3.getChildCount() == 3));
        // Row 2 clears the history, which empties both the list and the stored preference.
        history3.getChildAt(2).findViewById(R.id.item_layout).performClick();
        assertTrue(until(() -> history3.getChildCount() == 0));
        assertEquals("", PreferenceUtils.getSearchClassroomHistory());
    }

    // ------------------------------------------------------------------ detail and booking

    @Test
    public void detailShowsTheRoomAndOpensPhotosVideoMapAndPhone() {
        MainActivity main = startMain();
        ClassroomDetailActivity detail = openDetail(main, "北京市朝阳区望京SOHO T2 506");
        View screen = detail.getWindow().getDecorView();
        String shown = texts(screen);
        // The detail text holds capacity, sets, type, rules and facilities; the room has no
        // blackboard, so it must not be listed.
        assertTrue(shown, shown.contains("20人") && shown.contains("10套") && shown.contains("舞蹈教室")
                && shown.contains("请穿舞蹈鞋入场，勿带食物。") && shown.contains("镜子") && shown.contains("木地板"));
        assertFalse(shown, shown.contains("黑板"));
        // The slot grid of a day holds 28 half-hour slots.
        assertEquals(28, ((GridView) detail.findViewById(R.id.time_grid)).getAdapter().getCount());

        // Three photos and the live camera as the fourth page.
        ViewGroup banner = detail.findViewById(R.id.banner);
        assertEquals("1/4", text(detail, R.id.img_times));
        View photo = null, video = null;
        // Each banner page that shows fragment_play is the camera page and every other page is a
        // photo, so one page of each kind is kept for the clicks below.
        for (int i = 0; i < banner.getChildCount(); i++) {
            View page = banner.getChildAt(i);
            if (page.findViewById(R.id.fragment_play).getVisibility() == View.VISIBLE) video = page;
            else photo = page;
        }
        // A photo opens the gallery with all three images, and the camera page opens the player
        // with the stream address.
        photo.findViewById(R.id.image).performClick();
        Intent gallery = shadowOf(detail).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(3, gallery.getStringArrayListExtra("image_list").size());
        video.findViewById(R.id.image).performClick();
        Intent player = shadowOf(detail).getNextStartedActivity();
        assertEquals(MediaPlayerDemo_Video.class.getName(), player.getComponent().getClassName());
        assertEquals("rtmp://live.example/classroom/1", player.getStringExtra("url"));

        detail.findViewById(R.id.classroom_location).performClick();
        Intent place = shadowOf(detail).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), place.getComponent().getClassName());
        assertEquals("39.9960", place.getStringExtra("latitude"));

        detail.findViewById(R.id.call_phone).performClick();
        // The phone number is dialled only after the confirm dialog is accepted.
        positive();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void bookingHoldsTheSlotsInAnUnpaidOrderThatThePaymentLeavesUnpaid() throws Exception {
        loginAs(MEMBER);
        MainActivity main = startMain();
        ClassroomDetailActivity detail = openDetail(main, "北京市朝阳区建国门外大街1号");
        GridView slots = tomorrow(detail);
        // Tapping a first and a last slot picks the range between them: 10:00 to 11:00 is three
        // half-hour slots, 10:00, 10:30 and 11:00.
        tapSlot(slots, "10:00");
        tapSlot(slots, "11:00");
        detail.findViewById(R.id.btn_submit).performClick();
        ClassroomPayActivity pay = launchNext(detail);

        // The best classroom coupon (新人专享券, 20 off) is chosen and the server prices 3 × 120 - 20.
        assertTrue(until(() -> text(pay, R.id.now_price).equals("340")));
        assertEquals("￥360", text(pay, R.id.normal_price));
        assertEquals("已减￥20", text(pay, R.id.minus_price));
        // classroom_time has one line for each booked slot.
        assertEquals(3, text(pay, R.id.classroom_time).trim().split("\n").length);
        assertTrue(text(pay, R.id.classroom_time).contains("10:00-10:30"));
        // Only classroom coupons are asked for, with type=2.
        assertTrue(lastRequest("Coupon/getList").contains("type=2"));

        // PayResp.paid is false here, so paying fails, yet the order made for the payment stays
        // stored as unpaid.
        pay.findViewById(R.id.submit).performClick();
        assertTrue(until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        Store.Order order = classroomOrders().get(classroomOrders().size() - 1);
        assertEquals("unpaid", order.state);
        assertEquals("4", order.targetId);
        assertEquals(3, order.slots.size());
        // compareTo ignores scale, so a stored 340.00 still equals 340.
        assertEquals(0, new java.math.BigDecimal("340").compareTo(order.pay));
        assertTrue(lastRequest("Pay/getWeiXinPayInfo").contains("order_code=" + order.code));

        // A later viewer finds those slots closed.
        ClassroomDetailActivity later = openDetail(startMain(), "北京市朝阳区建国门外大街1号");
        GridView laterSlots = tomorrow(later);
        assertFalse(slot(laterSlots, "10:30").findViewById(R.id.layout).hasOnClickListeners());
        assertTrue(slot(laterSlots, "11:30").findViewById(R.id.layout).hasOnClickListeners());
    }

    @Test
    public void slotRangeMustBeAnHourWithNothingBookedBetween() {
        MainActivity main = startMain();
        ClassroomDetailActivity detail = openDetail(main, "北京市朝阳区望京SOHO T2 506");
        // In the seed, slots 10:00 to 11:30 of tomorrow are booked in this room, so the 10:00 cell
        // takes no taps.
        GridView slots = tomorrow(detail); // 10:00 to 11:30 booked in the seed

        assertFalse(slot(slots, "10:00").findViewById(R.id.layout).hasOnClickListeners());
        // The range 09:00 to 12:00 crosses booked slots, so it is refused with a toast and 12:00
        // is not marked.
        tapSlot(slots, "09:00");
        tapSlot(slots, "12:00");
        assertEquals("中间有时间已被选择", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, slot(slots, "12:00").findViewById(R.id.point).getVisibility());

        // With only 09:00 chosen the range is under an hour, so submitting shows a toast and
        // starts nothing.
        detail.findViewById(R.id.btn_submit).performClick();
        assertEquals("请至少选择一小时时间", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // 09:00 and 09:30 make one hour, enough to submit; no one is logged in, so the login
        // screen starts instead of payment.
        tapSlot(slots, "09:30");
        detail.findViewById(R.id.btn_submit).performClick();
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void slotsBookedMeanwhileAreRefused() throws Exception {
        loginAs(MEMBER);
        MainActivity main = startMain();
        ClassroomDetailActivity detail = openDetail(main, "北京市朝阳区建国门外大街1号");
        GridView slots = tomorrow(detail);
        // 14:00 to 15:00 is three slots, priced as in the booking test to 340 with the coupon.
        tapSlot(slots, "14:00");
        tapSlot(slots, "15:00");
        detail.findViewById(R.id.btn_submit).performClick();
        ClassroomPayActivity pay = launchNext(detail);
        assertTrue(until(() -> text(pay, R.id.now_price).equals("340")));

        // Another member books 14:30 and 15:00 while the pay screen is open, so the submit below
        // hits slots already taken.
        buy(memberId("13900000009"), "4", LocalDate.now().plusDays(1), "14:30", 2);
        pay.findViewById(R.id.submit).performClick();
        assertTrue(until(() -> "所选时间已被预订".equals(ShadowToast.getTextOfLatestToast())));
        // The refused booking leaves no order for member "1" on room 4.
        for (Store.Order o : classroomOrders()) {
            assertFalse(o.memberId.equals("1") && o.targetId.equals("4"));
        }

        // Choosing no coupon afterwards: the next try goes without the coupon removed.
        assertTrue(lastRequest("Classroom/buy").contains("coupon_id="));
        pay.findViewById(R.id.coupon_layout).performClick();
        CouponsActivity coupons = launchNext(pay);
        // disable_coupon chooses no coupon and closes the coupon screen; its result goes to pay by
        // hand as with the filter screen.
        coupons.findViewById(R.id.disable_coupon).performClick();
        assertTrue(coupons.isFinishing());
        shadowOf(pay).receiveResult(coupons.getIntent(), shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // Without the coupon the price goes back to the full 360.
        assertTrue(until(() -> text(pay, R.id.now_price).startsWith("360")));
        assertEquals("暂不使用优惠券", text(pay, R.id.coupon_used));
        // Only requests sent after this index count, so the wait stops at the new buy request and
        // not the refused one.
        int asked = server.requests().size();
        pay.findViewById(R.id.submit).performClick();
        assertTrue(until(() -> server.requests().subList(asked, server.requests().size()).toString().contains("Classroom/buy?")));
        assertFalse(lastRequest("Classroom/buy"), lastRequest("Classroom/buy").contains("coupon_id"));
    }

    // ------------------------------------------------------------------ classroom orders

    @Test
    public void ordersCancelFreesTheSlotsAndRefundIsAsked() throws Exception {
        loginAs(MEMBER);
        // Member "1" books room 4 two days ahead at 09:00 for two slots, which adds the unpaid
        // order to the list.
        String code = buy("1", "4", LocalDate.now().plusDays(2), "09:00", 2);
        MainActivity main = startMain();
        ClassroomOrderListActivity orders = openOrders(main);
        ListView rows = ((PullToRefreshListView) orders.findViewById(R.id.fragment_order_listview)).getRefreshableView();
        // The two orders, one new and one from the seed, plus two rows that are not orders.
        assertTrue(until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2 + 2));
        String shown = texts(rows);
        assertTrue(shown, shown.contains("国贸美术教室") && shown.contains("待付款")
                && shown.contains("望京舞蹈教室") && shown.contains("进行中"));

        ClassroomOrderDetailActivity unpaid = openOrder(orders, rows, "国贸美术教室");
        assertEquals("订单号 " + code, text(unpaid, R.id.book_order_no));
        // Index 2 of time_set is two days ahead; the booked slots read status 0 while held and 1
        // once the order is cancelled.
        assertTrue(detailSlots("4", 2).contains("09:00=0 09:30=0 "));
        unpaid.findViewById(R.id.cancel_order).performClick();
        positive();
        assertTrue(until(unpaid::isFinishing));
        assertEquals("cancelled", order(code).state);
        assertTrue(detailSlots("4", 2).contains("09:00=1 09:30=1 "));

        ClassroomOrderDetailActivity paid = openOrder(orders, rows, "望京舞蹈教室");
        // A paid order offers a refund and hides the cancel button.
        assertEquals("申请退款", text(paid, R.id.btn));
        assertEquals(View.GONE, paid.findViewById(R.id.cancel_order).getVisibility());
        // framelayout5 dials the service number after the confirm dialog.
        paid.findViewById(R.id.framelayout5).performClick();
        positive();
        assertEquals("tel:400-000-0000", shadowOf(paid).getNextStartedActivity().getDataString());
        paid.findViewById(R.id.btn).performClick();
        positive();
        assertTrue(until(paid::isFinishing));
        // The order code is read from the intent that opened the detail screen, since the test did
        // not book this order.
        String paidCode = paid.getIntent().getStringExtra("order_code");
        assertEquals("refunding", order(paidCode).state);
    }

    @Test
    public void comingBackToTheOrderListRefillsItWithoutALayoutCrash() throws Exception {
        loginAs(MEMBER);
        buy("1", "4", LocalDate.now().plusDays(2), "09:00", 2);
        MainActivity main = startMain();
        tapOrdersEntry(main);
        // The order list is built with a controller rather than launchNext so the test can pause
        // and resume it.
        ActivityController<ClassroomOrderListActivity> screen = Robolectric.buildActivity(
                ClassroomOrderListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ListView rows = ((PullToRefreshListView) screen.get().findViewById(R.id.fragment_order_listview)).getRefreshableView();
        assertTrue(until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2 + 2));

        // Back on the screen: before the new page comes, the list is laid out again (here a pixel
        // lower, as when a view above it moves, so it lays out without measuring anew).
        screen.pause().resume();
        rows.layout(rows.getLeft(), rows.getTop() + 1, rows.getRight(), rows.getBottom() + 1);
        assertTrue(until(() -> rows.getAdapter().getCount() == 2 + 2 && texts(rows).contains("国贸美术教室")));
    }

    @Test
    public void anUnpaidOrderIsPaidWhenTheBillingStandInPays() throws Exception {
        loginAs(MEMBER);
        // Room 5 three days ahead at 16:00, two slots, gives a second unpaid order.
        String code = buy("1", "5", LocalDate.now().plusDays(3), "16:00", 2);
        MainActivity main = startMain();
        ClassroomOrderListActivity orders = openOrders(main);
        ListView rows = ((PullToRefreshListView) orders.findViewById(R.id.fragment_order_listview)).getRefreshableView();
        assertTrue(until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2 + 2));
        ClassroomOrderDetailActivity unpaid = openOrder(orders, rows, "东直门音乐小教室");
        assertEquals("马上支付", text(unpaid, R.id.btn));

        // With PayResp.paid set, the payment started by the button succeeds, the server marks the
        // order paid and the success screen starts.
        PayResp.paid = true;
        unpaid.findViewById(R.id.btn).performClick();
        assertTrue(until(() -> "paid".equals(order(code).state)));
        Intent[] next = new Intent[1];
        assertTrue(until(() -> (next[0] = shadowOf(unpaid).getNextStartedActivity()) != null));
        assertEquals(BookOrderSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(code, next[0].getStringExtra("order_code"));
        // order_type "2" marks a classroom order on the success screen.
        assertEquals("2", next[0].getStringExtra("order_type"));
    }

    // ------------------------------------------------------------------ steps

    private ClassroomFragmentContainer openTab(MainActivity main) {
        // Fragments show up after the click, so the loop polls until a ClassroomFragmentContainer
        // with a view exists; the last one found is used.
        main.findViewById(R.id.classroom_btn).performClick();
        ClassroomFragmentContainer[] tab = new ClassroomFragmentContainer[1];
        assertTrue(until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof ClassroomFragmentContainer && f.getView() != null) tab[0] = (ClassroomFragmentContainer) f;
            }
            return tab[0] != null;
        }));
        return tab[0];
    }

    private View listPage(ClassroomFragmentContainer tab) {
        ClassRoomFragmentNew[] list = new ClassRoomFragmentNew[1];
        // The list fragment is a child of the tab container and its view comes after the
        // container's.
        assertTrue(until(() -> (list[0] = child(tab, ClassRoomFragmentNew.class)) != null && list[0].getView() != null));
        return list[0].getView();
    }

    /**
     * Returns the first child fragment of the given type, or null when there is none yet, which
     * until then treats as not ready.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** 全部区域 → the area on the left → the district on the right. */
    private void chooseDistrict(View list, String area, String district) {
        // Opens the area panel; the left list holds areas and the right one fills with that area's
        // districts only after an area is clicked.
        list.findViewById(R.id.search_2_layout).performClick();
        RecyclerView areas = list.findViewById(R.id.listview1);
        RecyclerView districts = list.findViewById(R.id.listview2);
        assertTrue(until(() -> areas.getChildCount() > 0));
        clickRow(areas, area);
        assertTrue(until(() -> texts(districts).contains(district)));
        clickRow(districts, district);
        // The filter label shows the chosen district.
        assertEquals(district, text(list, R.id.search_2));
    }

    private ClassroomDetailActivity openDetail(MainActivity main, String address) {
        View list = listPage(openTab(main));
        RecyclerView rooms = list.findViewById(R.id.recycler_view);
        // More than one item means at least one room has come, since one item is not a room.
        assertTrue(until(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() > 1));
        // A RecyclerView only creates views for rows that fit, so the list is laid out tall to
        // make every room a child before searching it.
        layOutTall(rooms);
        for (int i = 0; i < rooms.getChildCount(); i++) {
            View row = rooms.getChildAt(i);
            if (texts(row).contains(address)) {
                row.findViewById(R.id.layout).performClick();
                ClassroomDetailActivity detail = launchNext(main);
                // The detail screen loads its data on its own, so the test waits until it shows
                // the address of the room clicked.
                assertTrue(until(() -> text(detail, R.id.classroom_address).equals(address)));
                return detail;
            }
        }
        // Thrown when no row on the loaded pages shows the address.
        throw new AssertionError("no room at " + address);
    }

    /** The second day's button (tomorrow) and its slot grid, laid out. */
    private static GridView tomorrow(ClassroomDetailActivity detail) {
        // radio2 is the second day button; its grid is refilled, so the wait is for all 28 cells.
        detail.findViewById(R.id.radio2).performClick();
        GridView grid = detail.findViewById(R.id.time_grid);
        assertTrue(until(() -> grid.getChildCount() == 28));
        return grid;
    }

    private static View slot(GridView grid, String start) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // The start must be followed by a space in the cell's label, so only a cell whose
            // label begins with that start time matches.
            if (text(cell, R.id.classroom_time).startsWith(start + " ")) return cell;
        }
        throw new AssertionError("no slot " + start);
    }

    private static void tapSlot(GridView grid, String start) {
        slot(grid, start).findViewById(R.id.layout).performClick();
        // 100 ms lets the tap's toast, marks and redraw run before the next step.
        frames(100);
    }

    private ClassroomOrderListActivity openOrders(MainActivity main) {
        tapOrdersEntry(main);
        return launchNext(main);
    }

    /** 我的 → 教室订单: starts the classroom order list. */
    private static void tapOrdersEntry(MainActivity main) {
        main.findViewById(R.id.wode_btn).performClick();
        View[] entry = new View[1];
        assertTrue(until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Only a visible fragment whose view holds classroom_layout is taken, so a hidden
                // tab holding the same id is passed over.
                if (f.isVisible() && f.getView() != null && f.getView().findViewById(R.id.classroom_layout) != null) {
                    entry[0] = f.getView().findViewById(R.id.classroom_layout);
                }
            }
            return entry[0] != null;
        }));
        entry[0].performClick();
    }

    private static ClassroomOrderDetailActivity openOrder(Activity orders, ListView rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (texts(row).contains(title)) {
                // getPositionForView gives the adapter position including the rows that are not
                // orders, which the item click needs.
                rows.performItemClick(row, rows.getPositionForView(row), 0);
                return launchNext(orders);
            }
        }
        throw new AssertionError("no order " + title + " in\n" + texts(rows));
    }

    /** The positive button of the dialog on top. */
    private static void positive() {
        // The dialog on top must be a MaterialDialog; its positive action is clicked and 50 ms
        // passes for the dialog's work.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        frames(50);
    }

    // ------------------------------------------------------------------ touch

    /** Pulls the list down past the refresh distance and lets go. */
    private static void pull(View swip) {
        // All events share one down time; event times grow with y so the drag reads as a steady
        // movement.
        long t = SystemClock.uptimeMillis();
        float x = swip.getWidth() / 2f;
        swip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // 26 moves in 60-pixel steps, the last at 1560, then the release at 1600, far past the
        // distance that starts a refresh.
        for (int y = 60; y <= 1600; y += 60) {
            swip.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swip.dispatchTouchEvent(MotionEvent.obtain(t, t + 1700, MotionEvent.ACTION_UP, x, 1600, 0));
    }

    /** Turns a wheel down by this many rows, tapping at most two rows below the middle at a time. */
    private static void wheelTo(View wheel, int rows) {
        // Rows on the wheel are taken as 40 dp high, so a tap step rows below the centre lands on
        // the row that many places down.
        float item = 40 * wheel.getResources().getDisplayMetrics().density;
        while (rows > 0) {
            // Each tap moves at most two rows; for 3 rows the wheel is tapped two rows down, then
            // one. Zero or fewer rows taps nothing.
            int step = Math.min(2, rows);
            long t = SystemClock.uptimeMillis();
            float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f + step * item;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
            // 400 ms lets the wheel finish scrolling before the next tap.
            frames(400);
            rows -= step;
        }
    }

    /** Turns the year, month and day wheels of BottomDatePickerDialog to the day. */
    private static void pickDate(Dialog dialog, LocalDate day) {
        View year = dialog.findViewById(R.id.year);
        assertTrue(until(() -> year.getHeight() > 0));
        LocalDate today = LocalDate.now();
        int years = day.getYear() - today.getYear();
        // Within the same year the month wheel moves by the month difference from today; in a
        // later year it counts from January, so the wheel is taken to start there.
        int months = years == 0 ? day.getMonthValue() - today.getMonthValue() : day.getMonthValue() - 1;
        // The day wheel moves by the day difference only within the same month; otherwise it
        // counts from day 1. Tomorrow in the same month moves the day wheel one row; tomorrow as
        // the first of next month gives months 1 and days 0.
        int days = years == 0 && months == 0 ? day.getDayOfMonth() - today.getDayOfMonth() : day.getDayOfMonth() - 1;
        wheelTo(year, years);
        wheelTo(dialog.findViewById(R.id.month), months);
        wheelTo(dialog.findViewById(R.id.day), days);
        // The dialog's text must then show the day in ISO form.
        assertEquals(day.toString(), ((TextView) dialog.findViewById(R.id.time_text)).getText().toString());
    }

    private static void clickRow(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The row's text is trimmed and must equal the label, so a label that is only part of
            // a longer row does not match.
            if (texts(row).trim().equals(text)) {
                if (list instanceof ListView) {
                    ((ListView) list).performItemClick(row, ((ListView) list).getPositionForView(row), 0);
                } else {
                    // Rows in the RecyclerViews click through big_course_layout when they have
                    // one, else the row itself.
                    View clickable = row.findViewById(R.id.big_course_layout);
                    (clickable != null ? clickable : row).performClick();
                }
                frames(100);
                return;
            }
        }
        throw new AssertionError("no row " + text + " in\n" + texts(list));
    }

    // ------------------------------------------------------------------ reading

    private static void frames(long ms) {
        // Runs the main looper's delayed messages and animations as if this much time had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits as waitFor does, and lets the app's clock run (delayed messages, animations, layout). */
    private static boolean until(BooleanSupplier condition) {
        // The condition is checked after each 50 ms step, so the app keeps making progress between
        // polls.
        return waitFor(() -> {
            frames(50);
            return condition.getAsBoolean();
        });
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A TextView the fragment holds for its map info window (the window itself is a bitmap). */
    private static String fieldText(Fragment fragment, String name) {
        return ((TextView) field(fragment, name)).getText().toString();
    }

    private static Object field(Fragment fragment, String name) {
        try {
            // getDeclaredField looks only at the fragment's own class, so a field declared in a
            // superclass is not found and fails the test.
            java.lang.reflect.Field field = fragment.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(fragment);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays a list out tall enough to hold every row, as if the screen were long. */
    private static void layOutTall(RecyclerView list) {
        // Width is at least 320 so that a list not yet laid out still gets a usable width.
        int width = Math.max(320, list.getWidth());
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, 20000);
    }

    /** The addresses the room list shows, in order (read from a tall layout, then laid back). */
    private static List<String> addresses(RecyclerView list) {
        // The bounds are saved so the list can be put back at its real size after reading.
        int left = list.getLeft(), top = list.getTop(), right = list.getRight(), bottom = list.getBottom();
        layOutTall(list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView address = list.getChildAt(i).findViewById(R.id.classroom_address);
            if (address != null) shown.add(address.getText().toString());
        }
        // Restoring measure and layout keeps later scrolls and checks seeing the list at its
        // normal height.
        list.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY));
        list.layout(left, top, right, bottom);
        return shown;
    }

    private String lastRequest(String path) {
        String last = "";
        for (String r : server.requests()) {
            // Only requests to this path count, and the last match wins; the added "&" lets every
            // parameter, even the last, be matched as "name=value&". With no match the empty
            // string makes contains checks fail.
            if (r.startsWith("/student/Home/" + path + "?")) last = r + "&";
        }
        return last;
    }

    private List<Store.Order> classroomOrders() {
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : server.orders()) {
            // Orders of other kinds are dropped, so "last classroom order" ignores them.
            if (o.kind.equals("classroom")) list.add(o);
        }
        return list;
    }

    private Store.Order order(String code) {
        for (Store.Order o : server.orders()) {
            if (o.code.equals(code)) return o;
        }
        throw new AssertionError("no order " + code);
    }

    // ------------------------------------------------------------------ server calls (other members)

    /** Registers a member through the login path and returns their id. */
    private String memberId(String phone) throws Exception {
        get("http://api.example/student/Home/Member/getVerificationCode?phone=" + phone);
        // The login uses the code the server recorded for the phone just after it was requested,
        // and the reply's data.id is the member id.
        JsonObject login = JsonParser.parseString(get("http://api.example/student/Home/Member/login?phone=" + phone
                + "&code=" + server.lastCode(phone))).getAsJsonObject();
        return login.getAsJsonObject("data").get("id").getAsString();
    }

    /** Books count slots from start on the day, as the pay screen does; returns the order code. */
    private String buy(String memberId, String roomId, LocalDate day, String start, int count) throws Exception {
        // The first slot as epoch seconds in the device's zone; each further slot is 1800 s later,
        // so 2 slots from 09:00 send 09:00 and 09:30.
        long first = day.atTime(java.time.LocalTime.parse(start)).atZone(ZoneId.systemDefault()).toEpochSecond();
        // The time list is a JSON array written with URL-encoded brackets, its values joined by
        // commas.
        StringBuilder times = new StringBuilder("%5B");
        for (int i = 0; i < count; i++) times.append(i == 0 ? "" : ",").append(first + 1800L * i);
        JsonObject reply = JsonParser.parseString(get("http://api.example/student/Home/Classroom/buy?classroom_id="
                + roomId + "&user_id=" + memberId + "&user_type=student&time_json=" + times + "%5D")).getAsJsonObject();
        // Status 1 is the success answer; the reply is the failure message so a refusal shows why.
        assertEquals(reply.toString(), 1, reply.get("status").getAsInt());
        return reply.getAsJsonObject("data").get("order_code").getAsString();
    }

    /** A day's slots of a room as the detail path answers them: "HH:mm=status" pairs. */
    private static String detailSlots(String roomId, int day) throws Exception {
        JsonObject data = JsonParser.parseString(get("http://api.example/student/Home/Classroom/getDetail?classroom_id="
                + roomId)).getAsJsonObject().getAsJsonObject("data");
        // Index day picks one entry of time_set, counted from index 0, and its time array holds
        // one object per slot.
        JsonArray times = data.getAsJsonArray("time_set").get(day).getAsJsonObject().getAsJsonArray("time");
        StringBuilder s = new StringBuilder();
        for (JsonElement t : times) {
            s.append(t.getAsJsonObject().get("time").getAsString()).append('=')
                    .append(t.getAsJsonObject().get("status").getAsString()).append(' ');
        }
        return s.toString();
    }
}
