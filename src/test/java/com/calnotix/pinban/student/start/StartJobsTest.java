/*
 * Robolectric tests of the student app's start: the main screen's footer and tabs, the
 * start-screen ad with its countdown, the login gate on the 我的 tab, recreation, the new-coupon dot
 * and the double back press to exit. Expected values are fetched first from the same endpoints the
 * screens use, through get and the small JSON helpers at the end. Snapshots of count over
 * server.requests() then tell whether a screen loaded or reloaded. secondLaunch pauses the
 * Choreographer, and framesAsUsual turns frames back on after every test, so later tests see
 * frames again.
 */
package com.calnotix.pinban.student.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calnotix.pinban.student.AppTestBase;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.LaunchActivity;
import com.calnotix.pinban.student.activity.LoginActivity;
import com.calnotix.pinban.student.activity.MainActivity;
import com.calnotix.pinban.student.activity.WebViewActivity;
import com.calnotix.pinban.student.fragment.ClassroomFragmentContainer;
import com.calnotix.pinban.student.fragment.GuangChangContainerFragment;
import com.calnotix.pinban.student.fragment.PinbanFragment;
import com.calnotix.pinban.student.fragment.WodeFragment;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The start: the main screen and its footer, the start-screen ad, the tabs, the
 * new-coupon dot and the double back to exit.
 */
public class StartJobsTest extends AppTestBase {

    /**
     * Used both to log in and as student_phone in the coupon queries, so the count prefixes below
     * must build exactly the same query text.
     */
    private static final String PHONE = "13800000000";

    // ------------------------------------------------------------------ Start

    @Test
    public void firstLaunchShowsPinbanTabAndFooter() {
        String firstClass = firstClassName();
        // Taken after firstClassName's own fetch, so only requests made after it, by the started
        // screen, can raise the count checked below.
        int classLoads = count("/student/Home/Class/getAll");
        MainActivity main = startMain();
        assertTrue(waitFor(() -> texts(main.findViewById(R.id.fragments)).contains(firstClass)));
        assertTrue(count("/student/Home/Class/getAll") > classLoads);

        String footer = texts(main.findViewById(R.id.main_footer));
        // (?s) lets .* cross line breaks, so the second label only has to end in 教室; the four
        // labels must still come in this order, each followed by a line break.
        assertTrue(footer, footer.matches("(?s)拼班\n.*教室\n广场\n我的\n"));
        assertTrue(((RadioButton) main.findViewById(R.id.pinban_btn)).isChecked());
        assertTrue(fragment(main, PinbanFragment.class).isVisible());
        // The first launch shows no start-screen ad.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void secondLaunchShowsStartAdAndCountsDownTheServersSecond() throws Exception {
        LaunchActivity launch = secondLaunch();
        JsonObject full = fullScreenAd();
        // Read as text and parsed in the loop, so a non-numeric second fails with
        // NumberFormatException.
        String second = full.get("second").getAsString();
        TextView countDown = launch.findViewById(R.id.count_down_text);
        assertTrue(server.requests().contains("/student/Home/Ad/getAd?type=1"));
        // The ad image is asked for as "/" plus img_url, so the test expects img_url to be a
        // server-relative path.
        assertTrue(server.requests().contains("/" + full.get("img_url").getAsString()));

        // One step a second, from the server's `second` down to 1, then back to the main screen.
        for (int left = Integer.parseInt(second); left >= 1; left--) {
            assertEquals(String.valueOf(left), countDown.getText().toString());
            assertFalse(launch.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(launch.isFinishing());
    }

    @Test
    public void tapOnStartAdOpensItsBannerAndTapOnCountdownSkips() throws Exception {
        LaunchActivity launch = secondLaunch();
        launch.findViewById(R.id.advertisement).performClick();
        Intent opened = shadowOf(launch).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(fullScreenAd().get("target_url").getAsString(), opened.getStringExtra("url"));
        assertTrue(launch.isFinishing());

        // A fresh launch is needed because the first one is already finishing; tapping the
        // countdown must finish it without starting any screen.
        LaunchActivity again = secondLaunch();
        again.findViewById(R.id.count_down_layout).performClick();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ Tabs

    @Test
    public void tabsSwitchByHideAndShowAndKeepTheirState() throws Exception {
        String firstClass = firstClassName();
        // The address of the first classroom on page 0, with 10 rows, shows that the classroom
        // list has really been drawn.
        String firstRoomAddress = JsonParser.parseString(get("http://api.example/student/Home/Classroom/getAll?page=0&rows=10"))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("classroom_list").get(0).getAsJsonObject()
                .get("address").getAsString();
        MainActivity main = startMain();
        assertTrue(waitFor(() -> texts(main.findViewById(R.id.fragments)).contains(firstClass)));
        PinbanFragment pinban = fragment(main, PinbanFragment.class);
        View pinbanView = pinban.getView();
        // Baseline taken once pinban has shown its list, so a later reload of it would raise the
        // count.
        int classLoads = count("/student/Home/Class/getAll");

        main.findViewById(R.id.classroom_btn).performClick();
        assertTrue(waitFor(() -> count("/student/Home/Classroom/getAll") >= 1
                && texts(main.findViewById(R.id.fragments)).contains(firstRoomAddress)));
        assertTrue(pinban.isHidden());
        assertTrue(fragment(main, ClassroomFragmentContainer.class).isVisible());
        // Baseline taken after the classroom list is shown; the final check proves that showing
        // that tab again made no new request.
        int roomLoads = count("/student/Home/Classroom/getAll");

        main.findViewById(R.id.guangchang_btn).performClick();
        assertTrue(waitFor(() -> fragment(main, GuangChangContainerFragment.class) != null
                && fragment(main, GuangChangContainerFragment.class).isVisible()));
        assertTrue(fragment(main, ClassroomFragmentContainer.class).isHidden());

        // The classroom tab is shown again on the way back, so a reload when either hidden tab is
        // re-shown would move the counts checked below.
        main.findViewById(R.id.classroom_btn).performClick();
        main.findViewById(R.id.pinban_btn).performClick();
        assertTrue(waitFor(() -> pinban.isVisible()));
        // Gives any late load time to land before the counts are compared.
        settle(200);
        // The same fragments and views come back, with their lists already shown: nothing reloads.
        assertSame(pinban, fragment(main, PinbanFragment.class));
        assertSame(pinbanView, pinban.getView());
        assertTrue(texts(pinbanView).contains(firstClass));
        assertEquals(classLoads, count("/student/Home/Class/getAll"));
        assertEquals(roomLoads, count("/student/Home/Classroom/getAll"));
    }

    @Test
    public void wodeTabAsksForLoginFirst() throws Exception {
        MainActivity main = startMain();
        // The classroom tab is chosen first, so the test can see that a cancelled login leaves
        // that tab in place, not the default one.
        main.findViewById(R.id.classroom_btn).performClick();
        settle(100);

        main.findViewById(R.id.wode_btn).performClick();
        // Tapping 我的 while logged out starts LoginActivity for a result instead of adding a
        // WodeFragment.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertNull(fragment(main, WodeFragment.class));
        // Coming back without logging in: the shown tab stays, and so does its button.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(((RadioButton) main.findViewById(R.id.classroom_btn)).isChecked());
        assertTrue(fragment(main, ClassroomFragmentContainer.class).isVisible());

        main.findViewById(R.id.wode_btn).performClick();
        login = shadowOf(main).getNextStartedActivityForResult();
        // loginAs runs before RESULT_OK is delivered; the phone must then appear in the
        // WodeFragment's view.
        loginAs(PHONE);
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> fragment(main, WodeFragment.class) != null
                && fragment(main, WodeFragment.class).isVisible()
                && texts(fragment(main, WodeFragment.class).getView()).contains(PHONE)));
        assertTrue(((RadioButton) main.findViewById(R.id.wode_btn)).isChecked());
        assertTrue(fragment(main, ClassroomFragmentContainer.class).isHidden());
    }

    @Test
    public void recreatedMainScreenKeepsTheChosenTabWithoutASecondPinban() {
        // Built with a controller rather than startMain, so the same screen can be recreated
        // below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle(300);
        controller.get().findViewById(R.id.classroom_btn).performClick();
        settle(300);

        // Turning the device recreates the screen over the fragments it saved.
        controller.recreate();
        settle(300);
        MainActivity main = controller.get();
        // A main screen that added its fragments again on create, on top of the restored ones,
        // would give two here.
        int pinbans = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PinbanFragment) pinbans++;
        }
        assertEquals(1, pinbans);
        assertTrue(((RadioButton) main.findViewById(R.id.classroom_btn)).isChecked());
        assertTrue(fragment(main, ClassroomFragmentContainer.class).isVisible());
        assertTrue(fragment(main, PinbanFragment.class).isHidden());
    }

    // ------------------------------------------------------------------ New-coupon dot

    @Test
    public void newerCouponShowsTheDotOnWodeAndTheSameOneDoesNot() throws Exception {
        // The coupon query is keyed by student_phone, so a login comes first.
        loginAs(PHONE);
        String newest = lastCouponId();
        // Marks the current newest coupon as already seen; the dot must then stay GONE.
        PreferenceUtils.setLatestRedId(newest);
        int asked = count("/student/Home/Coupon/getLastCoupon?student_phone=" + PHONE);
        MainActivity main = startMain();
        assertTrue(waitFor(() -> count("/student/Home/Coupon/getLastCoupon?student_phone=" + PHONE) > asked));
        settle(200);
        assertEquals(View.GONE, main.findViewById(R.id.item_notice_point).getVisibility());

        // Exchanging code PB2016 must succeed (status 1) and make a coupon whose id differs from
        // the seen one.
        JsonObject exchanged = JsonParser.parseString(get("http://api.example/student/Home/Coupon/exchange?student_phone="
                + PHONE + "&exchange_code=PB2016")).getAsJsonObject();
        assertEquals(1, exchanged.get("status").getAsInt());
        String newer = lastCouponId();
        assertFalse(newer.equals(newest));

        MainActivity next = startMain();
        ImageView dot = next.findViewById(R.id.item_notice_point);
        assertTrue(waitFor(() -> dot.getVisibility() == View.VISIBLE));
        // The new screen stores the newer id and sets the show-dot flag.
        assertEquals(newer, PreferenceUtils.getLatestRedId());
        assertTrue(PreferenceUtils.isShowRedPoint());
    }

    @Test
    public void couponIdsAreComparedAsNumbers() throws Exception {
        loginAs(PHONE);
        String newest = lastCouponId();
        // An older id with fewer digits ("99..9") sorts after the newest as text, but is smaller
        // as a number.
        String older = newest.substring(1).replaceAll(".", "9");
        assertTrue(older.compareTo(newest) > 0);
        PreferenceUtils.setLatestRedId(older);

        MainActivity main = startMain();
        ImageView dot = main.findViewById(R.id.item_notice_point);
        assertTrue(waitFor(() -> dot.getVisibility() == View.VISIBLE));
        // The stored older id is replaced by the newest one.
        assertEquals(newest, PreferenceUtils.getLatestRedId());
    }

    // ------------------------------------------------------------------ Exit

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = startMain();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // Too slow (the first press lies 2.5 s back): the second press only warns again.
        long first = ReflectionHelpers.getField(main, "mLastClickTime");
        ReflectionHelpers.setField(main, "mLastClickTime", first - 2500);
        ShadowToast.reset();
        // This press must also record a new time: the immediate press below finishes only if it is
        // measured against this one.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // At once again: within 2 s, so it finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /**
     * A start after an earlier one: the main screen opens LaunchActivity over itself; returned
     * once the ad's answer is shown. Robolectric runs a shown view's animation to its end at once,
     * moving the clock, so the start screen's fade would race the ad's request: here frames come
     * only as the test moves the clock. The main screen below first loads with frames as usual:
     * an image of it shown during the countdown would ask for a layout, and the countdown's last
     * message would wait behind that layout for the next frame.
     */
    private static LaunchActivity secondLaunch() {
        // While the guide flag is still set, one main screen is started and stopped first, so that
        // the one built next counts as a later start.
        if (PreferenceUtils.needShowGuide()) {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle(300);
        ShadowChoreographer.setPaused(true);
        // The main screen itself must have started LaunchActivity.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), intent.getComponent().getClassName());
        main.pause().stop();
        // Built from the very intent the main screen started, so LaunchActivity gets the same
        // extras.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        ImageView ad = launch.findViewById(R.id.advertisement);
        // Ready once the countdown is visible and the ad image has a drawable, that is, once the
        // ad's answer is shown.
        assertTrue(waitFrames(() -> launch.findViewById(R.id.count_down_layout).getVisibility() == View.VISIBLE
                && ad.getDrawable() != null));
        return launch;
    }

    /** Like waitFor, but moves the clock one frame (16 ms) a round, so that frames come. */
    private static boolean waitFrames(BooleanSupplier condition) {
        // The limit is 10 s of real time, since idleFor moves only the looper's clock. Each round
        // moves that clock one frame and then calls settle(10).
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) return true;
            settle(10);
        }
        // One last check, so a condition that became true in the final round still counts.
        return condition.getAsBoolean();
    }

    @After
    public void framesAsUsual() {
        // Runs after each test, including a failed one, so a pause left by secondLaunch does not
        // starve later tests of frames.
        ShadowChoreographer.setPaused(false);
    }

    /**
     * Matches by prefix: "/student/Home/Class/getAll" also counts
     * "/student/Home/Class/getAll?page=0&rows=10", and any longer path that starts the same way.
     */
    private int count(String request) {
        int n = 0;
        for (String r : server.requests()) {
            if (r.startsWith(request)) n++;
        }
        return n;
    }

    /**
     * Gives the first fragment in the manager's list that is of the type or of a subclass of it,
     * or null when there is none.
     */
    private static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static String firstClassName() {
        try {
            return JsonParser.parseString(get("http://api.example/student/Home/Class/getAll?page=0&rows=10"))
                    .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("class_list").get(0)
                    .getAsJsonObject().get("name").getAsString();
        } catch (Exception e) {
            // Turns the checked exception into an AssertionError, so tests without a throws clause
            // can call this.
            throw new AssertionError(e);
        }
    }

    private static JsonObject fullScreenAd() throws Exception {
        return JsonParser.parseString(get("http://api.example/student/Home/Ad/getAd?type=1"))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("full_screen");
    }

    /**
     * The id is read as text; couponIdsAreComparedAsNumbers relies on it being all digits.
     */
    private static String lastCouponId() throws Exception {
        return JsonParser.parseString(get("http://api.example/student/Home/Coupon/getLastCoupon?student_phone=" + PHONE))
                .getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
    }
}
