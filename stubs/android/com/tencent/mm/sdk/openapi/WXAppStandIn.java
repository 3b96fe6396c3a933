// Stand-in for the WeChat app itself, the host program the WeChat SDK (com.tencent.mm.sdk.*)
// talks to. It is always installed and supports the API; it accepts every registration and
// every request, logs each one and keeps them in static lists, in order, for tests to read:
// WXAppStandIn.getSentRequests(), getRegisteredAppIds(), reset().
package com.tencent.mm.sdk.openapi;

import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public final class WXAppStandIn {

    private static final String TAG = "WeChatStandIn";

    private static final List<BaseReq> SENT_REQUESTS = new ArrayList<>();
    private static final List<String> REGISTERED_APP_IDS = new ArrayList<>();

    private WXAppStandIn() {
    }

    /** Every request sent to the app so far, oldest first. */
    public static synchronized List<BaseReq> getSentRequests() {
        return new ArrayList<>(SENT_REQUESTS);
    }

    /** Every app id registered so far, oldest first (one entry per registerApp call). */
    public static synchronized List<String> getRegisteredAppIds() {
        return new ArrayList<>(REGISTERED_APP_IDS);
    }

    /** Forgets the recorded requests and registrations. */
    public static synchronized void reset() {
        SENT_REQUESTS.clear();
        REGISTERED_APP_IDS.clear();
    }

    static synchronized void register(String appId) {
        Log.i(TAG, "registerApp " + appId);
        REGISTERED_APP_IDS.add(appId);
    }

    static synchronized void receive(String appId, BaseReq req) {
        Log.i(TAG, "sendReq from " + appId + ": " + req);
        SENT_REQUESTS.add(req);
    }

    /** The IWXAPI that WXAPIFactory gives out. */
    static class Api implements IWXAPI {

        private final String mAppId;

        Api(String appId) {
            mAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            register(appId);
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            receive(mAppId, req);
            return true;
        }
    }
}
