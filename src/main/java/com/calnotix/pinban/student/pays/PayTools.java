/*
 * Runs one payment for one order. pay() asks the server for payment parameters by GET, hands them
 * to the WeChat or Alipay SDK, and after a successful payment asks the server to confirm it,
 * reporting each stage to the OnPayListener. The order code, description and pay type are fixed at
 * build time, and every request goes through the app's shared Volley queue. The listener is called
 * without a null check, so setOnPayListener must come before pay(). The Alipay call blocks, so it
 * runs on its own thread, and its answer is posted back through mHandler before it is handled.
 */
package com.calnotix.pinban.student.pays;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.android.volley.RequestQueue;
import com.calnotix.pinban.student.application.MainApplication;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.interfaces.OnPayListener;
import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.paymodel.AliPayModel;
import com.calnotix.pinban.student.model.paymodel.WeiXinPayModel;
import com.calnotix.pinban.student.model.paymodel.submodel.WeiXinPay;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付：向服务器取支付参数，交给微信或支付宝付款，付款成功后请服务器确认。
 * <p>
 * Callbacks, in order: onStart when the parameters are asked for; onPayFail if they cannot be had;
 * onStartPay just before the payment app is called; onPayFail if it did not pay; then, for a
 * payment that went through, onSucceed(orderCode) and onComplete once the server has confirmed
 * the order paid, or onNotifyFail if it did not.
 */
public class PayTools {

    private static final String TAG = PayTools.class.getSimpleName();

    /**
     * In pay(), any pay type other than PAY_ALI, including null, is paid through WeChat.
     */
    public static final String PAY_WECHAT = "pay_wechat";
    public static final String PAY_ALI = "pay_ali";

    private static final String WEIXIN_PAY_INFO_URL = "http://api.example/student/Home/Pay/getWeiXinPayInfo?";
    private static final String ALI_PAY_INFO_URL = "http://api.example/student/Home/Pay/getAliPayInfo?";
    private static final String CONFIRM_URL = "http://api.example/student/Home/Pay/confirm?";

    /**
     * 支付宝 resultStatus：9000 为支付成功
     */
    private static final String ALI_STATUS_SUCCESS = "9000";

    private Context mContext;
    private String mOrderCode;
    private String mBody;
    private String mPayType;
    private OnPayListener mOnPayListener;
    private RequestQueue mQueue;
    /**
     * Bound to the main looper, so the Alipay answer, which is produced on a worker thread, is
     * handled on the main thread, where listeners may update views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private PayTools(Builder builder) {
        mContext = builder.context;
        mOrderCode = builder.orderCode;
        mBody = builder.body;
        mPayType = builder.payType;
        // Taken from the application singleton, so MainApplication.onCreate must already have run.
        mQueue = MainApplication.getInstance().getRequestQueue();
    }

    public static class Builder {
        private Context context;
        private String orderCode;
        private String body;
        private String payType;

        /**
         * @param orderCode 订单号
         * @param body      商品描述
         * @param payType   PAY_WECHAT 或 PAY_ALI
         */
        public Builder(Context context, String orderCode, String body, String payType) {
            this.context = context;
            this.orderCode = orderCode;
            this.body = body;
            this.payType = payType;
        }

        public PayTools build() {
            return new PayTools(this);
        }
    }

    public void setOnPayListener(OnPayListener onPayListener) {
        mOnPayListener = onPayListener;
    }

    /**
     * 进行支付
     */
    public void pay() {
        // Both parameter requests carry these same two query values, and confirm sends the order
        // code again.
        Map<String, String> map = new HashMap<>();
        map.put("order_code", mOrderCode);
        map.put("body", mBody);
        if (PAY_ALI.equals(mPayType)) {
            payByAli(map);
        } else {
            payByWeiXin(map);
        }
    }

    private void payByWeiXin(Map<String, String> map) {
        GsonRequest<WeiXinPayModel> request = new GsonRequest<>(mContext, WEIXIN_PAY_INFO_URL
                + StringUtils.getStringByMap(map), WeiXinPayModel.class, new OnHttpRequestCallback<WeiXinPayModel>() {
            @Override
            public void onStart() {
                mOnPayListener.onStart();
            }

            @Override
            public void onSucceed(WeiXinPayModel result) {
                // Copies the server's WeChat fields one for one into the SDK request; note that
                // the package value arrives in the field named packages.
                WeiXinPay info = result.data;
                PayReq req = new PayReq();
                req.appId = info.appid;
                req.partnerId = info.partnerid;
                req.prepayId = info.prepayid;
                req.nonceStr = info.noncestr;
                req.timeStamp = info.timestamp;
                req.packageValue = info.packages;
                req.sign = info.sign;
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, info.appid);
                // The app id comes from the server's reply rather than from a constant, and it is
                // registered before the request is sent.
                api.registerApp(info.appid);
                // onStartPay fires before sendReq, so a listener sees it even when WeChat then
                // cannot be opened and onPayFail follows.
                mOnPayListener.onStartPay();
                if (!api.sendReq(req)) {
                    mOnPayListener.onPayFail("无法打开微信支付");
                    return;
                }
                PayResp resp = PayResp.answer(req);
                LogUtils.e(TAG, "weixin pay errCode: " + resp.errCode);
                // Only ERR_OK goes on to confirmation, with the prepay id sent as the trade info;
                // any other code is reported as a failure.
                if (resp.errCode == PayResp.ERR_OK) {
                    confirm(resp.prepayId);
                } else {
                    mOnPayListener.onPayFail("支付失败");
                }
            }

            @Override
            public void onFail(String message) {
                mOnPayListener.onPayFail(message);
            }
        });
        mQueue.add(request.sendGet());
        mQueue.start();
    }

    private void payByAli(Map<String, String> map) {
        GsonRequest<AliPayModel> request = new GsonRequest<>(mContext, ALI_PAY_INFO_URL
                + StringUtils.getStringByMap(map), AliPayModel.class, new OnHttpRequestCallback<AliPayModel>() {
            @Override
            public void onStart() {
                mOnPayListener.onStart();
            }

            @Override
            public void onSucceed(AliPayModel result) {
                final String orderInfo = result.data.order_info;
                mOnPayListener.onStartPay();
                // PayTask.pay blocks until the payment ends, so it runs off the main thread and
                // its answer comes back to it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The cast requires that the context given to the Builder is an Activity
                        // whenever Alipay is used.
                        PayTask payTask = new PayTask((Activity) mContext);
                        final String payResult = payTask.pay(orderInfo);
                        // handleAliResult treats a null answer as a failure, because getAliValue
                        // returns "" for it.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                handleAliResult(payResult);
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onFail(String message) {
                mOnPayListener.onPayFail(message);
            }
        });
        mQueue.add(request.sendGet());
        mQueue.start();
    }

    /**
     * The answer looks like resultStatus={9000};memo={...};result={...}; only 9000 is paid, and
     * then the result part goes to the server.
     */
    private void handleAliResult(String payResult) {
        LogUtils.e(TAG, "ali pay result: " + payResult);
        // For "resultStatus={9000};memo={};result={x}" the status reads "9000" and "x" is sent to
        // confirm; any other status, or a missing one, is reported as a failure.
        if (ALI_STATUS_SUCCESS.equals(getAliValue(payResult, "resultStatus"))) {
            confirm(getAliValue(payResult, "result"));
        } else {
            mOnPayListener.onPayFail("支付失败");
        }
    }

    /**
     * The text between "key={" and the matching "}" of the answer, or "" when it has no such key.
     */
    private String getAliValue(String payResult, String key) {
        if (payResult == null) {
            return "";
        }
        String start = key + "={";
        // Searching for "result={" does not match "resultStatus={", because the character after
        // "result" differs.
        int begin = payResult.indexOf(start);
        if (begin < 0) {
            return "";
        }
        begin += start.length();
        // For keys other than result, the value ends at the first closing brace after it, so
        // "resultStatus={9000};" gives "9000".
        int end = payResult.indexOf("}", begin);
        if ("result".equals(key)) {
            // The result part is last and may itself hold braces.
            end = payResult.lastIndexOf("}");
        }
        // If no closing brace is found, or it comes before the value, "" is returned instead of
        // throwing.
        return end < begin ? "" : payResult.substring(begin, end);
    }

    /**
     * Asks the server to confirm the order paid, with what the payment app answered.
     */
    private void confirm(String tradeInfo) {
        Map<String, String> map = new HashMap<>();
        map.put("order_code", mOrderCode);
        map.put("pay_type", mPayType);
        map.put("trade_info", tradeInfo);
        GsonRequest<BaseModel> request = new GsonRequest<>(mContext, CONFIRM_URL
                + StringUtils.getStringByMap(map), BaseModel.class, new OnHttpRequestCallback<BaseModel>() {
            // Left empty so the listener gets onStart only once, from the parameter request.
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(BaseModel result) {
                // onSucceed and then onComplete fire, in that order, only after the server has
                // accepted the confirmation.
                mOnPayListener.onSucceed(mOrderCode);
                mOnPayListener.onComplete();
            }

            @Override
            public void onFail(String message) {
                // A payment that went through but was not confirmed is reported as onNotifyFail
                // rather than onPayFail, so the listener can tell the two cases apart.
                mOnPayListener.onNotifyFail(message);
            }
        });
        mQueue.add(request.sendGet());
        mQueue.start();
    }
}
