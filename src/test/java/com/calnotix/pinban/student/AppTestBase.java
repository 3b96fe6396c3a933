package com.calnotix.pinban.student;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnotix.pinban.student.activity.MainActivity;
import com.calnotix.pinban.student.server.BackendServer;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Base of the job tests: the backend replacement runs in-process, and the main looper is run until
 * Volley has delivered.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
        server.reset();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    protected static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Runs the main looper for about this many milliseconds. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** The program's start: the launcher activity, created, started and resumed. */
    protected static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(300);
        return main;
    }

    /** Launches the activity that {@code from} last started, with its intent, and returns it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launchNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity was started by " + from);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T next = Robolectric.buildActivity(type, intent).setup().get();
            settle(300);
            return next;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs in as LoginActivity does, for jobs that need a member: asks the server for a code and logs
     * in with it, then stores id, nickname and phone.
     */
    protected void loginAs(String phone) throws Exception {
        get("http://api.example/student/Home/Member/getVerificationCode?phone=" + phone + "&device=android");
        JsonObject data = JsonParser.parseString(get("http://api.example/student/Home/Member/login?phone="
                + phone + "&code=" + server.lastCode(phone))).getAsJsonObject().getAsJsonObject("data");
        PreferenceUtils.saveStudentId(data.get("id").getAsString());
        PreferenceUtils.saveNickName(data.get("nick_name").getAsString());
        PreferenceUtils.saveStudentPhone(data.get("phone").getAsString());
    }

    /** A GET through the backend replacement, as the app's requests go. */
    protected static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The texts of all visible TextViews under a view, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
