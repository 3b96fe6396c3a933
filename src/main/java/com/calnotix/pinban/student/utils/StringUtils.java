/*
 * Builds query strings for the GET requests and converts between millisecond times, Unix-second
 * strings and display text, and also provides a half-hour step and decimal rounding. Every pattern
 * uses Locale.CHINA and the device's time zone, and a new SimpleDateFormat is made on each call.
 */
package com.calnotix.pinban.student.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 字符串工具类：请求参数拼接、时间格式转换、小数格式
 * 服务器给的时间是Unix秒，界面在后面加"000"变成毫秒再交给encodeTime*
 */
public class StringUtils {

    private static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String PATTERN_DATE = "yyyy-MM-dd";
    private static final String PATTERN_HOUR = "HH:mm";
    private static final String PATTERN_MONTH_DAY_TIME = "MM月dd日 HH:mm";
    private static final String PATTERN_FULL = "yyyy-MM-dd HH:mm:ss";

    private StringUtils() {
    }

    /**
     * 把参数拼成"k1=v1&k2=v2"，值按UTF-8做URL编码，null值当作空串。接在"...?"后面
     */
    public static String getStringByMap(Map<String, String> map) {
        // Entries come out in the map's own iteration order, which is not fixed for a HashMap.
        // Keys are appended as they are and only values are URL-encoded, so {a=x y} gives "a=x+y".
        StringBuilder builder = new StringBuilder();
        if (map == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (builder.length() > 0) {
                builder.append("&");
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            try {
                builder.append(entry.getKey()).append("=").append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported.
                throw new RuntimeException(e);
            }
        }
        return builder.toString();
    }

    /**
     * 毫秒时间 -> "yyyy-MM-dd HH:mm"
     */
    public static String encodeTime(long time) {
        return format(PATTERN_DATE_TIME, time);
    }

    /**
     * 毫秒时间的字符串 -> "yyyy-MM-dd HH:mm"
     */
    public static String encodeTime(String time) {
        // Throws NumberFormatException if the text is not a whole number, and encodeTime2 and
        // encodeTime3 do the same.
        return encodeTime(Long.parseLong(time));
    }

    /**
     * 毫秒时间的字符串 -> 日期"yyyy-MM-dd"
     */
    public static String encodeTime2(String time) {
        return format(PATTERN_DATE, Long.parseLong(time));
    }

    /**
     * 毫秒时间的字符串 -> 钟点"HH:mm"
     */
    public static String encodeTime3(String time) {
        return format(PATTERN_HOUR, Long.parseLong(time));
    }

    /**
     * 毫秒时间 -> "MM月dd日 HH:mm"
     */
    public static String encodeTime4(long time) {
        return format(PATTERN_MONTH_DAY_TIME, time);
    }

    /**
     * 毫秒时间 -> "yyyy-MM-dd HH:mm"
     */
    public static String timeToString2(long time) {
        return format(PATTERN_DATE_TIME, time);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" -> Unix秒的字符串；格式不对时返回空串
     */
    public static String timeToString(String time) {
        long millis = timeToLong(time);
        // 0 is the value timeToLong returns when parsing fails, and it maps to "".
        return millis == 0 ? "" : String.valueOf(millis / 1000);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" -> 毫秒；格式不对时返回0
     */
    public static long timeToLong(String time) {
        try {
            // The parse uses the device's time zone, so the same text gives different instants in
            // different zones.
            Date date = new SimpleDateFormat(PATTERN_FULL, Locale.CHINA).parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 毫秒时间的字符串去掉末三位变成秒，发给服务器；空串（不限时间）仍是空串
     */
    public static String subTime(String time) {
        // Strings of three characters or fewer also give ""; otherwise the last three digits are
        // cut, so "12345000" becomes "12345".
        if (TextUtils.isEmpty(time) || time.length() <= 3) {
            return "";
        }
        return time.substring(0, time.length() - 3);
    }

    /**
     * "HH:mm"加半小时：整点变成半点，半点变成下一个整点。例如"09:00"->"09:30"，"09:30"->"10:00"
     */
    public static String getEncodeTimeAfter30(String time) {
        // Splits at the first colon. The hour may have one or two digits, but text without a colon
        // throws.
        int hours = Integer.parseInt(time.substring(0, time.indexOf(":")));
        int min = Integer.parseInt(time.substring(time.indexOf(":") + 1));
        String minString;
        // Any non-zero minute counts as a half hour, so "09:15" also becomes "10:00".
        if (min == 0) {
            minString = ":30";
        } else {
            hours++;
            minString = ":00";
        }
        // Hours below 10 are padded back to two digits, so 9 becomes "09".
        return (hours < 10 ? "0" + hours : String.valueOf(hours)) + minString;
    }

    /**
     * 保留一位小数（四舍五入），例如"4.56"->"4.6"，"5"->"5.0"；空串当作0
     */
    public static String getTextWithOneDecimal(String text) {
        return withScale(text, 1);
    }

    /**
     * 保留两位小数（四舍五入），例如"0.256"->"0.26"；空串当作0
     */
    public static String getTextWithTwoDecimal(String text) {
        return withScale(text, 2);
    }

    /**
     * 登录手机号的后四位，给没有昵称的用户拼默认昵称；号码不足四位时返回整个号码
     */
    public static String getLastPhoneNo() {
        String phone = PreferenceUtils.getStudentPhone();
        return phone.length() > 4 ? phone.substring(phone.length() - 4) : phone;
    }

    /**
     * 整理服务器返回的json文本：去掉开头的BOM和首尾空白
     */
    public static String encodeString(String text) {
        if (text == null) {
            return null;
        }
        String result = text.trim();
        // trim runs first because it does not remove the BOM, whose code is above the space
        // character, but does remove any whitespace in front of it; the second trim then clears
        // whitespace after the BOM.
        if (result.startsWith("\uFEFF")) {
            result = result.substring(1).trim();
        }
        return result;
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static String withScale(String text, int scale) {
        // Text that is not a number makes BigDecimal throw NumberFormatException. HALF_UP rounds
        // ties away from zero, so "0.25" at one decimal gives "0.3".
        BigDecimal value = TextUtils.isEmpty(text) ? BigDecimal.ZERO : new BigDecimal(text.trim());
        // toPlainString keeps the trailing zeros that the scale adds and never uses exponent form.
        return value.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
