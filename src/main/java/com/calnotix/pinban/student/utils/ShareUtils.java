/*
 * Shows a two-item bottom-sheet share picker and sends the chosen content to WeChat, either to the
 * Moments timeline (item 0) or to a chat (item 1). Each public show method fixes the URL, title,
 * text and thumbnail when it runs, and its click listener passes them to shareWeChatTimeline or
 * shareWeChatFriends. Both of those go through the web-page form of shareWeChat; showShareDialog
 * alone uses the plain-text form. Every send first builds a fresh registered IWXAPI and checks
 * that WeChat is installed and supports the API, showing a toast instead of sending when it is
 * not. Web-page thumbnails are first passed through getWeChatShareBitmap.
 */
package com.calnotix.pinban.student.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import com.cocosw.bottomsheet.BottomSheet;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.calnotix.pinban.student.R;

public class ShareUtils {
    /**
     * Byte limit, checked against the bitmap's in-memory byte count and not its compressed size,
     * above which getWeChatShareBitmap reduces the thumbnail to 100x100.
     */
    private static final int WECHAT_SHARE_BITMAP_SIZE = 32000;

    /**
     * 显示分享弹窗(分享文本)
     */
    public static void showShareDialog(final Activity activity) {

        // Every dialog here uses ids 0 and 1 for its two items, and the listener branches on those
        // same ids, so renumbering a sheet means changing its switch as well.
        new BottomSheet.Builder(activity).grid().sheet(0, activity.getResources().getDrawable(R.drawable.share_friend_xml), "朋友圈").sheet(1, activity.getResources().getDrawable(R.drawable.share_wechat_xml), "微信好友").listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Any id other than 0 or 1 matches no case, so the tap sends nothing.
                switch (which) {
                    case 0:
                        // Sends only the text resource, with no link or thumbnail; the boolean
                        // picks the timeline (true) or a chat (false).
                        shareWeChat(activity, getmWechatApi(activity), activity.getString(R.string.weichat_share_string)
                                , true);
                        break;
                    case 1:
                        shareWeChat(activity, getmWechatApi(activity), activity.getString(R.string.weichat_share_string), false);
                        break;
                }
            }
        }).show();
    }

    /**
     * 显示课程(课程详情分享)
     */
    public static void showShareClassDetailDialog(final Activity activity, final String id, final Bitmap bitmap,
                                                  String name, String price) {
        // Built once when the dialog opens from the course name and price; with name "Math" and
        // price "99", both appear inside the quotation marks and the price text.
        final String message =
                "#爱拼班#我在拼班发现一个好课程“" + name + "”，才" + price + "元，感觉不错哦，快来跟我一起学习吧！";

        new BottomSheet.Builder(activity).grid().sheet(0, activity.getResources().getDrawable(R.drawable.share_friend_xml), "朋友圈").sheet(1, activity.getResources().getDrawable(R.drawable.share_wechat_xml), "微信好友").listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:

                        // The course id is appended as the id query parameter, so the shared link
                        // opens that course's page.
                        shareWeChatTimeline(activity, getmWechatApi(activity), "http://www.share.example/class.html" + "?id=" + id
                                , "这个课程不错哦，快来看看吧", message, bitmap);
                        break;
                    case 1:
                        shareWeChatFriends(activity, getmWechatApi(activity), "http://www.share.example/class.html" + "?id=" + id,
                                "这个课程不错哦，快来看看吧", message, bitmap);
                        break;
                }
            }
        }).show();
    }

    /**
     * 分享视频
     */

    public static void showShareVideoDetailDialog(final Activity activity, final Bitmap bitmap
            , final String url, String name) {
        new BottomSheet.Builder(activity).grid().sheet(0, activity.getResources().getDrawable(R.drawable.share_friend_xml), "朋友圈").sheet(1, activity.getResources().getDrawable(R.drawable.share_wechat_xml), "微信好友").listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:
                        // The timeline share uses the same fixed invitation text for both title
                        // and description, so the video name appears only in the chat share.
                        shareWeChatTimeline(activity, getmWechatApi(activity), url,
                                "我在用拼班APP看直播课程，邀请你和我一起看",
                                "我在用拼班APP看直播课程，邀请你和我一起看", bitmap);
                        break;
                    case 1:
                        // Wraps the name in Chinese quotation marks between the fixed prefix and
                        // suffix, for example name "Algebra" gives 视频直播“Algebra”-来自拼班APP.
                        String title1 = "视频直播" + "“" + name + "”" + "-来自拼班APP";
                        shareWeChatFriends(activity, getmWechatApi(activity), url,
                                title1, "我发现了一个非常好的直播课程，快来和我一起看~", bitmap);

                        break;
                }
            }
        }).show();
    }

    /**
     * 显示广场的文章分享
     */
    public static void showShareGuangchangDetailDialog(final Activity activity, final String id, final Bitmap bitmap) {

        new BottomSheet.Builder(activity).grid().sheet(0, activity.getResources().getDrawable(R.drawable.share_friend_xml), "朋友圈").sheet(1, activity.getResources().getDrawable(R.drawable.share_wechat_xml), "微信好友").listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:

                        // Both items share the same article URL, title and description; only the
                        // target scene differs.
                        shareWeChatTimeline(activity, getmWechatApi(activity), "http://www.share.example/App/Html5/bbs.html" +
                                        "?id=" + id, "找家教辅导班用拼班APP", "我在这里发现一个很好的学习经历，都来看看吧",
                                bitmap);
                        break;
                    case 1:
                        shareWeChatFriends(activity, getmWechatApi(activity),
                                "http://www.share.example/App/Html5/bbs.html" + "?id=" + id,
                                "找家教辅导班用拼班APP",
                                "我在这里发现一个很好的学习经历，都来看看吧",
                                bitmap);
                        break;
                }
            }
        }).show();
    }

    /**
     * 显示分享红包(课程链接)
     */
    public static void showShareRedDialog(final Activity activity, final String id, final String coupon_code,
                                          int price, String coupon_type) {
        // Decoded once when the dialog is shown, before any choice, so both items share this same
        // bitmap.
        final Bitmap mShareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.red);
        final StringBuilder message = new StringBuilder();
        // Only a coupon_type of exactly "1" gives the amount message, e.g. price 5 gives 我发了5元红包…;
        // any other value, including null, gives the gift-pack text.
        if (TextUtils.equals(coupon_type, "1")) {
            message.append("我发了" + price + "元红包给大家，先到先得！手慢无");
        } else {
            message.append("我发了优惠券礼包给大家，先到先得！手慢无");
        }
        new BottomSheet.Builder(activity).grid().sheet(0, activity.getResources().getDrawable(R.drawable.share_friend_xml), "朋友圈").sheet(1, activity.getResources().getDrawable(R.drawable.share_wechat_xml), "微信好友").listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:
                        // With id "42" and code "abc" this gives
                        // class.html?id=42&coupon=1&verification=abc.
                        String url = "http://www.share.example/class.html" + "?id=" + id + "&coupon=1" + "&verification="
                                + coupon_code;
                        shareWeChatTimeline(activity, getmWechatApi(activity), url, "找家教辅导班用拼班APP",
                                message.toString(), mShareBitmap);
                        break;
                    case 1:

                        shareWeChatFriends(activity, getmWechatApi(activity),
                                "http://www.share.example/class.html" + "?id=" + id + "&coupon=1" + "&verification=" + coupon_code,
                                "找家教辅导班用拼班APP", message.toString(), mShareBitmap);
                        break;
                }
            }
        }).show();
    }

    /**
     * 显示分享红包(优惠券链接)
     */
    public static void showShareClassroomRedDialog(final Activity activity, final String coupon_code,
                                                   int price, String coupon_type) {
        final Bitmap mShareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.red);
        final StringBuilder message = new StringBuilder();
        if (TextUtils.equals(coupon_type, "1")) {
            message.append("我发了" + price + "元红包给大家，先到先得！手慢无");
        } else {
            message.append("我发了优惠券礼包给大家，先到先得！手慢无");
        }
        new BottomSheet.Builder(activity).grid().sheet(0, activity.getResources().getDrawable(R.drawable.share_friend_xml), "朋友圈").sheet(1, activity.getResources().getDrawable(R.drawable.share_wechat_xml), "微信好友").listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:
                        // Unlike showShareRedDialog, this link carries no course id, only coupon=1
                        // and the verification code.
                        shareWeChatTimeline(activity, getmWechatApi(activity), "http://www.share.example/App/Html5/coupon.html" + "?coupon=1" + "&verification="
                                + coupon_code, "找家教辅导班用拼班APP", message.toString(),
                                mShareBitmap);
                        break;
                    case 1:

                        shareWeChatFriends(activity, getmWechatApi(activity),
                                "http://www.share.example/App/Html5/coupon.html" + "?coupon=1" + "&verification=" + coupon_code,
                                "找家教辅导班用拼班APP", message.toString(), mShareBitmap);
                        break;
                }
            }
        }).show();
    }


    /**
     * 显示分享web网页
     */
    public static void showShareWebView(final Activity activity, final String title, final String message,
                                        final String url) {
        // The app launcher icon serves as the thumbnail for every web page shared this way.
        final Bitmap mShareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
        new BottomSheet.Builder(activity).grid().sheet(0, activity.getResources().getDrawable(R.drawable.share_friend_xml), "朋友圈").sheet(1, activity.getResources().getDrawable(R.drawable.share_wechat_xml), "微信好友").listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:
                        shareWeChatTimeline(activity, getmWechatApi(activity), url, title, message, mShareBitmap);
                        break;
                    case 1:
                        shareWeChatFriends(activity, getmWechatApi(activity), url, title, message, mShareBitmap);
                        break;
                }
            }
        }).show();
    }


    /**
     * 获取微信API接口,返回微信API
     *
     * @return IWXAPI
     */
    private static IWXAPI getmWechatApi(Context context) {
        // A new API instance is created and registered on every share tap, so callers never hold
        // one between calls.
        IWXAPI mWechatApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        mWechatApi.registerApp("YOUR_WECHAT_APP_ID");
        return mWechatApi;
    }

    /**
     * 分享消息到微信
     *
     * @param mWechatApi   mWechatApi
     * @param share        the shared content string
     * @param isOnTimeLine if is shared to the time line
     */
    private static void shareWeChat(Context context, IWXAPI mWechatApi, String share, boolean isOnTimeLine) {
        // check the WeChat status
        if (!mWechatApi.isWXAppInstalled()) {
            // Installation is checked first, so a device without WeChat gets only the
            // not-installed toast and never the support check.
            ToastUtils.showTextToast(context.getResources().getString(R.string.wechat_not_installed));
        } else if (!mWechatApi.isWXAppSupportAPI()) {
            ToastUtils.showTextToast(context.getResources().getString(R.string.wechat_not_supported));
        } else {
            WXTextObject textObject = new WXTextObject();
            textObject.text = share;

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObject;
            msg.description = share;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the transaction id for the request.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // true selects the Moments timeline and false a single chat.
            req.scene = isOnTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

            mWechatApi.sendReq(req);
        }
    }

    /**
     * 分享网页到朋友圈
     *
     * @param share 网页地址
     */
    protected static void shareWeChatTimeline(Context mContext, IWXAPI mWechatApi, String share, String shareTitle,
                                              String shareContent, Bitmap mShareBitmap) {
        // Same arguments as shareWeChatFriends; only the true timeline flag differs.
        shareWeChat(mContext, mWechatApi, share, shareTitle, shareContent, mShareBitmap, true);
    }

    /**
     * 分享网页到微信好友
     *
     * @param share 网页地址
     */
    protected static void shareWeChatFriends(Context mContext, IWXAPI mWechatApi, String share, String shareTitle,
                                             String shareContent, Bitmap mShareBitmap) {
        // Passes false so the request goes to a chat session rather than the timeline.
        shareWeChat(mContext, mWechatApi, share, shareTitle, shareContent, mShareBitmap, false);
    }

    /**
     * 分享网页到微信
     *
     * @param mWechatApi   mWechatApi
     * @param shareURL     网页地址
     * @param shareTitle   标题
     * @param shareContent 内容
     */
    private static void shareWeChat(Context context, IWXAPI mWechatApi, String shareURL, String shareTitle,
                                    String shareContent, Bitmap mShareBitmap, boolean isOnTimeLine) {
        if (!mWechatApi.isWXAppInstalled()) {
            ToastUtils.showTextToast(context.getResources().getString(R.string.wechat_not_installed));
        } else if (!mWechatApi.isWXAppSupportAPI()) {
            ToastUtils.showTextToast(context.getResources().getString(R.string.wechat_not_supported));
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareURL;

            // The web-page object carries the link; title, description and thumbnail are set on
            // the message that wraps it.
            WXMediaMessage msg = new WXMediaMessage(webpage);

            msg.title = shareTitle;
            // A null description leaves the message's own default untouched instead of assigning
            // null.
            if (shareContent != null) {
                msg.description = shareContent;
            }

            // The bitmap passed in is first reduced by getWeChatShareBitmap when it is at or over
            // the byte limit, then turned into the byte array used as the thumbnail.
            msg.thumbData = Utils.bmpToByteArray(getWeChatShareBitmap(mShareBitmap), false);
            // WeChat API has limit size for thumbnail,32K
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The "webpage" prefix plus the current millisecond time marks web-page requests apart
            // from text ones.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
            req.scene = isOnTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

            mWechatApi.sendReq(req);
        }
    }

    /**
     * 获取合适的图片大小
     *
     * @return 合适分享的图片
     */
    private static Bitmap getWeChatShareBitmap(Bitmap mShareBitmap) {
        // Bitmaps under the limit return unchanged: an 80x80 bitmap at 4 bytes per pixel is 25600
        // bytes and skips this block, while a 200x200 one at 4 bytes is 160000 bytes and enters
        // it.
        if (mShareBitmap.getByteCount() >= WECHAT_SHARE_BITMAP_SIZE) {
            Bitmap thumbImage = ThumbnailUtils.extractThumbnail(mShareBitmap, 100, 100);
            // A 100x100 thumbnail at 4 bytes per pixel is 40000 bytes, not under the limit, so it
            // takes the else branch; only a thumbnail with fewer bytes per pixel reaches the
            // white-background path.
            if (thumbImage.getByteCount() < WECHAT_SHARE_BITMAP_SIZE) {
                /*
                 * Draw the original bitmap onto a white background, then scale it down to 100x100
                 */
                final Bitmap thumbBitmap = mShareBitmap;
                // The new full-size ARGB_8888 bitmap is filled white before the original is drawn
                // at its origin, so transparent pixels come out white.
                mShareBitmap =
                        Bitmap.createBitmap(mShareBitmap.getWidth(), mShareBitmap.getHeight(),
                                Bitmap.Config.ARGB_8888);
                Paint paint = new Paint();
                Canvas canvas = new Canvas(mShareBitmap);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(thumbBitmap, 0, 0, paint);
                // Scales the whole white-backed image to 100x100 with filtering off, so the aspect
                // ratio is not kept, unlike the center-cropped thumbnail.
                mShareBitmap = Bitmap.createScaledBitmap(mShareBitmap, 100, 100, false);
            } else {
                // The 100x100 thumbnail is used as is, even though it is not under the limit.
                mShareBitmap = thumbImage;
            }
        }

        // Returns either the untouched input or a new 100x100 bitmap, depending on the branch
        // taken.
        return mShareBitmap;
    }


}
