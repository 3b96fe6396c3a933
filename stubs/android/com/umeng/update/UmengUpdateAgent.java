// Stand-in for the Umeng update service (com.umeng.update.UmengUpdateAgent). There is no update
// server: every check (update, forceUpdate) answers "no update" - status 1 with no response -
// to the set listener, posted on the main thread as a network answer would arrive, so a listener
// set right after the call still hears it. showUpdateDialog has nothing to show.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UmengUpdateAgent {

    private static final String TAG = "UmengUpdateStandIn";

    /** Status given to the listener when there is no newer version. */
    private static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener sListener;
    private static boolean sUpdateCheckConfig = true;

    private UmengUpdateAgent() {
    }

    public static void setUpdateCheckConfig(boolean check) {
        sUpdateCheckConfig = check;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        sListener = listener;
    }

    /** The check at start-up. */
    public static void update(Context context) {
        check("update");
    }

    /** The check the user asked for. */
    public static void forceUpdate(Context context) {
        check("forceUpdate");
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
        Log.i(TAG, "showUpdateDialog: no update to show");
    }

    private static void check(final String how) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, how + ": no update (check config " + sUpdateCheckConfig + ")");
                if (sListener != null) {
                    sListener.onUpdateReturned(STATUS_NO_UPDATE, null);
                }
            }
        });
    }
}
