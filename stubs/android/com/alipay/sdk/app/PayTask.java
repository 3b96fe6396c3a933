// Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask). It is the billing
// stand-in of Alipay: pay(orderInfo) answers in Alipay's form
// resultStatus={...};memo={...};result={...}, and the answer is UNPAID (6001, cancelled) unless
// test code has set the switch `paid`; then it is 9000 with the order info and success="true" as
// result. Only tests may set it; the app never does. It also stands in for Alipay's trade query,
// which the merchant's server asks before it counts an order paid: isPaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class PayTask {

    /**
     * Test switch: true makes every payment go through. Default false (unpaid).
     */
    public static boolean paid = false;

    private static final Set<String> PAID_ORDER_INFOS = new HashSet<>();

    public PayTask(Activity activity) {
    }

    /**
     * Like the real call it may block, so callers run it off the main thread.
     */
    public String pay(String orderInfo) {
        if (paid) {
            synchronized (PAID_ORDER_INFOS) {
                PAID_ORDER_INFOS.add(orderInfo);
            }
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }

    /**
     * The trade query: whether a payment of this signed order info went through here.
     */
    public static boolean isPaid(String orderInfo) {
        synchronized (PAID_ORDER_INFOS) {
            return PAID_ORDER_INFOS.contains(orderInfo);
        }
    }
}
