/*
 * Gives each activity the application-wide Volley RequestQueue in mQueue once onCreate runs. On
 * destroy it cancels queued requests tagged with this activity. Subclasses must call
 * super.onCreate before using mQueue.
 */
package com.calnotix.pinban.student.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.calnotix.pinban.student.application.MainApplication;

/**
 *  便于对RequestQueue的管理
 */
public class BaseActivity extends AppCompatActivity {

    protected RequestQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQueue = MainApplication.getInstance().getRequestQueue();
    }


    @Override
    protected void onDestroy() {
        mQueue.cancelAll(this);
        super.onDestroy();
    }
}
