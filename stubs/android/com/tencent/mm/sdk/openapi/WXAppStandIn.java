// Stand-in for the WeChat app itself, the host program the WeChat SDK (com.tencent.mm.sdk.*)
// talks to. It is always installed and supports the API; it accepts every registration and
// every request, logs each one and keeps them in static lists, in order, for tests to read:
// WXAppStandIn.getSentRequests(), getRegisteredAppIds(), reset(). A share it accepts is reported
// done as the WeChat app does: it starts the calling app's wxapi.WXEntryActivity, whose
// IWXAPI.handleIntent reads the response back.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

public final class WXAppStandIn {

    private static final String TAG = "WeChatStandIn";
    /** The intent extra that carries a share response's error code to the app's entry activity. */
    private static final String RESP_ERR_CODE = "wx_stand_in_resp_err_code";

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

        private final Context mContext;
        private final String mAppId;

        Api(Context context, String appId) {
            mContext = context;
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
            if (req instanceof SendMessageToWX.Req) {
                String app = mContext.getPackageName();
                Intent done = new Intent().setClassName(app, app + ".wxapi.WXEntryActivity");
                done.putExtra(RESP_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                mContext.startActivity(done.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (!intent.hasExtra(RESP_ERR_CODE)) {
                return false;
            }
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = intent.getIntExtra(RESP_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            handler.onResp(resp);
            return true;
        }
    }
}
