/*
 * Drives the account screens through their real views and checks the results both on screen and in
 * the in-process backend's state: its member records, request log and feedback list. A test that
 * needs a member calls loginAs before startMain, so MainActivity already finds the member in
 * preferences when it starts. Each click that opens a screen is followed by launchNext, which
 * builds the activity the previous one started. Results that a screen hands back are delivered by
 * hand with receiveResult. The helpers at the end find views, dialogs and fragments, and fail with
 * an assertion when one is missing.
 */
package com.calnotix.pinban.student.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calnotix.pinban.student.AppTestBase;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.AboutUsActivity;
import com.calnotix.pinban.student.activity.CommentCallbackActivity;
import com.calnotix.pinban.student.activity.CouponsActivity;
import com.calnotix.pinban.student.activity.EditUserInfoActivity;
import com.calnotix.pinban.student.activity.LoginActivity;
import com.calnotix.pinban.student.activity.MainActivity;
import com.calnotix.pinban.student.activity.SettingActivity;
import com.calnotix.pinban.student.activity.WebViewActivity;
import com.calnotix.pinban.student.fragment.PinbanFragment;
import com.calnotix.pinban.student.fragment.WodeFragment;
import com.calnotix.pinban.student.server.Store;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The account jobs of the 我的 tab, each from the start: login, 我的, edit profile, coupons,
 * settings (feedback, about, update, cache, log out) and customer service.
 */
public class AccountJobsTest extends AppTestBase {

    /** The seed member: nickname 小鹦鹉, one finished class order, one paid classroom order. */
    private static final String MEMBER = "13800000000";

    /**
     * Logged out, the 我的 tab opens LoginActivity instead of showing the tab; the test covers the
     * code button's rules, the countdown and a successful login.
     */
    @Test
    public void loginFromWodeTab() {
        MainActivity main = startMain();
        main.findViewById(R.id.wode_btn).performClick();
        LoginActivity login = launchNext(main);
        EditText phone = login.findViewById(R.id.phone_no);
        EditText code = login.findViewById(R.id.identifying);
        TextView getCode = login.findViewById(R.id.identifying_code);
        TextView loginBtn = login.findViewById(R.id.login_btn);

        // The code button is enabled only once a phone number is in the field.
        assertFalse(getCode.isEnabled());
        phone.setText("13912345678");
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        // The text changes only after the server's answer is delivered on the main looper; 60秒 is
        // the countdown's first step.
        assertTrue(waitFor(() -> getCode.getText().toString().equals("60秒")));
        assertEquals("获取验证码成功", ShadowToast.getTextOfLatestToast());
        assertFalse(getCode.isEnabled());
        // The code the backend generated for this number, so the test types the real code instead
        // of a fixed one.
        String sent = server.lastCode("13912345678");
        assertNotNull(sent);
        // the button counts down and offers a new code after 60 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒", getCode.getText().toString());
        // Together with the first second that makes 61 seconds, one more than the countdown, so
        // the reset has surely run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        code.setText(sent);
        assertTrue(loginBtn.isEnabled());
        loginBtn.performClick();
        // On success the screen finishes itself with RESULT_OK, and the server has created a
        // member for the new number.
        assertTrue(waitFor(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        Store.Member member = server.member("13912345678");
        assertNotNull(member);
        assertEquals(member.id, PreferenceUtils.getStudentId());
        assertEquals("13912345678", PreferenceUtils.getStudentPhone());

        // Nothing hands LoginActivity's result back to main automatically, so it is delivered here
        // with the login screen's intent.
        shadowOf(main).receiveResult(new Intent(main, LoginActivity.class), Activity.RESULT_OK, null);
        settle(100);
        // Looked up by type, because the tab's fragment is found among all those the activity
        // holds.
        WodeFragment wode = fragment(main, WodeFragment.class);
        // A phone text shows that the member's data has arrived from the server; the new member's
        // nickname is also 小鹦鹉.
        assertTrue(waitFor(() -> wode.getView() != null
                && text(wode.getView(), R.id.phone).equals("13912345678")));
        assertTrue(wode.isVisible());
        assertEquals("小鹦鹉", text(wode.getView(), R.id.name));
    }

    @Test
    public void loginRefusesShortNumberAndWrongCode() {
        MainActivity main = startMain();
        main.findViewById(R.id.wode_btn).performClick();
        LoginActivity login = launchNext(main);
        EditText phone = login.findViewById(R.id.phone_no);
        EditText code = login.findViewById(R.id.identifying);
        TextView getCode = login.findViewById(R.id.identifying_code);
        TextView loginBtn = login.findViewById(R.id.login_btn);
        phone.setText("13912345678");
        getCode.performClick();
        // Waits on the server's record, not on the button text, before reading the code.
        assertTrue(waitFor(() -> server.lastCode("13912345678") != null));
        String sent = server.lastCode("13912345678");

        // a number shortened after the code was typed: the login button stays, the code refuses
        code.setText(sent);
        // A 7-digit number: the login button stays enabled, and the app itself refuses with a
        // toast.
        phone.setText("1391234");
        assertTrue(loginBtn.isEnabled());
        loginBtn.performClick();
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText("");
        loginBtn.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // No login request reached the server, so both refusals happened in the app.
        assertFalse(server.requests().toString().contains("Member/login"));

        phone.setText("13912345678");
        // A code that surely differs from the sent one: 1111 if 0000 was sent, otherwise 0000.
        code.setText(sent.equals("0000") ? "1111" : "0000");
        loginBtn.performClick();
        // The server refuses this one; the screen stays open and no member is stored.
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertFalse(PreferenceUtils.isLogin());
    }

    @Test
    public void loginScreenTermsAndHotline() {
        MainActivity main = startMain();
        main.findViewById(R.id.wode_btn).performClick();
        LoginActivity login = launchNext(main);
        // The terms link opens WebViewActivity with the URL held in the clause string resource.
        login.findViewById(R.id.clause).performClick();
        Intent terms = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(login.getString(R.string.clause), terms.getStringExtra("url"));

        // The hotline asks for confirmation first; only its positive button starts the dial
        // intent.
        login.findViewById(R.id.phone_btn).performClick();
        confirm();
        Intent dial = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void wodeShowsMemberAndOrderCounts() throws Exception {
        // Stored before startMain, so MainActivity starts already logged in as the seed member.
        loginAs(MEMBER);
        MainActivity main = startMain();
        View wode = openWode(main);
        assertEquals("小鹦鹉", text(wode, R.id.name));
        assertEquals(MEMBER, text(wode, R.id.phone));
        // the paid class (120) and the paid classroom are this member's orders
        assertEquals("1", text(wode, R.id.all_order_text));
        assertEquals("0", text(wode, R.id.service_order_text));
        assertEquals("1", text(wode, R.id.comment_order_text));
        assertEquals(View.VISIBLE, wode.findViewById(R.id.comment_order_point).getVisibility());
        assertEquals("0", text(wode, R.id.classroom_text));
        assertEquals("120班费", text(wode, R.id.money));
        // The counts came from getUserData, called with the id that loginAs stored.
        assertTrue(server.requests().toString().contains(
                "Member/getUserData?student_id=" + server.member(MEMBER).id));
    }

    @Test
    public void editProfileNicknameAndAvatar() throws Exception {
        loginAs(MEMBER);
        MainActivity main = startMain();
        View wode = openWode(main);
        wode.findViewById(R.id.user_icon).performClick();
        EditUserInfoActivity edit = launchNext(main);
        EditText nick = edit.findViewById(R.id.user_nick);
        assertEquals("小鹦鹉", nick.getText().toString());
        assertEquals(MEMBER, text(edit.findViewById(android.R.id.content), R.id.phone_no));

        // the avatar: a photo chosen from the gallery, then the crop screen's result
        edit.findViewById(R.id.user_icon).performClick();
        // Tapping the avatar asks for a gallery pick with request code 3024.
        ShadowActivity.IntentForResult choose = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(3024, choose.requestCode);
        File photo = new File(edit.getCacheDir(), "gallery.png");
        Files.write(photo.toPath(), png());
        // Plays the gallery: a real PNG in the cache directory is returned as the chosen photo's
        // file URI.
        shadowOf(edit).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A chosen photo leads to a crop request with code 3021, which names an output URI through
        // EXTRA_OUTPUT.
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(3021, crop.requestCode);
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No crop screen runs here, so the test does its work: it copies the input image to the
        // output path, then reports RESULT_OK.
        try (InputStream in = edit.getContentResolver().openInputStream(crop.intent.getData());
             FileOutputStream o = new FileOutputStream(out.getPath())) {
            o.write(in.readAllBytes());
        }
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, null);

        nick.setText("新昵称");
        // Saving sends the new nickname and the cropped avatar; the screen finishes with RESULT_OK
        // once the server has accepted them.
        edit.findViewById(R.id.save).performClick();
        assertTrue(waitFor(edit::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        Store.Member member = server.member(MEMBER);
        assertEquals("新昵称", member.nickName);
        // The avatar was uploaded and its stored path replaced the member's head image.
        assertTrue(member.headUrl.startsWith("upload/head/"));

        // Delivering EditUserInfoActivity's result makes the 我的 tab reload, which updates both the
        // shown name and the stored nickname.
        shadowOf(main).receiveResult(new Intent(main, EditUserInfoActivity.class), Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> text(wode, R.id.name).equals("新昵称")));
        assertEquals("新昵称", PreferenceUtils.getNickName());
    }

    @Test
    public void editProfileRefusesEmptyNickname() throws Exception {
        loginAs(MEMBER);
        MainActivity main = startMain();
        openWode(main).findViewById(R.id.user_icon).performClick();
        EditUserInfoActivity edit = launchNext(main);
        ((EditText) edit.findViewById(R.id.user_nick)).setText("  ");
        edit.findViewById(R.id.save).performClick();
        // Gives a request time to be sent, so the request-log check below would see one.
        settle(300);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertFalse(server.requests().toString().contains("updateUserData"));
        assertEquals("小鹦鹉", server.member(MEMBER).nickName);
    }

    @Test
    public void couponsListExchangeAndDot() throws Exception {
        loginAs(MEMBER);
        MainActivity main = startMain();
        // the member's newest coupon is new to this device: the dot shows
        assertTrue(waitFor(() -> main.findViewById(R.id.item_notice_point).getVisibility() == View.VISIBLE));
        View wode = openWode(main);
        assertEquals(View.VISIBLE, wode.findViewById(R.id.coupon_point_flag).getVisibility());

        wode.findViewById(R.id.coupon_layout).performClick();
        CouponsActivity coupons = launchNext(main);
        settle(100);
        // Opening the coupon list clears the stored flag and hides both dots at once.
        assertFalse(PreferenceUtils.isShowRedPoint());
        assertEquals(View.GONE, main.findViewById(R.id.item_notice_point).getVisibility());
        assertEquals(View.GONE, wode.findViewById(R.id.coupon_point_flag).getVisibility());

        View list = coupons.findViewById(R.id.recycler_view);
        // Waits for the list, whose last coupon arrives with the rest.
        assertTrue(waitFor(() -> texts(list).contains("拼班八五折券")));
        String shown = texts(list);
        // unused, used, expired; amount and discount
        assertTrue(shown, shown.indexOf("新人专享券") < shown.indexOf("满200减50"));
        assertTrue(shown, shown.indexOf("满200减50") < shown.indexOf("拼班八五折券"));
        assertTrue(shown, shown.contains("满100可用"));
        // The discount is drawn as separate TextViews, 8 and .5折, followed by the cap; texts()
        // puts each on its own line.
        assertTrue(shown, shown.contains("8\n.5折\n最高抵扣50元"));
        // An amount coupon shows its 20 as a line of its own.
        assertTrue(shown, shown.contains("\n20\n"));

        // Typed in lower case; the server stores it as PB85OFF.
        exchange(coupons, "pb85off");
        // A second copy of the coupon appears, and the new one is listed before the used coupon.
        assertTrue(waitFor(() -> count(texts(list), "拼班八五折券") == 2));
        shown = texts(list);
        assertTrue(shown, shown.indexOf("拼班八五折券") < shown.indexOf("满200减50"));
        String mine = get("http://api.example/student/Home/Coupon/getList?student_phone=" + MEMBER + "&type=0");
        assertTrue(mine, mine.contains("\"coupon_code\":\"PB85OFF\""));
    }

    @Test
    public void couponExchangeUnknownOrUsedCode() throws Exception {
        // VIP50 may be exchanged once; another member has used it
        loginAs("13700000000");
        get("http://api.example/student/Home/Coupon/exchange?exchange_code=VIP50&student_phone=13700000000");
        loginAs(MEMBER);
        MainActivity main = startMain();
        openWode(main).findViewById(R.id.coupon_layout).performClick();
        CouponsActivity coupons = launchNext(main);

        // An unknown code and a used code each end in their own toast.
        exchange(coupons, "NOSUCH");
        assertTrue(waitFor(() -> "兑换码不存在".equals(ShadowToast.getTextOfLatestToast())));
        exchange(coupons, "VIP50");
        assertTrue(waitFor(() -> "兑换码已被使用".equals(ShadowToast.getTextOfLatestToast())));
        String mine = get("http://api.example/student/Home/Coupon/getList?student_phone=" + MEMBER + "&type=0");
        // Still the seed member's three coupons: neither failed exchange added one.
        assertEquals(3, count(mine, "\"coupon_status\""));
    }

    @Test
    public void feedbackFromSettings() throws Exception {
        loginAs(MEMBER);
        MainActivity main = startMain();
        openWode(main).findViewById(R.id.setting_layout).performClick();
        SettingActivity setting = launchNext(main);
        setting.findViewById(R.id.comment_callback_layout).performClick();
        CommentCallbackActivity feedback = launchNext(setting);
        EditText edit = feedback.findViewById(R.id.edit);
        View send = feedback.findViewById(R.id.send);

        edit.setText("   ");
        // Only spaces count as empty feedback, and it is refused before any request.
        send.performClick();
        assertEquals("内容请不要为空", ShadowToast.getTextOfLatestToast());
        settle(200);
        // Two hundred milliseconds on, the server still holds no feedback.
        assertTrue(server.feedback().isEmpty());

        edit.setText("希望多开几个周末的班");
        send.performClick();
        assertTrue(waitFor(feedback::isFinishing));
        // The sent text is the server's only feedback entry, exactly as typed.
        assertEquals("[希望多开几个周末的班]", server.feedback().toString());
    }

    @Test
    public void settingsAboutUpdateAndCache() throws Exception {
        loginAs(MEMBER);
        // Puts an image in the disk cache before start, so the settings screen shows a cache size
        // above 0K.
        ImageLoader.getInstance().getDiskCache().save("http://api.example/upload/a.png",
                new ByteArrayInputStream(png()), null);
        MainActivity main = startMain();
        openWode(main).findViewById(R.id.setting_layout).performClick();
        SettingActivity setting = launchNext(main);

        setting.findViewById(R.id.about_us_layout).performClick();
        AboutUsActivity about = launchNext(setting);
        // The about screen shows the version 2.2.6.
        assertTrue(texts(about.getWindow().getDecorView()).contains("版本 2.2.6"));

        setting.findViewById(R.id.check_version_layout).performClick();
        // The version check asks the server, which answers that no newer version exists.
        assertTrue(waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast())));

        TextView size = setting.findViewById(R.id.disk_cache_content);
        assertTrue(size.getText().toString(), !size.getText().toString().equals("0K"));
        setting.findViewById(R.id.disk_cache).performClick();
        // Clearing the cache needs confirming in a dialog.
        confirm();
        // One second of looper time lets the clearing finish and the label change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0K", size.getText().toString());
        assertEquals("成功清除缓存", ShadowToast.getTextOfLatestToast());
        // The cached image itself is gone, not only the shown size.
        assertNull(ImageLoader.getInstance().getDiskCache().get("http://api.example/upload/a.png"));
    }

    @Test
    public void logoutReturnsToPinbanTab() throws Exception {
        loginAs(MEMBER);
        // Built through a controller rather than startMain, because the test later sends this same
        // activity a new intent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        settle(300);
        openWode(main).findViewById(R.id.setting_layout).performClick();
        SettingActivity setting = launchNext(main);
        setting.findViewById(R.id.logout_layout).performClick();
        confirm();
        // Confirming logs out at once: the settings screen finishes and the stored phone becomes
        // an empty string.
        assertTrue(setting.isFinishing());
        assertFalse(PreferenceUtils.isLogin());
        assertEquals("", PreferenceUtils.getStudentPhone());

        // MainActivity is singleTask: the intent reaches the running one
        Intent back = shadowOf(setting).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // newIntent hands the intent to the running activity, as a singleTask launch would.
        controller.newIntent(back);
        settle(100);
        // The new intent switches main back to the 拼班 tab and checks its button.
        assertTrue(fragment(main, PinbanFragment.class).isVisible());
        assertTrue(((RadioButton) main.findViewById(R.id.pinban_btn)).isChecked());
        assertFalse(fragment(main, WodeFragment.class).isVisible());

        // Logged out again, the 我的 tab opens the login screen once more.
        main.findViewById(R.id.wode_btn).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customerServiceDialsHotline() throws Exception {
        loginAs(MEMBER);
        MainActivity main = startMain();
        View wode = openWode(main);
        wode.findViewById(R.id.tel).performClick();
        // The customer service dialog shows the hotline number.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("400-000-0000"));
        // Nothing is started until the dialog is confirmed.
        assertNull(shadowOf(main).getNextStartedActivity());
        confirm();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // This dial intent's number has no dashes, unlike the login screen's hotline.
        assertEquals("tel:4000000000", dial.getDataString());
    }

    // ------------------------------------------------------------------ helpers

    /** Taps 我的 (logged in) and waits until the member's data is shown; returns the tab's view. */
    private View openWode(MainActivity main) {
        main.findViewById(R.id.wode_btn).performClick();
        // Lets the tap switch fragments before the tab is looked up.
        settle(100);
        WodeFragment wode = fragment(main, WodeFragment.class);
        // A non-empty phone field means the member's data has been loaded and shown.
        assertTrue(waitFor(() -> wode.getView() != null && !text(wode.getView(), R.id.phone).isEmpty()));
        return wode.getView();
    }

    /** Opens 兑换, types the code and taps 确定. */
    private static void exchange(CouponsActivity coupons, String code) {
        coupons.findViewById(R.id.exchange).performClick();
        // The latest dialog is the exchange dialog that the tap just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.coupon_code)).setText(code);
        dialog.findViewById(R.id.view_sure).performClick();
    }

    /** Taps the positive button of the latest dialog. */
    private static void confirm() {
        // The cast fails if the latest dialog is not a MaterialDialog.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Lets the click's effects, such as started intents and toasts, take place before the test
        // checks them.
        settle(100);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Returns the first fragment of the type; without one the test fails with an
        // AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(View root, int id) {
        // The id must exist under root and belong to a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int count(String s, String part) {
        int n = 0;
        // The next search starts one character on, so overlapping matches count: aa occurs twice
        // in aaa.
        for (int i = s.indexOf(part); i >= 0; i = s.indexOf(part, i + 1)) n++;
        return n;
    }

    /** A small PNG, as the server serves its images. */
    private static byte[] png() throws Exception {
        // The image bytes come from the server, so they are a real PNG, as the app's images are.
        try (InputStream in = new URL("http://api.example/upload/photo.png").openStream()) {
            return in.readAllBytes();
        }
    }
}
