/*
 * Gets the application's shared Volley RequestQueue for subclasses in onCreate. When the view is
 * destroyed, it cancels queued requests whose tag is the host activity.
 */
package com.calnotix.pinban.student.fragment;

import android.app.Fragment;
import android.os.Bundle;

import com.android.volley.RequestQueue;
import com.calnotix.pinban.student.application.MainApplication;

public class BaseFragment extends Fragment{
    protected RequestQueue mQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获得RequestQueue
        mQueue = MainApplication.getInstance().getRequestQueue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 取消对应Activity的请求
        mQueue.cancelAll(getActivity());
    }
}
