// Stand-in for the WeChat SDK's request base (com.tencent.mm.sdk.modelbase.BaseReq): what
// IWXAPI.sendReq takes. The transaction lets the app match the answer to its request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;
}
