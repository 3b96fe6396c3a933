/*
 * Reports whether the service registered under a fixed class name is running, by scanning the list
 * ActivityManager returns of running services.
 */
package com.calnotix.pinban.student.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * android服务工具
 */
public class ServiceUtils {

    private static final String TAG = ServiceUtils.class.getSimpleName();
    private ServiceUtils() {
    }

    /**
     * 校验服务是否在运行
     */
    public static boolean isServiceRunning(Context context) {
        boolean isRunning = false;
        final String serviceName = "com.calnotix.pinban.student.service.LocationService";
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The system returns at most 100 entries; if the target service is not among them, the
        // method reports false.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(100);
        if (serviceList.size() > 0) {
            for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
                if (serviceInfo.service.getClassName().equals(serviceName)) {
                    // A non-zero restarting value means the service is scheduled to be restarted,
                    // so it is treated as not running.
                    if (serviceInfo.restarting == 0) {
                        isRunning = true;
                    } else {
                        isRunning = false;
                    }
                    // Stops at the first entry whose class name matches.
                    break;
                }
            }
        }
        return isRunning;
    }
}
