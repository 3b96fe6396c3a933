// Stand-in for the WeChat SDK's text content (com.tencent.mm.sdk.modelmsg.WXTextObject).
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {

    public String text;

    @Override
    public String toString() {
        return "WXTextObject(" + text + ")";
    }
}
