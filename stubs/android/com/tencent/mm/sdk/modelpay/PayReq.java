// Stand-in for the WeChat SDK's payment request (com.tencent.mm.sdk.modelpay.PayReq), which an
// app sends through IWXAPI.sendReq to have the WeChat app pay a prepaid order. Only the fields
// pays.PayTools fills; it carries them to PayResp.answer.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
