/*
 * Does the same as BaseFragment for support-library fragments. It takes the application's shared
 * RequestQueue in onCreate and, in onDestroyView, cancels requests tagged with the host activity.
 */
package com.calnotix.pinban.student.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.volley.RequestQueue;
import com.calnotix.pinban.student.application.MainApplication;

public class BaseFragmentV4 extends Fragment{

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
