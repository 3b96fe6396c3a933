// Stand-in for the WeChat SDK's message (com.tencent.mm.sdk.modelmsg.WXMediaMessage): title,
// description, thumbnail bytes and one media object (text or web page).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    /** What a message carries: WXTextObject or WXWebpageObject. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    @Override
    public String toString() {
        return "WXMediaMessage(title=" + title + ", description=" + description + ", "
                + mediaObject + ", thumb " + (thumbData == null ? 0 : thumbData.length) + " bytes)";
    }
}
