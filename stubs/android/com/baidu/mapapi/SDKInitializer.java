// Stand-in for the Baidu map SDK's initialiser (com.baidu.mapapi.SDKInitializer), which the
// served libraries do not include. There is no key check and no network: it only remembers the
// context. The action constants are the broadcasts the app's BaiDuMapSDKReceiver listens for;
// this stand-in never sends them.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /** Broadcast action of a failed key check. */
    public static final String ACTION_PERMISSION_CHECK_ERROR = "permission check error";
    /** Broadcast action of a network failure. */
    public static final String ACTION_NETWORK_ERROR = "network error";

    private static Context sContext;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        sContext = context;
    }

    /** The context given to initialize, or null before it. */
    public static Context getContext() {
        return sContext;
    }
}
