/*
 * Opens the login screen with startActivityForResult and request code 102. The calling activity
 * gets the result in onActivityResult under that code.
 */
package com.calnotix.pinban.student.utils;

import android.app.Activity;
import android.content.Intent;

import com.calnotix.pinban.student.activity.LoginActivity;

/**
 * 页面跳转类
 */
public class IntentUtils {

    /**
     * 到达登录界面
     * @param mContext
     */
    public static void JumpToLoginActivity(Activity mContext){
        Intent loginIntent=new Intent(mContext, LoginActivity.class);
        mContext.startActivityForResult(loginIntent, 102);
    }
}
