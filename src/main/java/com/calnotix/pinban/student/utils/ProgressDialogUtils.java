/*
 * Shows and hides a single untitled spinner dialog kept in one static field. Showing a dialog
 * replaces the earlier one, and dismissDialog closes whichever one is current.
 */
package com.calnotix.pinban.student.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载对话框工具类：同一时间只有一个对话框，静态保存
 */
public class ProgressDialogUtils {

    private static Dialog mDialog;

    private ProgressDialogUtils() {
    }

    /**
     * 显示只有一个转圈的对话框；已有的对话框先关闭。返回键可关闭，点外面不关闭
     */
    public static void showEmptyDialog(Context context) {
        dismissDialog();
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(new ProgressBar(context));
        // The window background is made transparent so that only the spinner is seen, without a
        // dialog frame.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * 关闭对话框；没有对话框时什么也不做
     */
    public static void dismissDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // Cleared even when the dialog was no longer showing, so a later dismissDialog call
            // does nothing.
            mDialog = null;
        }
    }
}
