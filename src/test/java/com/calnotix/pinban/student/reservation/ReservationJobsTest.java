/*
 * Robolectric tests that drive the student app's 约课 flow end to end: filling the 约课 tab,
 * publishing, waiting on WaitingActivity, choosing or cancelling, and the timeout question. Each
 * field on the tab is filled by a child activity: the test peeks the parent's pending start
 * intent, launches it with launchNext, acts in the child, then hands the child's result back with
 * returnResult against the intent it peeked. Outcomes are checked on screen and on the shared test
 * server, through its HTTP detail endpoint and its request log. Tests depend on seed members 1 and
 * 2 and their data.
 */
package com.calnotix.pinban.student.reservation;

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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.search.core.PoiInfo;
import com.calnotix.pinban.student.AppTestBase;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.AnswerCompanyActivity;
import com.calnotix.pinban.student.activity.AnswerTeacherActivity;
import com.calnotix.pinban.student.activity.BookOrderActivity;
import com.calnotix.pinban.student.activity.LoginActivity;
import com.calnotix.pinban.student.activity.MainActivity;
import com.calnotix.pinban.student.activity.WaitingActivity;
import com.calnotix.pinban.student.fragment.CalnotixFragment;
import com.calnotix.pinban.student.server.Store;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The 约课 jobs: publishing a reservation, waiting for teachers, choosing one. */
public class ReservationJobsTest extends AppTestBase {

    /**
     * Base of every HTTP call these tests make; sent() matches request paths against the
     * "/student/Home/" part of it, so the two must change together.
     */
    private static final String API = "http://api.example/student/Home/";
    /** The seed member (id 1) who holds a paid booking of 望京舞蹈教室. */
    private static final String PHONE = "13800000000";
    /** The seed member (id 2) whose reservation was published two hours ago. */
    private static final String LATE_PHONE = "13811112222";

    /**
     * Publishes with the member's own address and extra teacher filters, then checks the waiting
     * screen and the stored reservation.
     */
    @Test
    public void publishesAReservationFromTheTab() throws Exception {
        loginAs(PHONE);
        MainActivity main = startMain();
        View tab = openTab(main);

        pickCourse(main, tab, "钢琴");
        // pickTime returns Unix seconds while encodeTime4 is given milliseconds, hence the factor
        // of 1000.
        long time = pickTime(tab);
        assertEquals(StringUtils.encodeTime4(time * 1000), text(tab, R.id.course_time));
        ((EditText) tab.findViewById(R.id.course_limit)).setText("6");
        ((EditText) tab.findViewById(R.id.course_amount)).setText("2");

        // 上课地点: my own address, found by the place search
        tab.findViewById(R.id.course_address_layout).performClick();
        // The intent is peeked before launchNext so returnResult can later pair the child's result
        // with this exact request.
        Intent placeRequest = shadowOf(main).peekNextStartedActivity();
        Activity place = launchNext(main);
        // sort2 switches the place screen from its default classroom tab (sort1) to the address
        // search.
        place.findViewById(R.id.sort2).performClick();
        place.findViewById(R.id.address_text).performClick();
        Intent pickerRequest = shadowOf(place).peekNextStartedActivity();
        Activity picker = launchNext(place);
        ((EditText) picker.findViewById(R.id.edit)).setText("中关村");
        ListView list = picker.findViewById(R.id.list);
        // Search results arrive asynchronously, so the list is polled until the expected place
        // shows up.
        assertTrue(waitFor(() -> names(list).contains("中关村广场")));
        assertFalse("bus and subway stations are left out", names(list).contains("中关村"));
        int row = names(list).indexOf("中关村广场");
        // performItemClick needs a row view, so one is built from the adapter for that position.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        // The picker was started by the place screen, so its result goes there and not to main.
        returnResult(place, pickerRequest, picker);
        // The place text joins the address and the place name with a space; the extra detail from
        // address_text2 is then appended with no separator, as the next assertion shows.
        assertEquals("海淀区中关村大街 中关村广场", text(place, R.id.address_text));
        ((EditText) place.findViewById(R.id.address_text2)).setText("3层");
        place.findViewById(R.id.sure_btn).performClick();
        returnResult(main, placeRequest, place);
        assertEquals("海淀区中关村大街 中关村广场3层", text(tab, R.id.course_address));

        // 更多选项: a woman teacher at 150 元
        tab.findViewById(R.id.course_more_layout).performClick();
        Intent moreRequest = shadowOf(main).peekNextStartedActivity();
        Activity more = launchNext(main);
        more.findViewById(R.id.book_order_radio_woman).performClick();
        ((EditText) more.findViewById(R.id.price_max)).setText("150");
        more.findViewById(R.id.submit).performClick();
        returnResult(main, moreRequest, more);
        assertEquals("性别: 女    价格: 150元", text(tab, R.id.course_more));

        tab.findViewById(R.id.btn).performClick();
        // Publishing waits for the server, so the test polls until main has started the next
        // activity.
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        WaitingActivity waiting = launchNext(main);
        View screen = waiting.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(screen).contains("有1位老师应约")));
        assertTrue(texts(screen), texts(screen).contains("王晓琳\n老师\n"));
        assertTrue("the course, then its category, as when reopened", texts(screen).contains("钢琴\n-音乐\n"));
        assertTrue(texts(screen).contains("150元"));
        assertTrue(texts(screen).contains("海淀区中关村大街 中关村广场3层"));

        // Reads member 1's reservation back from the server; detail() fails unless the status is
        // 1.
        JsonObject data = detail("1");
        JsonObject info = data.getAsJsonObject("reservation_info");
        assertEquals("钢琴", info.get("course_name").getAsString());
        // The server keeps the training time in the same Unix seconds that pickTime returned.
        assertEquals(String.valueOf(time), info.get("training_time").getAsString());
        assertEquals("海淀区中关村大街 中关村广场3层", info.get("training_address").getAsString());
        assertEquals(List.of("王晓琳"), teacherNames(data));
        // No classroom was chosen, so publishing must not have sent the classroom choice request.
        assertFalse(sent("Classroom/choose"));
    }

    /**
     * Picks the member's booked classroom; publishing is refused until the booking's time slots
     * include the class time.
     */
    @Test
    public void publishesAtABookedClassroomOnlyWithinTheBooking() throws Exception {
        loginAs(PHONE);
        MainActivity main = startMain();
        View tab = openTab(main);
        pickCourse(main, tab, "钢琴");
        long time = pickTime(tab);
        ((EditText) tab.findViewById(R.id.course_limit)).setText("4");
        ((EditText) tab.findViewById(R.id.course_amount)).setText("1");

        // 上课地点: the classroom tab lists the member's paid bookings
        tab.findViewById(R.id.course_address_layout).performClick();
        Intent placeRequest = shadowOf(main).peekNextStartedActivity();
        Activity place = launchNext(main);
        assertTrue(((RadioButton) place.findViewById(R.id.sort1)).isChecked());
        // The classroom list sits inside the pager of the place screen.
        RecyclerView rooms = place.findViewById(R.id.pager).findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> texts(rooms).contains("望京舞蹈教室")));
        View room = row(rooms, "望京舞蹈教室");
        assertTrue(texts(room).contains("可容纳20人"));
        // the booking does not cover the chosen time, so the row says so
        assertEquals(View.VISIBLE, room.findViewById(R.id.classroom_state).getVisibility());
        place.findViewById(R.id.sure_btn).performClick();
        // Confirming with nothing tapped is refused with a toast, so the row's layout is tapped
        // before confirming again.
        assertEquals("请选择一个教室", ShadowToast.getTextOfLatestToast());
        room.findViewById(R.id.layout).performClick();
        place.findViewById(R.id.sure_btn).performClick();
        returnResult(main, placeRequest, place);
        assertEquals("北京市朝阳区望京SOHO T2 506", text(tab, R.id.course_address));

        tab.findViewById(R.id.btn).performClick();
        // The refusal comes after a round trip, so the toast is polled; nothing is submitted and
        // no screen is opened.
        assertTrue(waitFor(() -> "上课时间不在您预订的教室时段内".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(sent("Reservation/submit"));
        assertNull(shadowOf(main).peekNextStartedActivity());

        // once the member's booking covers the time, the same choice is published
        Store.Order booking = null;
        // Finds member 1's classroom order for classroom 1 in the seed data; if the seed lacks it,
        // booking stays null.
        for (Store.Order o : server.orders()) {
            if (o.kind.equals("classroom") && o.memberId.equals("1") && o.targetId.equals("1")) booking = o;
        }
        // Replaces the booking's slots with the class time and the slot 1800 seconds (half an
        // hour) after it, so the booking now covers the class.
        booking.slots.clear();
        booking.slots.add(time);
        booking.slots.add(time + 1800);
        tab.findViewById(R.id.btn).performClick();
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        assertEquals(WaitingActivity.class.getName(), shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
        JsonObject info = detail("1").getAsJsonObject("reservation_info");
        assertEquals("北京市朝阳区望京SOHO T2 506", info.get("training_address").getAsString());
        // The stored area is the district of the classroom's address.
        assertEquals("朝阳区", info.get("area").getAsString());
    }

    /**
     * Walks the tab's checks in order: login, course, time, class size, then place.
     */
    @Test
    public void refusesMissingChoices() throws Exception {
        // No loginAs here, so publishing first sends the member to LoginActivity.
        MainActivity main = startMain();
        View tab = openTab(main);
        // login first
        tab.findViewById(R.id.btn).performClick();
        // getNextStartedActivity removes the login intent, so later peeks on main do not see it.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        loginAs(PHONE);

        // the place screen asks for course and time before it lists classrooms
        tab.findViewById(R.id.course_address_layout).performClick();
        Activity place = launchNext(main);
        // Without a course and a time the place screen lists no classrooms and shows this hint
        // instead.
        assertEquals("请先设置课程分类和上课时间", text(place, R.id.course_time_or_sort));
        place.findViewById(R.id.close).performClick();

        tab.findViewById(R.id.btn).performClick();
        assertEquals("请选择课程分类", ShadowToast.getTextOfLatestToast());
        pickCourse(main, tab, "钢琴");
        tab.findViewById(R.id.btn).performClick();
        assertEquals("上课时间不能为空", ShadowToast.getTextOfLatestToast());
        pickTime(tab);
        ((EditText) tab.findViewById(R.id.course_limit)).setText("2");
        ((EditText) tab.findViewById(R.id.course_amount)).setText("3");
        // Amount 3 against a limit of 2 is refused; with 2 it passes, so an amount equal to the
        // limit is allowed.
        tab.findViewById(R.id.btn).performClick();
        assertEquals("报名人数不得大于班级人数上限", ShadowToast.getTextOfLatestToast());
        ((EditText) tab.findViewById(R.id.course_amount)).setText("2");
        tab.findViewById(R.id.btn).performClick();
        assertEquals("上课地点不能为空", ShadowToast.getTextOfLatestToast());
        // Gives any stray request time to reach the server before its log is checked.
        settle(200);
        assertFalse(sent("Reservation/submit"));
        assertFalse(sent("Classroom/choose"));
    }

    /**
     * Publishes course 101 directly over HTTP, so the waiting screen loads everything from the
     * server.
     */
    @Test
    public void waitingShowsTheTeachersWhoTeachTheCourse() throws Exception {
        loginAs(PHONE);
        String id = publish("101");
        MainActivity main = startMain();
        WaitingActivity waiting = openWaiting(main);
        View screen = waiting.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(screen).contains("有2位老师应约")));
        String shown = texts(screen);
        assertTrue(shown, shown.contains("钢琴\n-音乐\n"));
        assertTrue(shown, shown.contains("北京市朝阳区望京SOHO T1 1203"));
        // Each teacher row reads name, role label, introduction, then price, one per line.
        assertTrue(shown, shown.contains("王晓琳\n老师\n用心教好每一个孩子，让钢琴成为一生的朋友。\n120元"));
        assertTrue(shown, shown.contains("启航艺术学校\n机构\n音乐、书法小班教学，名师授课。\n90元"));
        JsonObject data = detail("1");
        assertEquals(id, data.getAsJsonObject("reservation_info").get("id").getAsString());
        // The on-screen order matches the order of the server's teacher_list.
        assertEquals(List.of("王晓琳", "启航艺术学校"), teacherNames(data));
    }

    /**
     * A single teacher opens AnswerTeacherActivity with the reservation attached; an institution
     * opens AnswerCompanyActivity, whose 预约 goes on to BookOrderActivity.
     */
    @Test
    public void choosingATeacherOpensTheBookingForTheirClass() throws Exception {
        loginAs(PHONE);
        String id = publish("101");
        MainActivity main = startMain();
        WaitingActivity waiting = openWaiting(main);
        RecyclerView teachers = waiting.findViewById(R.id.recycler_view);
        // Polls until both answering teachers have rows.
        assertTrue(waitFor(() -> teachers.getChildCount() == 2));

        // a teacher on their own: their page with the booking bar
        click(teachers, "王晓琳");
        Intent toTeacher = shadowOf(waiting).peekNextStartedActivity();
        assertEquals(AnswerTeacherActivity.class.getName(), toTeacher.getComponent().getClassName());
        // These extras tell the teacher page it was opened from a reservation and which one.
        assertEquals("jump_from_calnotix", toTeacher.getStringExtra("jump_from"));
        assertEquals(id, toTeacher.getStringExtra("reservation_id"));
        Activity teacher = launchNext(waiting);
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.book_layout).getVisibility());
        assertTrue(waitFor(() -> "王晓琳".equals(text(teacher, R.id.company_name))));
        // The teacher page is finished so that the next started activity comes from the
        // institution tap.
        teacher.finish();

        // an institution: its page, then 预约
        click(teachers, "启航艺术学校");
        Activity company = launchNext(waiting);
        assertEquals(AnswerCompanyActivity.class, company.getClass());
        assertEquals("90", text(company, R.id.teacher_price));
        assertTrue(waitFor(() -> "启航艺术学校".equals(text(company, R.id.company_name))));
        company.findViewById(R.id.book_layout).performClick();
        assertTrue(waitFor(() -> shadowOf(company).peekNextStartedActivity() != null));
        // Consumes the booking intent instead of launching it; only its extras are checked.
        Intent booking = shadowOf(company).getNextStartedActivity();
        assertEquals(BookOrderActivity.class.getName(), booking.getComponent().getClassName());
        String classId = booking.getStringExtra("class_id");
        assertEquals("钢琴", booking.getStringExtra("class_name"));
        assertEquals("90", booking.getStringExtra("price"));
        assertEquals("北京市朝阳区望京SOHO T1 1203", booking.getStringExtra("class_address"));

        // After the institution is chosen the detail answers with status 0, which detail() would
        // reject.
        assertTrue(get(API + "Reservation/getDetail?student_id=1").contains("\"status\":0"));
        // The class behind the booking must exist on the server under the institution's
        // reservation class name.
        String klass = get(API + "Class/getDetail?class_id=" + classId);
        assertTrue(klass, klass.contains("启航艺术学校·钢琴约课班"));
    }

    @Test
    public void cancellingEndsTheWaitAndLeadsBackToTheTab() throws Exception {
        loginAs(PHONE);
        publish("302");
        MainActivity main = startMain();
        WaitingActivity waiting = openWaiting(main);
        assertTrue(waitFor(() -> texts(waiting.getWindow().getDecorView()).contains("有1位老师应约")));
        waiting.findViewById(R.id.cancel).performClick();
        // Cancelling first asks for confirmation in a MaterialDialog, the most recent dialog
        // shown.
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getView()).contains("是否确认取消约课"));
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(waitFor(waiting::isFinishing));
        // Once cancelled, member 1 has no reservation in progress.
        assertTrue(get(API + "Reservation/getDetail?student_id=1").contains("暂无进行中的约课"));

        // with none open, 去约课 opens the 约课 tab
        WaitingActivity empty = openWaiting(main);
        assertTrue(waitFor(() -> empty.findViewById(R.id.jump_to_calnotix_layout).getVisibility() == View.VISIBLE));
        empty.findViewById(R.id.jump_to_calnotix).performClick();
        Intent back = shadowOf(empty).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The intent is delivered to the running main activity through onNewIntent rather than
        // launching a new one; main then selects the 约课 tab.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, back);
        settle(100);
        assertTrue(((RadioButton) main.findViewById(R.id.calnotix_btn)).isChecked());
        assertTrue(calnotix(main).isVisible());
    }

    /**
     * Member 2's reservation is two hours old, so the timeout question shows as soon as the
     * waiting screen opens.
     */
    @Test
    public void anHourWithoutAnswerAsksWhetherToKeepWaiting() throws Exception {
        loginAs(LATE_PHONE);
        MainActivity main = startMain();
        WaitingActivity waiting = openWaiting(main);
        MaterialDialog ask = timeoutDialog();
        assertTrue(texts(waiting.getWindow().getDecorView()).contains("北京市朝阳区国贸体育中心"));
        // 取消等待 cancels the reservation
        ask.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(waitFor(waiting::isFinishing));
        assertTrue(get(API + "Reservation/getDetail?student_id=2").contains("暂无进行中的约课"));

        // 继续等待 keeps it, and the question is not asked again
        server.reset();
        openWaiting(main);
        timeoutDialog().getActionButton(DialogAction.POSITIVE).performClick();
        // 继续等待 stores this preference, which keeps the question from being asked again.
        assertTrue(PreferenceUtils.getCloseCalnotix());
        // The last dialog is kept so that, after reopening, identity shows no new dialog was
        // created.
        Dialog last = ShadowDialog.getLatestDialog();
        WaitingActivity again = openWaiting(main);
        assertTrue(waitFor(() -> texts(again.getWindow().getDecorView()).contains("北京市朝阳区国贸体育中心")));
        settle(200);
        assertTrue(last == ShadowDialog.getLatestDialog());
        assertTrue(detail("2").has("reservation_info"));
    }

    /**
     * Opens WaitingActivity with a publish time just short of one hour old and lets the clock pass
     * the hour.
     */
    @Test
    public void theDialReachesAnHourAndAsksWhetherToKeepWaiting() throws Exception {
        loginAs(PHONE);
        // no seed teacher has taught 20 years, so none answers and the dial keeps running
        String body = get(API + "Reservation/submit?student_id=1&teacher_sex=0&teacher_age=20&course_id=101"
                + "&max_num=6&join_num=2&classroom_id=&training_time=" + (System.currentTimeMillis() / 1000 + 86400)
                + "&training_address=" + java.net.URLEncoder.encode("北京市朝阳区望京SOHO T1 1203", "UTF-8"));
        // the screen as the 约课 tab opens it, for a reservation published 59 min 58 s ago
        Intent intent = new Intent(InstrumentationRegistry.getInstrumentation().getTargetContext(), WaitingActivity.class)
                .putExtra("reservation_id", JsonParser.parseString(body).getAsJsonObject()
                        .getAsJsonObject("data").get("reservation_id").getAsString())
                .putExtra("publish_time", "" + (System.currentTimeMillis() - 3598000))
                .putExtra("training_time", "" + (System.currentTimeMillis() / 1000 + 86400))
                .putExtra("public_address", "北京市朝阳区望京SOHO T1 1203")
                .putExtra("public_title", "音乐").putExtra("public_sub_title", "钢琴");
        // publish_time is 3,598,000 ms (59 min 58 s) ago and training_time is one day ahead in
        // seconds.
        WaitingActivity waiting = Robolectric.buildActivity(WaitingActivity.class, intent).setup().get();
        settle(300);
        // After 300 ms the hour is not yet up, so no dialog may be showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Five more seconds of main-looper time carry the dial past 60 minutes (2 s were left), so
        // the question must appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        timeoutDialog();
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.timer_layout).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    private static CalnotixFragment calnotix(MainActivity main) {
        // Finds the 约课 fragment among main's fragments; fails the test if none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CalnotixFragment) return (CalnotixFragment) f;
        }
        throw new AssertionError("no 约课 fragment");
    }

    /** Taps the 约课 footer button and returns the tab's view. */
    private static View openTab(MainActivity main) {
        // The footer click switches fragments, so the looper is settled before the fragment is
        // looked up.
        main.findViewById(R.id.calnotix_btn).performClick();
        settle(100);
        CalnotixFragment tab = calnotix(main);
        assertTrue(tab.isVisible());
        return tab.getView();
    }

    /** 我的 → 等待上课. */
    private static WaitingActivity openWaiting(MainActivity main) {
        // The waiting screen is reached from the 我的 tab's 等待上课 entry, which appears only after
        // that tab opens.
        main.findViewById(R.id.wode_btn).performClick();
        settle(100);
        main.findViewById(R.id.calnotix_layout).performClick();
        return launchNext(main);
    }

    private static MaterialDialog timeoutDialog() {
        // Polls for a showing MaterialDialog whose text is the timeout question, not just any
        // dialog.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && texts(((MaterialDialog) ShadowDialog.getLatestDialog()).getView()).contains("暂时无人接单，是否继续等待!")));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** 课程分类 → SortCourseActivityNew, a sub-course of the first (selected) big course. */
    private static void pickCourse(MainActivity main, View tab, String course) {
        // Opens the course picker and picks the sub-course from the second list once it has
        // loaded.
        tab.findViewById(R.id.course_kind_layout).performClick();
        Intent request = shadowOf(main).peekNextStartedActivity();
        Activity sort = launchNext(main);
        View small = sort.findViewById(R.id.recycler_view2);
        assertTrue(waitFor(() -> texts(small).contains(course)));
        click(small, course);
        returnResult(main, request, sort);
        assertEquals(course, text(tab, R.id.course_kind));
    }

    /**
     * 上课时间 → the wheel dialog: one row down on the year wheel (next year, the earliest day and
     * hour it offers), then 确定. Returns the chosen time in Unix seconds.
     */
    private static long pickTime(View tab) throws Exception {
        tab.findViewById(R.id.course_time_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View year = dialog.findViewById(R.id.year);
        // One wheel row is 40 dp; scaled by density it gives the row height in pixels.
        float rowHeight = 40 * year.getResources().getDisplayMetrics().density;
        // A touch one row below the wheel's center, e.g. 40 px below it at density 1, taps the
        // next year.
        float y = year.getHeight() / 2f + rowHeight;
        long now = SystemClock.uptimeMillis();
        // Down then up 50 ms later at the same point makes a tap, not a fling.
        year.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // Lets the wheel animate to the tapped row before the chosen time is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        String chosen = ((TextView) dialog.findViewById(R.id.time_text)).getText().toString();
        // Moving the year alone resets day and hour to the wheel's earliest, January 1 at 08:00.
        assertTrue(chosen, chosen.endsWith("-01-01 08:00"));
        dialog.findViewById(R.id.sure_text).performClick();
        settle(50);
        assertFalse(dialog.isShowing());
        // Parsed in the default time zone, as the dialog shows it, then cut to Unix seconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(chosen).getTime() / 1000;
    }

    /** A reservation of this course published as the 约课 tab sends it; returns its id. */
    private String publish(String courseId) throws Exception {
        // Three days ahead, in Unix seconds.
        long time = System.currentTimeMillis() / 1000 + 3 * 86400;
        // Sends the same fields the tab sends, for member 1 at a fixed address, with no classroom,
        // teacher filters at 0 and price 0.
        String body = get(API + "Reservation/submit?student_id=1&teacher_sex=0&teacher_age=0&course_id=" + courseId
                + "&max_num=6&join_num=2&classroom_id=&training_time=" + time
                + "&training_address=" + java.net.URLEncoder.encode("北京市朝阳区望京SOHO T1 1203", "UTF-8")
                + "&city=" + java.net.URLEncoder.encode("北京市", "UTF-8") + "&longitude=116.48&latitude=39.99&price=0");
        // The new id is in data.reservation_id of the submit response.
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("reservation_id").getAsString();
    }

    private static JsonObject detail(String studentId) throws Exception {
        JsonObject body = JsonParser.parseString(get(API + "Reservation/getDetail?student_id=" + studentId)).getAsJsonObject();
        // On a status other than 1 the whole response is shown in the failure message.
        assertEquals(body.toString(), 1, body.get("status").getAsInt());
        return body.getAsJsonObject("data");
    }

    private static List<String> teacherNames(JsonObject data) {
        List<String> names = new ArrayList<>();
        // Collects each teacher's nick_name in the order the server lists them.
        JsonArray list = data.getAsJsonArray("teacher_list");
        for (int i = 0; i < list.size(); i++) {
            names.add(list.get(i).getAsJsonObject().get("nick_name").getAsString());
        }
        return names;
    }

    private boolean sent(String path) {
        for (String request : server.requests()) {
            // Request paths are matched by prefix, so a query string after the path still counts.
            if (request.startsWith("/student/Home/" + path)) return true;
        }
        return false;
    }

    /** Hands the finished child's result to the activity that started it for a result. */
    private static void returnResult(Activity parent, Intent request, Activity child) {
        // The child must have finished, having set its result, before that result is delivered.
        assertTrue(child.isFinishing());
        // Delivers the child's result code and data to the parent as the answer to the peeked
        // request.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle(50);
    }

    /** The row of a list that shows this text. */
    private static View row(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Searches only rows currently laid out in the RecyclerView.
            if (find(list.getChildAt(i), label) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + label);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item of the place list is a PoiInfo; only its name is taken.
            names.add(((PoiInfo) list.getAdapter().getItem(i)).name);
        }
        return names;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the view showing this text, through the nearest view that listens for clicks. */
    private static void click(View root, String label) {
        View view = find(root, label);
        assertNotNull("no view shows " + label, view);
        // Climbs from the view showing the text to the first ancestor with a click listener, then
        // clicks that.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(50);
    }

    private static View find(View view, String label) {
        // Depth-first search for a TextView whose text equals the label exactly; contentEquals
        // compares the text content whatever its CharSequence type, and the first match in child
        // order wins.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
