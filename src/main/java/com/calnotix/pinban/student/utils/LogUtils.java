/*
 * Thin wrappers over android.util.Log; String.valueOf lets a null message be logged as "null".
 */
package com.calnotix.pinban.student.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
