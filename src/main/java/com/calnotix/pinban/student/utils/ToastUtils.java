/*
 * Shows short text messages as toasts built on the application context from MainApplication.
 * showTextToast keeps one shared Toast and swaps its text, so a new message replaces the one on
 * screen instead of queuing. showLongToast and showShortToast build a fresh Toast on every call.
 */
package com.calnotix.pinban.student.utils;

import android.widget.Toast;

import com.calnotix.pinban.student.application.MainApplication;

/**
 * 自定义Toast工具类
 */
public class ToastUtils {
    /**
     * Created on the first showTextToast call and then reused for every later one.
     */
    private static Toast toast = null;

    private ToastUtils() {
    }

    /**
     * 显示Toast文本提示
     * 每次只显示一个Toast，如果有多个需求要显示Toast，应该把前面的Toast替换掉，而不是等Toast显示时长
     */
    public static void showTextToast(CharSequence msg) {
        // Only the first call creates the toast; later calls set new text on the same instance and
        // show it again.
        if (toast == null) {
            toast = Toast.makeText(MainApplication.getInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * 提示文字（LONG显示）
     *
     * @param msg 需要显示的信息
     */
    public static void showLongToast(final String msg) {
        // Not the shared toast, so calls made close together queue up one after another.
        Toast.makeText(MainApplication.getInstance().getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 提示文字（Short显示）
     *
     * @param msg 需要显示的信息
     */
    public static void showShortToast(final String msg) {
        Toast.makeText(MainApplication.getInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
