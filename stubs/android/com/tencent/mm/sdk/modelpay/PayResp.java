// Stand-in for the WeChat SDK's payment response (com.tencent.mm.sdk.modelpay.PayResp), the
// WeChat app's answer to a PayReq. It is the billing stand-in of WeChat pay: no WeChat app runs
// here, so answer(req) makes the answer, and it is UNPAID (ERR_USER_CANCEL) unless test code has
// set the switch `paid`. Only tests may set it; the app never does. It also stands in for WeChat
// pay's order query, which the merchant's server asks before it counts an order paid: isPaid.
package com.tencent.mm.sdk.modelpay;

import java.util.HashSet;
import java.util.Set;

public class PayResp {
    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;

    /**
     * Test switch: true makes every payment go through. Default false (unpaid).
     */
    public static boolean paid = false;

    public int errCode;
    public String errStr;
    /**
     * The prepay id of the request that was paid.
     */
    public String prepayId;

    private static final Set<String> PAID_PREPAY_IDS = new HashSet<>();

    /**
     * The answer to req: ERR_OK with its prepay id when paid, else ERR_USER_CANCEL.
     */
    public static PayResp answer(PayReq req) {
        PayResp resp = new PayResp();
        resp.prepayId = req.prepayId;
        if (paid) {
            resp.errCode = ERR_OK;
            synchronized (PAID_PREPAY_IDS) {
                PAID_PREPAY_IDS.add(req.prepayId);
            }
        } else {
            resp.errCode = ERR_USER_CANCEL;
            resp.errStr = "未支付";
        }
        return resp;
    }

    /**
     * The order query: whether a payment of this prepay id went through here.
     */
    public static boolean isPaid(String prepayId) {
        synchronized (PAID_PREPAY_IDS) {
            return PAID_PREPAY_IDS.contains(prepayId);
        }
    }
}
