/*
 * Wraps Volley to build POST and GET requests whose response body Gson decodes into the class
 * given at construction, with results reported through an OnHttpRequestCallback. sendPost and
 * sendGet call onStart at once and return a Request the caller must add to a queue itself, since
 * nothing here enqueues it. The instance is its own error listener, so every network or parse
 * error reports one generic message. POST delivers every parsed result as success, while GET
 * routes on the BaseModel status field.
 */
package com.calnotix.pinban.student.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.basemodel.BaseModel;

import java.util.Map;

/**
 * http请求json参数类
 */
public class GsonRequest<T> implements Response.ErrorListener{
    private static final String TAG=GsonRequest.class.getSimpleName();
    private Context mContext;
    private String mUrl;
    private Class<T> mClass;
    /**
     * Set by each sendPost and read later through getParams when Volley sends. Posts that share
     * one instance share this map, so the newest one wins.
     */
    private Map<String,String> gsonMap;
    private OnHttpRequestCallback<T> mCallback;
    public GsonRequest(Context context, String url, Class<T> clazz,OnHttpRequestCallback<T> callback) {
       mContext=context;
       mUrl = url;
       mClass = clazz;
       mCallback=callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The VolleyError details are dropped, and every failure gets the same localized message.
        mCallback.onFail(mContext.getString(R.string.operation_failed));
    }

    public Request<T> sendPost(Map<String,String> map){
        if(!TextUtils.isEmpty(mUrl)){
            LogUtils.e(TAG, mUrl);
        }
        gsonMap=map;
        mCallback.onStart();
        Request<T> request=new Request<T>(Request.Method.POST,mUrl,this){
            @Override
            protected Response<T> parseNetworkResponse(NetworkResponse response) {
                Response<T> mResponse;
                try {
                    // A null response or an empty body becomes a VolleyError. That sends it to
                    // onErrorResponse instead of deliverResponse.
                    if (response == null) {
                        mResponse = Response.error(new VolleyError());
                    } else {
                        // Decodes the bytes with the charset named in the response headers.
                        String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                        if (TextUtils.isEmpty(json)) {
                            mResponse = Response.error(new VolleyError());
                        } else {
                            LogUtils.e(TAG, "response is: " + json);
                            Gson gson = new Gson();
                            T result = gson.fromJson(json, mClass);
                            mResponse = Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A Gson parse error or an unsupported charset ends up here and reaches
                    // onErrorResponse wrapped in a VolleyError.
                    mResponse = Response.error(new VolleyError(e));
                }
                return mResponse;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes this map as the POST body.
                return gsonMap;
            }

            @Override
            protected void deliverResponse(T response) {
                mCallback.onSucceed(response);
            }
        };

        //设置15s超时
        DefaultRetryPolicy defaultRetryPolicy=new DefaultRetryPolicy(15000,0,0f);
        request.setRetryPolicy(defaultRetryPolicy);

        return request;
    }

    public Request<T> sendGet() {
        if(!TextUtils.isEmpty(mUrl)){
            LogUtils.e(TAG, mUrl);
        }
        mCallback.onStart();
        Request<T> request=new Request<T>(Request.Method.GET,mUrl,this){
            @Override
            protected void deliverResponse(T response) {
                // T must be a BaseModel subtype for these casts. Status 1 goes to onSucceed and 0
                // to onFail with the server's msg. A null result or any other status reaches
                // neither callback.
                if(response!=null&&((BaseModel)response).status==1){
                    mCallback.onSucceed(response);
                }else if(response!=null&&((BaseModel)response).status==0){
                    mCallback.onFail(((BaseModel)response).msg);
                }
            }

            @Override
            protected Response<T> parseNetworkResponse(NetworkResponse response) {
                Response<T> mResponse;
                try {
                    if (response == null) {
                        mResponse = Response.error(new VolleyError());
                    } else {
                        String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                        if (TextUtils.isEmpty(json)) {
                            mResponse = Response.error(new VolleyError());
                        } else {
                            LogUtils.e(TAG, "response is: " + json);
                            Gson gson = new Gson();
                            T result = gson.fromJson(json, mClass);
                            mResponse = Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mResponse = Response.error(new VolleyError(e));
                }
                return mResponse;
            }
        };

        //设置15s超时
        DefaultRetryPolicy defaultRetryPolicy=new DefaultRetryPolicy(15000,0,0f);
        request.setRetryPolicy(defaultRetryPolicy);

        return request;
    }
}
