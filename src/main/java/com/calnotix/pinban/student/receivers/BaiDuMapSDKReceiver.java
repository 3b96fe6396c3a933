/*
 * Shows a toast for two map SDK broadcast actions, a key-check failure and a network failure. Any
 * other action is ignored.
 */
package com.calnotix.pinban.student.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calnotix.pinban.student.utils.ToastUtils;

/**
 * 百度地图SDK广播
 *
 */
public class BaiDuMapSDKReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String s = intent.getAction();
        if (s.equals("permission check error")) {
            ToastUtils.showTextToast("key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置");
        } else if (s.equals("network error")) {
            ToastUtils.showTextToast("网络出错");
        }
    }
}
