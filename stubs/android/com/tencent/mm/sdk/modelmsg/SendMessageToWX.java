// Stand-in for the WeChat SDK's share request (com.tencent.mm.sdk.modelmsg.SendMessageToWX): Req
// carries a message and the scene it goes to (a chat or the timeline); Resp is the WeChat app's
// report of the share.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {

        /** Share to a friend chat. */
        public static final int WXSceneSession = 0;
        /** Share to the timeline (朋友圈). */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public String toString() {
            return "SendMessageToWX.Req(transaction=" + transaction + ", scene=" + scene + ", " + message + ")";
        }
    }

    public static class Resp extends BaseResp {
    }
}
