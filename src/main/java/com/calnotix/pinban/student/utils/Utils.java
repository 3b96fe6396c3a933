/*
 * Static helpers for the student app. They cover bitmap-to-bytes conversion for sharing
 * thumbnails, dp and screen metrics, the installed version name, and a request signature. The
 * signature sorts the parameter map so that the same pairs always hash the same, whatever the
 * map's own order.
 */
package com.calnotix.pinban.student.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 通用工具类
 */
public class Utils {

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private Utils() {
    }

    /**
     * 位图转成PNG字节（微信分享的缩略图），needRecycle为true时转完回收位图
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 is ignored.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling happens only after the PNG bytes are written; the bitmap cannot be drawn
            // afterwards.
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * dp转像素，四舍五入
     */
    public static int convertDpToPixel(Context context, int dp) {
        // For example, density 1.5 and dp 3 give 4.5, which rounds to 5 pixels.
        return Math.round(context.getResources().getDisplayMetrics().density * dp);
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 请求签名：参数按键名排序拼成"k1=v1&k2=v2"，取其MD5（32位小写十六进制）
     */
    public static String getTokenByMap(Map<String, String> map) {
        StringBuilder builder = new StringBuilder();
        // The TreeMap copy orders keys by String natural order, so uppercase sorts before
        // lowercase; for example {b=2, a=1, c=null} gives "a=1&b=2&c=".
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            // The separator goes only between pairs, so an empty map hashes the empty string.
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes each byte unsigned, so -1 becomes "ff"; %02x pads 0x0a
                // to "0a", and 16 digest bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is always available.
            throw new RuntimeException(e);
        }
    }

    /**
     * 当前版本名，例如"2.2.6"
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Callers get an empty string instead of an exception when the package lookup fails.
            return "";
        }
    }
}
