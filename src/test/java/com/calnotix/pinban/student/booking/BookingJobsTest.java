/*
 * Drives the app's booking, payment, order-list and rating screens in Robolectric against the
 * backend reached through `server`. Each test asserts both what a screen shows and what the
 * server's Store records. Tests reach screens the way a user does, through startMain, openDetail,
 * openBooking and openOrders. They step from one activity to the next with next or launchNext,
 * which build whatever activity the previous one started. Orders made outside the UI come from
 * join, which logs the phone in through the API when needed; tests then set Store.Order.state
 * directly to put an order into a given status. The static PayResp.paid and PayTask.paid flags
 * decide whether a payment succeeds.
 */
package com.calnotix.pinban.student.booking;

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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.calnotix.pinban.student.AppTestBase;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.BookOrderActivity;
import com.calnotix.pinban.student.activity.BookOrderSuccessActivity;
import com.calnotix.pinban.student.activity.ClassDetailActivity;
import com.calnotix.pinban.student.activity.CommentDetailActivity;
import com.calnotix.pinban.student.activity.CommentListActivity;
import com.calnotix.pinban.student.activity.ConfirmOrderActivity;
import com.calnotix.pinban.student.activity.CouponsActivity;
import com.calnotix.pinban.student.activity.MainActivity;
import com.calnotix.pinban.student.activity.OrderDetailActivity;
import com.calnotix.pinban.student.activity.OrderListActivity;
import com.calnotix.pinban.student.fragment.ItemOrderFragment;
import com.calnotix.pinban.student.server.BackendServer;
import com.calnotix.pinban.student.server.Store;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.WXAppStandIn;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Booking, payment and class orders: joining a class from its detail, paying through the billing
 * stand-ins, the order lists and details, and rating a finished class.
 */
public class BookingJobsTest extends AppTestBase {

    /**
     * The phone given to loginAs. join is called with the same phone, so orders made through the
     * API belong to the member who is logged in on screen.
     */
    private static final String MEMBER = "13800000000";
    /**
     * The name rowWith matches on the class list. The tests expect it to be class id 1, as the
     * targetId and joined checks show.
     */
    private static final String PIANO = "少儿钢琴启蒙小班";

    /**
     * Runs after every test, so a test that fails between setting a paid flag and clearing it
     * cannot make later payments succeed.
     */
    @After
    public void unpaid() {
        PayResp.paid = false;
        PayTask.paid = false;
    }

    // ------------------------------------------------------------------ booking

    @Test
    public void joinClassCreatesUnpaidOrderShownForConfirmation() throws Exception {
        loginAs(MEMBER);
        BookOrderActivity book = openBooking(startMain(), PIANO);
        // The price loads asynchronously. 100.00 is the class's 120 less the ￥20 coupon chosen by
        // default.
        assertTrue(waitFor(() -> text(book, R.id.now_price).equals("100.00")));
        assertEquals("使用一张￥20元优惠券", text(book, R.id.coupon_used));

        book.findViewById(R.id.add_student).performClick();
        // With two students the price is 2 × 120 − 20 = 220. The coupon counts once per order, not
        // once per student, which the 340 for three students below confirms.
        assertTrue(waitFor(() -> text(book, R.id.now_price).equals("220.00")));
        assertEquals("已减￥20.00", text(book, R.id.minus_price));
        student(book, 0, "小红", "7");
        student(book, 1, "小明", "6");
        ((RadioButton) form(book, 1).findViewById(R.id.book_order_radio_woman)).setChecked(true);
        book.findViewById(R.id.submit).performClick();
        ConfirmOrderActivity confirm = next(book);

        // lastOrder is the order that submit just created. Its second student was marked with the
        // woman radio, which is stored as sex "2".
        Store.Order order = lastOrder();
        assertEquals("unpaid", order.state);
        assertEquals("1", order.targetId);
        assertEquals(2, order.students.size());
        assertEquals("小明", order.students.get(1).name);
        assertEquals("2", order.students.get(1).sex);
        assertEquals("220", order.pay.toPlainString());
        // join_num goes from 2 to 4 with this order's two students, so seats count as soon as the
        // unpaid order exists, before any payment.
        assertEquals("4", joined("1"));
        String screen = texts(confirm.getWindow().getDecorView());
        // The whole screen text is the failure message, so a missing name or phone shows what was
        // on screen instead.
        assertTrue(screen, screen.contains("小红") && screen.contains("小明") && screen.contains(MEMBER));
        assertEquals("2", text(confirm, R.id.amount_content));
        assertEquals("220", text(confirm, R.id.total_price));
        assertEquals("已使用一张￥20元优惠券", text(confirm, R.id.class_coupon_price));
    }

    /**
     * Every refusal here is decided on the device; the end of the test proves that no request and
     * no screen followed.
     */
    @Test
    public void studentChecksRefuseIncompleteFormsAndLimitToThree() throws Exception {
        loginAs(MEMBER);
        BookOrderActivity book = openBooking(startMain(), PIANO);
        // An empty form, then a blank age, then age 0: each submit stops at the first failed check
        // and shows that check's own toast.
        book.findViewById(R.id.submit).performClick();
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        student(book, 0, "小红", "");
        book.findViewById(R.id.submit).performClick();
        assertEquals("年龄不能为空", ShadowToast.getTextOfLatestToast());
        student(book, 0, "小红", "0");
        book.findViewById(R.id.submit).performClick();
        assertEquals("年龄最小为1", ShadowToast.getTextOfLatestToast());

        // Three taps starting from one form: the first two add forms and the third is refused, so
        // three forms remain.
        book.findViewById(R.id.add_student).performClick();
        book.findViewById(R.id.add_student).performClick();
        book.findViewById(R.id.add_student).performClick();
        assertEquals("目前最多支持三位同时拼班", ShadowToast.getTextOfLatestToast());
        ViewGroup forms = book.findViewById(R.id.student_info);
        assertEquals(3, forms.getChildCount());
        // Three students: 3 × 120 − 20 = 340.
        assertTrue(waitFor(() -> text(book, R.id.now_price).equals("340.00")));

        // A long press offers to remove that form. Confirming drops it, and the price falls back
        // to 2 × 120 − 20 = 220.
        forms.getChildAt(1).performLongClick();
        positive();
        assertEquals(2, forms.getChildCount());
        assertTrue(waitFor(() -> text(book, R.id.now_price).equals("220.00")));
        // The request log holds no joinClass call and no screen was started, so none of these
        // checks reached the server.
        assertFalse(server.requests().toString().contains("Order/joinClass"));
        assertNull(shadowOf(book).getNextStartedActivity());
    }

    /**
     * A second coupon is added through the API before the screen loads its coupons. The choice is
     * then made through the picker and finally switched off.
     */
    @Test
    public void couponChoiceSetsThePrice() throws Exception {
        loginAs(MEMBER);
        get(api("Coupon/exchange?exchange_code=PB85OFF&student_phone=" + MEMBER));
        // The exchange call before this line adds a 15%-off coupon to the member, so the booking
        // screen finds two usable coupons when it loads.
        BookOrderActivity book = openBooking(startMain(), PIANO);
        // 20 off beats 15% off 120 (18): the larger saving is chosen.
        assertTrue(waitFor(() -> text(book, R.id.now_price).equals("100.00")));
        assertEquals("(还有2张优惠券可用)", text(book, R.id.coupon_left));

        book.findViewById(R.id.coupon_layout).performClick();
        CouponsActivity picker = launchNext(book);
        RecyclerView coupons = picker.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> coupons.getAdapter() != null && coupons.getAdapter().getItemCount() == 2));
        layOut(coupons);
        // Choosing the 15%-off coupon instead gives 120 × 0.85 = 102.00, which is dearer than the
        // default's 100.00.
        rowWith(coupons, "拼班八五折券").findViewById(R.id.coupon_layout).performClick();
        // The picker only finishes, and returnResult then delivers its result to the booking
        // screen.
        returnResult(book, picker);
        assertEquals("使用一张8.5折优惠券", text(book, R.id.coupon_used));
        assertTrue(waitFor(() -> text(book, R.id.now_price).equals("102.00")));

        book.findViewById(R.id.coupon_layout).performClick();
        CouponsActivity picker2 = launchNext(book);
        // disable_coupon returns with no coupon chosen, so the full 120.00 is shown.
        picker2.findViewById(R.id.disable_coupon).performClick();
        returnResult(book, picker2);
        assertEquals("暂不使用优惠券", text(book, R.id.coupon_used));
        assertEquals("120.00", text(book, R.id.now_price));

        student(book, 0, "小红", "7");
        book.findViewById(R.id.submit).performClick();
        next(book);
        // With no coupon the stored order keeps a null couponId and pays the full 120.
        assertNull(lastOrder().couponId);
        assertEquals("120", lastOrder().pay.toPlainString());
    }

    /**
     * Without loginAs, the booking screen shows the phone and code fields and hides the coupon row
     * until the member is known.
     */
    @Test
    public void loggedOutBookingLogsInWithTheSmsCode() throws Exception {
        BookOrderActivity book = openBooking(startMain(), PIANO);
        assertEquals(View.VISIBLE, book.findViewById(R.id.login_layout).getVisibility());
        assertEquals(View.GONE, book.findViewById(R.id.coupon_layout).getVisibility());
        student(book, 0, "小红", "7");
        ((EditText) book.findViewById(R.id.phone_no)).setText("13912345678");
        book.findViewById(R.id.identifying_code).performClick();
        // The server stores the code it sends, and the test reads it through server.lastCode. It
        // waits for both the stored code and the success toast before typing it in.
        assertTrue(waitFor(() -> server.lastCode("13912345678") != null
                && "获取验证码成功".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) book.findViewById(R.id.identifying)).setText(server.lastCode("13912345678"));
        book.findViewById(R.id.submit).performClick();
        // One submit with a valid code logs in and books. The new member's id is saved in
        // preferences and becomes the order's memberId.
        ConfirmOrderActivity confirm = next(book);

        Store.Member member = server.member("13912345678");
        assertEquals(member.id, PreferenceUtils.getStudentId());
        assertEquals(member.id, lastOrder().memberId);
        assertEquals("13912345678", text(confirm, R.id.phone_content));
    }

    /**
     * There are two paths to a refusal: a class already full is stopped at its detail screen, and
     * a class that fills up while this screen is open is stopped at submit.
     */
    @Test
    public void fullClassIsRefused() throws Exception {
        loginAs(MEMBER);
        MainActivity main = startMain();
        // Tapping join on a full class only shows a toast, and no booking screen starts.
        ClassDetailActivity full = openDetail(main, "街舞Hip-hop入门");
        full.findViewById(R.id.detail_join).performClick();
        assertEquals("课程已爆满", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(full).getNextStartedActivity());

        // Three seats of the piano class's four go to another member while this one books two.
        BookOrderActivity book = openBooking(main, PIANO);
        // Another phone takes three seats through the API after this booking screen has loaded.
        // The screen's own data is older than the server's count.
        join("13700000000", "1", null, "甲", "乙", "丙");
        student(book, 0, "小红", "7");
        book.findViewById(R.id.add_student).performClick();
        student(book, 1, "小明", "6");
        // The order count is taken before submit, so the equality below proves the refused booking
        // stored nothing.
        int orders = server.orders().size();
        book.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(() -> "课程已爆满".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(orders, server.orders().size());
        assertNull(shadowOf(book).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ payment

    @Test
    public void paymentIsUnpaidUnlessTheBillingStandInPaid() throws Exception {
        loginAs(MEMBER);
        ConfirmOrderActivity confirm = bookPiano();
        // The order's code is kept to look for it in the payment requests that follow.
        String code = lastOrder().code;
        // With no paid flag set, the preselected option fails with a toast. The request log still
        // shows that its pay info was fetched for this order.
        confirm.findViewById(R.id.pay_btn).performClick();
        assertTrue(waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.requests().toString().contains("Pay/getWeiXinPayInfo?order_code=" + code));

        ((RadioButton) confirm.findViewById(R.id.cb_alipay)).setChecked(true);
        // The toast is reset so that the wait below sees the second failure's toast, not the one
        // left by the first attempt.
        ShadowToast.reset();
        confirm.findViewById(R.id.pay_btn).performClick();
        assertTrue(waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.requests().toString().contains("Pay/getAliPayInfo?order_code=" + code));
        assertEquals("unpaid", lastOrder().state);
        assertNull(shadowOf(confirm).getNextStartedActivity());

        // The server does not take the app's word for it: a prepay id nobody paid stays unpaid.
        String prepay = field(get(api("Pay/getWeiXinPayInfo?order_code=" + code)), "prepayid");
        // Confirming with the prepay id returned by the API gets status 0, and the order stays
        // unpaid.
        String answer = get(api("Pay/confirm?pay_type=pay_wechat&order_code=" + code + "&trade_info=" + prepay));
        assertTrue(answer, answer.contains("\"status\":0"));
        assertEquals("unpaid", lastOrder().state);

        // The last choice is remembered for the next payment.
        ConfirmOrderActivity again = Robolectric.buildActivity(ConfirmOrderActivity.class, confirm.getIntent())
                .setup().get();
        // A new screen built from the same intent starts with the Alipay radio checked, so the
        // choice outlived the first screen.
        assertTrue(((RadioButton) again.findViewById(R.id.cb_alipay)).isChecked());
    }

    @Test
    public void paidOrderOpensSuccessWithRedPacketToShare() throws Exception {
        loginAs(MEMBER);
        ConfirmOrderActivity confirm = bookPiano();
        // The flag is set only for this tap, so only this payment succeeds. The @After method
        // clears it as well if an assertion fails before the reset below.
        PayResp.paid = true;
        confirm.findViewById(R.id.pay_btn).performClick();
        BookOrderSuccessActivity success = next(confirm);
        PayResp.paid = false;

        Store.Order order = lastOrder();
        assertEquals("paid", order.state);
        assertEquals("pay_wechat", order.payWay);
        // The red-packet text arrives asynchronously after the success page opens.
        assertTrue(waitFor(() -> text(success, R.id.coupon_content).equals("恭喜您获得 10元 大礼包")));
        success.findViewById(R.id.share).performClick();
        // The count is taken before sharing, so exactly one new request must come from picking the
        // timeline item.
        int sent = WXAppStandIn.getSentRequests().size();
        pickSheetItem("朋友圈");
        List<?> requests = WXAppStandIn.getSentRequests();
        assertEquals(sent + 1, requests.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) requests.get(requests.size() - 1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        // The shared link carries class id 1, the coupon flag and the order's redCode as
        // verification.
        assertEquals("http://www.share.example/class.html?id=1&coupon=1&verification=" + order.redCode,
                ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("我发了10元红包给大家，先到先得！手慢无", req.message.description);

        // WeChat reports the share to the app's entry activity; the success page moves on to the orders.
        Activity entry = launchNext(success);
        // Both screens finish: the entry activity after taking the share result, and the success
        // page after starting the order list with order_state 0.
        assertTrue(entry.isFinishing());
        assertTrue(success.isFinishing());
        Intent orders = shadowOf(success).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(0, orders.getIntExtra("order_state", -1));
    }

    // ------------------------------------------------------------------ orders

    @Test
    public void orderListsShowTheMembersOrdersByType() throws Exception {
        loginAs(MEMBER);
        // The store already holds one order for MEMBER that waits for a rating. These calls add an
        // unpaid class 1 order, a class 3 order then marked paid, and a class 4 order for another
        // phone that none of this member's lists may show.
        String unpaid = join(MEMBER, "1", null, "小红");
        String paid = join(MEMBER, "3", null, "小明");
        order(paid).state = "paid";
        join("13700000000", "4", null, "别人");
        MainActivity main = startMain();

        OrderListActivity all = openOrders(main, R.id.all_order_layout);
        // The 全部 page, type "", lists this member's three orders, newest first: the class 3 order,
        // then the class 1 order, then the store's older one.
        List<String> rows = rows(all, "");
        assertEquals(3, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("暑期游泳速成班") && rows.get(0).contains("进行中"));
        assertTrue(rows.get(1), rows.get(1).contains("少儿钢琴启蒙小班") && rows.get(1).contains("待付款"));
        assertTrue(rows.get(2), rows.get(2).contains("钢琴集体课") && rows.get(2).contains("待评价"));

        OrderListActivity service = openOrders(main, R.id.service_order_layout);
        // Type "2" holds only paid orders that are in progress, and type "3" further down holds
        // only orders awaiting a rating.
        rows = rows(service, "2");
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("暑期游泳速成班"));

        OrderListActivity toRate = openOrders(main, R.id.comment_order_layout);
        rows = rows(toRate, "3");
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("钢琴集体课"));

        // Row 1 of 全部 is the unpaid order. Its detail shows the code, the student and the full
        // 120, since no coupon was used.
        OrderDetailActivity detail = openDetail(all, "", 1);
        assertEquals(unpaid, text(detail, R.id.order_id));
        assertEquals("小红", text(detail, R.id.student_name));
        assertEquals("120", text(detail, R.id.total_price));
    }

    @Test
    public void tabsChosenWhileTheirPagesLoadListEachOrderOnceAndOutliveAFailure() throws Exception {
        loginAs(MEMBER);
        order(join(MEMBER, "3", null, "小明")).state = "paid";
        MainActivity main = startMain();
        // Every AsyncTask the order pages start is held in this list instead of running, so tabs
        // can be tapped while their requests are still pending.
        List<Runnable> held = new java.util.ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);

        // 进行中 is chosen while its first page is still on the way: its reload takes over.
        OrderListActivity list = openOrders(main, R.id.all_order_layout);
        tapTab(list, "进行中");
        // Both held requests run at once on their own threads. The 进行中 page must end with its
        // single paid order listed exactly once.
        release(held);
        settle(500);
        assertEquals(1, rows(list, "2").size());

        // The tabs are passed through to 待评价 at once, so 全部 leaves while its list is on the way,
        // and the network fails.
        OrderListActivity again = openOrders(main, R.id.all_order_layout);
        tapTab(again, "进行中");
        tapTab(again, "待评价");
        // The proxy port is set to 1 before the held requests run, and that is the failure this
        // test relies on. The server is started again before the toast is checked, and the failure
        // must show as the generic toast.
        System.setProperty("http.proxyPort", "1");
        release(held);
        settle(300);
        BackendServer.start();
        assertEquals("操作失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingAnUnpaidOrderReturnsItsCouponAndSeat() throws Exception {
        loginAs(MEMBER);
        // couponKind "1" makes join use the member's first usable type-1 coupon, so the order
        // holds a couponId.
        String code = join(MEMBER, "1", "1", "小红");
        Long coupon = order(code).couponId;
        assertNotNull(coupon);
        OrderListActivity list = openOrders(startMain(), R.id.all_order_layout);
        OrderDetailActivity detail = openDetail(list, "", 0);
        // Cancelling asks for confirmation first, and the detail finishes once the cancel has gone
        // through.
        detail.findViewById(R.id.cancel_order).performClick();
        positive();
        assertTrue(waitFor(detail::isFinishing));

        // After cancelling, the coupon is listed as usable again and join_num is back at 2 without
        // this order's one student.
        assertEquals("cancelled", order(code).state);
        assertTrue(get(api("Coupon/getList?type=1&coupon_status=1&student_phone=" + MEMBER))
                .contains("\"id\":\"" + coupon + "\""));
        assertEquals("2", joined("1"));
        // The list only reloads when it is handed the detail's result. waitForClock keeps the
        // looper clock moving while the row changes to 已取消.
        returnToList(list, detail);
        assertTrue(waitForClock(() -> rows(list, "").get(0).contains("已取消")));
    }

    @Test
    public void refundOfAPaidOrderIsAsked() throws Exception {
        loginAs(MEMBER);
        String code = join(MEMBER, "3", null, "小明");
        // Marking the order paid in the store puts it on the service page, type "2", with a refund
        // button.
        order(code).state = "paid";
        OrderListActivity list = openOrders(startMain(), R.id.service_order_layout);
        OrderDetailActivity detail = openDetail(list, "2", 0);
        assertEquals("申请退款", text(detail, R.id.bottom_btn));
        detail.findViewById(R.id.bottom_btn).performClick();
        positive();
        assertTrue(waitFor(detail::isFinishing));

        assertEquals("refunding", order(code).state);
        returnToList(list, detail);
        // A refunding order leaves the in-progress page, and the API reports it as order_status 5.
        assertTrue(waitForClock(() -> rows(list, "2").isEmpty()));
        assertTrue(get(api("Order/getDetail?order_code=" + code)).contains("\"order_status\":\"5\""));
    }

    @Test
    public void anUnpaidOrderIsPaidFromItsDetail() throws Exception {
        loginAs(MEMBER);
        String code = join(MEMBER, "1", null, "小红");
        OrderListActivity list = openOrders(startMain(), R.id.all_order_layout);
        OrderDetailActivity detail = openDetail(list, "", 0);
        assertEquals("马上支付", text(detail, R.id.bottom_btn));
        ((RadioButton) detail.findViewById(R.id.cb_alipay)).setChecked(true);
        // Alipay is chosen, so this payment is decided by the PayTask flag, not by PayResp.
        PayTask.paid = true;
        detail.findViewById(R.id.bottom_btn).performClick();
        BookOrderSuccessActivity success = next(detail);
        PayTask.paid = false;

        assertEquals("paid", order(code).state);
        assertEquals("pay_ali", order(code).payWay);
        // The success page gets the order's code as the "order_code" extra.
        assertEquals(code, success.getIntent().getStringExtra("order_code"));
    }

    @Test
    public void callingTheTeacherDialsTheirNumber() throws Exception {
        loginAs(MEMBER);
        OrderListActivity list = openOrders(startMain(), R.id.all_order_layout);
        OrderDetailActivity detail = openDetail(list, "", 0);
        // Row 0 here is the store's existing order. Its teacher's number is shown on the button
        // and then dialled.
        assertEquals("13911110001", text(detail, R.id.call_teacher));
        detail.findViewById(R.id.call_teacher).performClick();
        // The dial intent starts only after the dialog is confirmed. ACTION_DIAL opens the dialer
        // with the number and does not place the call.
        positive();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13911110001", dial.getDataString());
    }

    @Test
    public void eachStatusOffersItsOwnActions() throws Exception {
        loginAs(MEMBER);
        String unpaid = join(MEMBER, "1", null, "小红");
        String paid = join(MEMBER, "3", null, "小明");
        order(paid).state = "paid";
        // The store's first order, which already waits for a rating.
        String rate = server.orders().get(0).code;
        String refunding = join(MEMBER, "6", null, "小刚");
        order(refunding).state = "refunding";
        String cancelled = join(MEMBER, "7", null, "小丽");
        order(cancelled).state = "cancelled";

        // detail builds each detail screen straight from an order code, without going through a
        // list.
        OrderDetailActivity d = detail(unpaid);
        assertEquals("待付款", text(d, R.id.order_status));
        assertEquals(View.VISIBLE, d.findViewById(R.id.cancel_order).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.pay_view).getVisibility());
        assertEquals("马上支付", text(d, R.id.bottom_btn));
        d = detail(paid);
        assertEquals("进行中", text(d, R.id.order_status));
        assertEquals(View.GONE, d.findViewById(R.id.cancel_order).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.pay_view).getVisibility());
        assertEquals("申请退款", text(d, R.id.bottom_btn));
        d = detail(rate);
        assertEquals("待评价", text(d, R.id.order_status));
        assertEquals("确认完成并评价", text(d, R.id.bottom_btn));
        // Refunding and cancelled orders offer neither cancel nor the bottom button.
        for (String code : new String[]{refunding, cancelled}) {
            d = detail(code);
            assertEquals(View.GONE, d.findViewById(R.id.cancel_order).getVisibility());
            assertEquals(View.GONE, d.findViewById(R.id.bottom_btn).getVisibility());
        }
        assertEquals("退款中", text(detail(refunding), R.id.order_status));
        assertEquals("已取消", text(detail(cancelled), R.id.order_status));

        // The server holds to the same rules.
        assertTrue(get(api("Order/cancelOrder?student_id=1&order_code=" + paid)).contains("只有待付款的订单可以取消"));
        // Each API call made out of turn is refused with its own message, and the two states
        // checked afterwards stay unchanged.
        assertTrue(get(api("Refund?order_code=" + unpaid)).contains("该订单不能申请退款"));
        assertTrue(get(api("Pay/getAliPayInfo?order_code=" + cancelled)).contains("订单已取消"));
        assertTrue(get(api("Appraisal/submit?score_a=5&score_b=5&score_c=5&order_code=" + paid))
                .contains("该订单暂不能评价"));
        assertEquals("paid", order(paid).state);
        assertEquals("unpaid", order(unpaid).state);
    }

    // ------------------------------------------------------------------ rating

    @Test
    public void ratingAFinishedClassReachesTheTeachersComments() throws Exception {
        loginAs(MEMBER);
        MainActivity main = startMain();
        OrderListActivity toRate = openOrders(main, R.id.comment_order_layout);
        OrderDetailActivity detail = openDetail(toRate, "3", 0);
        // For an order awaiting a rating, the bottom button opens the rating screen.
        detail.findViewById(R.id.bottom_btn).performClick();
        CommentDetailActivity rating = launchNext(detail);
        // rating_3 on the vivid_star row is expected to store score_b as 3, while score_a and
        // score_c stay at 5, as the final check shows.
        rating.findViewById(R.id.vivid_star).findViewById(R.id.rating_3).performClick();
        ((EditText) rating.findViewById(R.id.edit)).setText("老师讲得很清楚");
        rating.findViewById(R.id.submit).performClick();
        // Submitting opens an order list, where the rated order shows as 已完成 and no longer appears
        // on the to-rate page.
        OrderListActivity after = next(rating);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        assertEquals("rated", server.orders().get(0).state);
        assertTrue(waitFor(() -> !rows(after, "").isEmpty() && rows(after, "").get(0).contains("已完成")));
        assertTrue(rows(openOrders(main, R.id.comment_order_layout), "3").isEmpty());

        ClassDetailActivity piano = openDetail(main, PIANO);
        piano.findViewById(R.id.more_comment).performClick();
        CommentListActivity comments = launchNext(piano);
        RecyclerView list = comments.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0));
        layOut(list);
        // The new comment must appear on the class's comment list with that display name in the
        // same row.
        assertTrue(texts(rowWith(list, "老师讲得很清楚")).contains("小鹦鹉"));
        assertTrue(get(api("Appraisal/getList?object_id=1&search_type=teacher"))
                .contains("\"score_a\":\"5\",\"score_b\":\"3\",\"score_c\":\"5\""));
    }

    // ------------------------------------------------------------------ helpers

    private static String api(String path) {
        // Every path is resolved under the student Home API base.
        return "http://api.example/student/Home/" + path;
    }

    /**
     * Reads one string from the answer's data object. It throws if data or the field is missing.
     */
    private static String field(String json, String name) {
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data").get(name).getAsString();
    }

    /** How many students the server counts in the class. */
    private static String joined(String classId) throws Exception {
        return JsonParser.parseString(get(api("Class/getDetail?class_id=" + classId))).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("class_info").get("join_num").getAsString();
    }

    /**
     * Joins a class through the server as the member of this phone would, with the first usable
     * coupon of that kind when couponKind names one; returns the order code.
     */
    private String join(String phone, String classId, String couponKind, String... names) throws Exception {
        // A phone with no member yet is logged in through the code the server stores. The member
        // lookup further down relies on that login having created the member.
        if (server.member(phone) == null) {
            get(api("Member/getVerificationCode?device=android&phone=" + phone));
            get(api("Member/login?phone=" + phone + "&code=" + server.lastCode(phone)));
        }
        // Builds the student_json array by hand, with age 8 and sex 1 for every name. Once
        // something follows '[' the length is over 1, so a comma goes before every element but the
        // first.
        StringBuilder json = new StringBuilder("[");
        for (String name : names) {
            json.append(json.length() > 1 ? "," : "").append("{\"name\":\"").append(name)
                    .append("\",\"age\":\"8\",\"sex\":\"1\"}");
        }
        // An empty coupon_id means the order uses no coupon.
        String coupon = "";
        if (couponKind != null) {
            JsonObject list = JsonParser.parseString(get(api("Coupon/getList?coupon_status=1&type=" + couponKind
                    + "&student_phone=" + phone))).getAsJsonObject();
            // Takes the first coupon listed; fails with an exception if the member has none of
            // that kind.
            coupon = list.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        }
        // The array is closed and URL-encoded only here, so names and quotes stay intact inside
        // the query.
        String answer = get(api("Order/joinClass?pay_way=1&class_id=" + classId + "&coupon_id=" + coupon
                + "&student_id=" + server.member(phone).id + "&student_json="
                + URLEncoder.encode(json.append("]").toString(), "UTF-8")));
        return field(answer, "order_code");
    }

    /**
     * Finds an order by code in a linear search and fails the test, rather than returning null,
     * when no order matches.
     */
    private Store.Order order(String code) {
        for (Store.Order o : server.orders()) {
            if (o.code.equals(code)) return o;
        }
        throw new AssertionError("no order " + code);
    }

    private Store.Order lastOrder() {
        List<Store.Order> all = server.orders();
        // The store's last entry; tests call this right after a booking to get that booking's
        // order.
        return all.get(all.size() - 1);
    }

    /**
     * Casts the view to TextView, so the id must name a TextView or a subclass.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the activity has started another, then launches that one. */
    private static <T extends Activity> T next(Activity from) {
        // The message includes the latest toast, showing what the screen reported when it did not
        // move on.
        assertTrue("nothing started by " + from + ", toast: " + ShadowToast.getTextOfLatestToast(),
                waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        return launchNext(from);
    }

    /** Runs the main looper with its clock moving, for what waits on animations. */
    private static boolean waitForClock(BooleanSupplier condition) {
        return waitFor(() -> {
            // Each poll advances the main looper's clock by 50 ms, so delayed posts and animations
            // run before the condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /**
     * Confirms the latest dialog, which must be a MaterialDialog or the cast fails.
     */
    private static void positive() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // settle gives the click's work time to run before the caller checks its effects.
        settle(50);
    }

    private static void pickSheetItem(String title) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The first AdapterView found depth-first in the sheet holds the choices. Each item is
        // built fresh through getView so its text can be matched.
        AdapterView<?> grid = find(sheet.getWindow().getDecorView(), AdapterView.class);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (texts(item).contains(title)) {
                grid.performItemClick(item, i, grid.getAdapter().getItemId(i));
                settle(50);
                return;
            }
        }
        throw new AssertionError("no " + title + " in the sheet");
    }

    /**
     * Searches depth-first, the root included, and returns the first view of the type, or null if
     * there is none.
     */
    private static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void layOut(View view) {
        // Lays the list out 1080 wide and 20000 tall, so the RecyclerView attaches enough child
        // rows; rowWith only searches rows that are attached.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    private static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // The message lists every attached row's text to show what was there.
        throw new AssertionError("no row with " + text + " in\n" + texts(list));
    }

    /** The 拼班 tab's list, then the detail of the class of this name, loaded. */
    private static ClassDetailActivity openDetail(MainActivity main, String name) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1));
        layOut(list);
        rowWith(list, name).findViewById(R.id.layout).performClick();
        ClassDetailActivity detail = launchNext(main);
        // The detail counts as loaded once its price text is non-empty.
        assertTrue(waitFor(() -> ((TextView) detail.findViewById(R.id.detail_price)).length() > 0));
        return detail;
    }

    private static BookOrderActivity openBooking(MainActivity main, String name) {
        ClassDetailActivity detail = openDetail(main, name);
        detail.findViewById(R.id.detail_join).performClick();
        return launchNext(detail);
    }

    private static View form(BookOrderActivity book, int index) {
        return ((ViewGroup) book.findViewById(R.id.student_info)).getChildAt(index);
    }

    /**
     * Fills the name and age of the form at that index; the form must already exist.
     */
    private static void student(BookOrderActivity book, int index, String name, String age) {
        ((EditText) form(book, index).findViewById(R.id.book_order_student_name)).setText(name);
        ((EditText) form(book, index).findViewById(R.id.book_order_age)).setText(age);
    }

    private ConfirmOrderActivity bookPiano() {
        BookOrderActivity book = openBooking(startMain(), PIANO);
        // Waiting for 100.00 makes sure the default coupon has loaded before submit.
        assertTrue(waitFor(() -> text(book, R.id.now_price).equals("100.00")));
        student(book, 0, "小红", "7");
        book.findViewById(R.id.submit).performClick();
        return next(book);
    }

    /** Hands the picker's result back to the screen that asked for it, as the framework does. */
    private static void returnResult(Activity asker, Activity picker) {
        assertTrue(picker.isFinishing());
        // The picker's own intent is the request passed back; the result code and data are
        // whatever the picker set before finishing.
        shadowOf(asker).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle(50);
    }

    /** 我的, logged in, then one of its order entries. */
    private static OrderListActivity openOrders(MainActivity main, int entry) {
        // Opens the 我的 tab first, where the order entries live, and waits for it before tapping
        // one.
        main.findViewById(R.id.wode_btn).performClick();
        settle(100);
        main.findViewById(entry).performClick();
        return launchNext(main);
    }

    /** Taps the order list's tab with this title, once the screen has been drawn. */
    private static void tapTab(OrderListActivity orders, String title) {
        // Runs the looper 50 ms first so the tab strip has laid out its tabs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The tab strip's first child holds one TextView per tab, and every tab with a matching
        // title is clicked.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) orders.findViewById(R.id.mTabs)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (title.contentEquals(((TextView) tabs.getChildAt(i)).getText())) tabs.getChildAt(i).performClick();
        }
    }

    /** Lets the held order requests run, each on its own thread, as the task pool would. */
    private static void release(List<Runnable> held) {
        // The list is copied and cleared first, so tasks queued while these run are held for a
        // later release.
        List<Runnable> now = new java.util.ArrayList<>(held);
        held.clear();
        for (Runnable task : now) new Thread(task).start();
    }

    private static ItemOrderFragment page(OrderListActivity orders, String type) {
        for (android.support.v4.app.Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // Each order page is an ItemOrderFragment that gets its type in the "parameter"
            // argument: "" for 全部, "2" for 进行中 and "3" for 待评价.
            if (f instanceof ItemOrderFragment && type.equals(f.getArguments().getString("parameter"))) {
                return (ItemOrderFragment) f;
            }
        }
        throw new AssertionError("no order page " + type);
    }

    private static android.widget.ListView listOf(OrderListActivity orders, String type) {
        View root = page(orders, type).getView();
        // The rows live in the inner ListView of the pull-to-refresh wrapper.
        return ((PullToRefreshListView) root.findViewById(R.id.fragment_order_listview)).getRefreshableView();
    }

    /** What each row of that order page shows, once its list has come. */
    private static List<String> rows(OrderListActivity orders, String type) {
        View root = page(orders, type).getView();
        // A page counts as loaded once its adapter is set or its no_list view shows; the second
        // case returns an empty list.
        assertTrue(waitFor(() -> listOf(orders, type).getAdapter() != null
                || root.findViewById(R.id.no_list).getVisibility() == View.VISIBLE));
        android.widget.ListView list = listOf(orders, type);
        List<String> rows = new java.util.ArrayList<>();
        if (list.getAdapter() == null) return rows;
        int headers = list.getHeaderViewsCount();
        // Header and footer views are skipped, so index 0 of the result is the first order.
        for (int i = headers; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            rows.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /** Taps a row of the order page, as the user does, and opens the loaded detail. */
    private static OrderDetailActivity openDetail(OrderListActivity orders, String type, int row) {
        assertTrue(rows(orders, type).size() > row);
        android.widget.ListView list = listOf(orders, type);
        // Row numbers leave out headers, so the click position adds them back.
        int position = row + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        OrderDetailActivity detail = launchNext(orders);
        assertTrue(waitFor(() -> text(detail, R.id.order_status).length() > 0));
        return detail;
    }

    private static OrderDetailActivity detail(String code) {
        Intent intent = new Intent().putExtra("order_code", code);
        // The explicit component lets the screen be built directly from an order code.
        intent.setClassName("com.calnotix.pinban.student", OrderDetailActivity.class.getName());
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> text(d, R.id.order_status).length() > 0));
        return d;
    }

    /** The detail finished with its result: the list page that opened it gets it back. */
    private static void returnToList(OrderListActivity list, OrderDetailActivity detail) {
        // Null data is passed: the list reacts to the result itself, which the tests rely on to
        // reload it.
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
    }
}
