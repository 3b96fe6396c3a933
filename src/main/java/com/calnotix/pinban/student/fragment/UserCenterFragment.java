/*
 * Shows a student's account page: it inflates the layout, binds its views, fetches the student's
 * base info from a server on each start and fills in study hours, course, phone and per-state
 * order counts. onStart rebuilds the shared query map and launches a background task. The task
 * performs an HTTP GET off the main thread and hands the response to handleRequest on the main
 * thread. Taps on the rows are routed through one onClick to the order list (with an order-state
 * code) or to other screens. Because onDestroyView clears the bound views, the task's completion
 * checks whether they still exist before touching them.
 */
package com.calnotix.pinban.student.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.AboutUsActivity;
import com.calnotix.pinban.student.activity.CommentCallbackActivity;
import com.calnotix.pinban.student.activity.MainActivity;
import com.calnotix.pinban.student.activity.OrderListActivity;
import com.calnotix.pinban.student.activity.ShareActivity;
import com.calnotix.pinban.student.model.UserInfoModel;
import com.calnotix.pinban.student.utils.HttpUtils;
import com.calnotix.pinban.student.utils.JsonUtils;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PhoneUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The fragment registers itself as the only click listener for its rows, so every tap arrives in
 * onClick and is told apart by view id.
 */
public class UserCenterFragment extends Fragment implements View.OnClickListener {

    /**
     * Log tag derived from the class name. It is used by the background task's log call.
     */
    private static final String TAG = UserCenterFragment.class.getSimpleName();

    @InjectView(R.id.amount_time)
    TextView amountTime;
    @InjectView(R.id.photo)
    ImageView photo;
    @InjectView(R.id.class_category)
    TextView classCategory;
    @InjectView(R.id.all_order_layout)
    TextView allOrderLayout;
    @InjectView(R.id.waiting_for_pay_times)
    TextView waitingForPayTimes;
    @InjectView(R.id.waiting_for_pay_title)
    TextView waitingForPayTitle;
    @InjectView(R.id.waiting_for_pay_notification)
    ImageView waitingForPayNotification;
    @InjectView(R.id.waiting_for_pay_layout)
    RelativeLayout waitingForPayLayout;
    @InjectView(R.id.service_times)
    TextView serviceTimes;
    @InjectView(R.id.service_times_title)
    TextView serviceTimesTitle;
    @InjectView(R.id.service_times_notification)
    ImageView serviceTimesNotification;
    @InjectView(R.id.service_layout)
    RelativeLayout serviceLayout;
    @InjectView(R.id.to_comment_times)
    TextView toCommentTimes;
    @InjectView(R.id.to_comment_title)
    TextView toCommentTitle;
    @InjectView(R.id.to_comment_notification)
    ImageView toCommentNotification;
    @InjectView(R.id.to_comment_layout)
    RelativeLayout toCommentLayout;
    @InjectView(R.id.refund_times)
    TextView refundTimes;
    @InjectView(R.id.refund_times_title)
    TextView refundTimesTitle;
    @InjectView(R.id.order_notification)
    ImageView orderNotification;
    @InjectView(R.id.refund_layout)
    RelativeLayout refundLayout;
    @InjectView(R.id.comment_callback)
    ImageView commentCallback;
    @InjectView(R.id.comment_callback_title)
    TextView commentCallbackTitle;
    @InjectView(R.id.comment_callback_layout)
    RelativeLayout commentCallbackLayout;
    @InjectView(R.id.about_us)
    ImageView aboutUs;
    @InjectView(R.id.about_us_title)
    TextView aboutUsTitle;
    @InjectView(R.id.about_us_layout)
    RelativeLayout aboutUsLayout;
    @InjectView(R.id.call)
    ImageView call;
    @InjectView(R.id.call_title)
    TextView callTitle;
    @InjectView(R.id.call_arrow)
    ImageView callArrow;
    @InjectView(R.id.call_addition)
    TextView callAddition;
    @InjectView(R.id.call_layout)
    RelativeLayout callLayout;
    @InjectView(R.id.share)
    ImageView share;
    @InjectView(R.id.share_title)
    TextView shareTitle;
    @InjectView(R.id.share_layout)
    RelativeLayout shareLayout;
    @InjectView(R.id.btn_icon)
    ImageView btnIcon;
    @InjectView(R.id.btn_title)
    TextView btnTitle;
    @InjectView(R.id.logout_layout)
    RelativeLayout logoutLayout;
    @InjectView(R.id.photo_layout)
    LinearLayout photoLayout;
    @InjectView(R.id.student_phone)
    TextView studentPhone;


    /**
     * Query parameters for the base-info request. It is filled on the main thread in onStart and
     * read by MyTask on a background thread, so it holds exactly one entry ("id") while a request
     * runs.
     */
    private Map<String,String> map = new HashMap<String, String>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's host adds the returned view to the
        // container itself.
        View view=inflater.inflate(R.layout.fragment_usercenter,container,false);
        // Must run before initListener, which calls setOnClickListener on the bound fields and
        // would hit null fields otherwise.
        ButterKnife.inject(this,view);
        initData();
        initListener();
        return view;
    }

    private void initData(){

    }

    @Override
    public void onStart() {
        super.onStart();

        // Cleared first so each request carries only the current student id, with nothing left
        // from an earlier start.
        map.clear();

        map.put("id", PreferenceUtils.getStudentId());
        // A fresh task is created on every start because an AsyncTask instance can be executed
        // only once.
        MyTask myTask = new MyTask();
        // The progress dialog is shown before the request starts and is dismissed only in
        // onPostExecute. It therefore stays up for the whole network round trip.
        ProgressDialogUtils.showEmptyDialog(getActivity());
        myTask.execute();
    }

    /**
     * Runs on the main thread with the raw response. It first passes the string through
     * StringUtils.encodeString, then parses it with Gson into UserInfoModel. Any parse exception
     * is printed and leaves the model null. In that case, or when the model's object is missing,
     * no view is changed and the page keeps whatever text it showed before.
     */
    private void handleRequest(String s) {
        String string = StringUtils.encodeString(s);
        UserInfoModel userInfoModel = null;
        try {
            userInfoModel = JsonUtils.getModelByGson(string,UserInfoModel.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        if(userInfoModel!=null&&userInfoModel.object!=null){
            if(!TextUtils.isEmpty(userInfoModel.object.picUrl)){
            }
            amountTime.setText(userInfoModel.object.studyHours);
            classCategory.setText(userInfoModel.object.studyCourse);
            studentPhone.setText(userInfoModel.object.phone);
            waitingForPayTimes.setText(userInfoModel.object.waitPayNum);
            serviceTimes.setText(userInfoModel.object.ingNum);
            toCommentTimes.setText(userInfoModel.object.waitAssessmentNum);
            refundTimes.setText(userInfoModel.object.waitRefundNum);
        }
    }

    /**
     * Background request for the student's base info. doInBackground runs on a worker thread and
     * must not touch views; onPostExecute runs on the main thread with its return value.
     */
    private class MyTask extends AsyncTask<Void,Void,String>{
        @Override
        protected String doInBackground(Void... params) {
            LogUtils.e(TAG,"doInBackground");

            // The query string is built from the shared map, so it reflects the id set in onStart
            // just before execute.
            String urlString = "http://203.0.113.10:8080/pinban-server/student/getBaseInfo.html?" + StringUtils.getStringByMap(map);
            // A blocking GET whose response body becomes the result delivered to onPostExecute.
            String jsonString = HttpUtils.getStringByHttpGet(urlString);

            return jsonString;
        }

        @Override
        protected void onPostExecute(String jsonString) {
            super.onPostExecute(jsonString);
            // The dialog is dismissed before the view check so that it closes even when the
            // fragment's view is gone.
            ProgressDialogUtils.dismissDialog();
            // A null amountTime means onDestroyView has already reset the bound fields. Updating
            // views at that point would dereference null, so the response is dropped.
            if (amountTime == null) {
                return;
            }
            handleRequest(jsonString);
        }
    }

    /**
     * Registers the same listener on each tappable row. photo is registered too, but onClick has
     * no case for its id, so a tap on it matches no branch and nothing happens.
     */
    private void initListener(){
        photo.setOnClickListener(this);
        allOrderLayout.setOnClickListener(this);
        waitingForPayLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        toCommentLayout.setOnClickListener(this);
        refundLayout.setOnClickListener(this);
        commentCallbackLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        callLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view hierarchy is destroyed. A request still in
        // flight then finds amountTime null and skips its update.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        // Each of the five order-list entries opens OrderListActivity with an "order_state" extra:
        // all orders 0, waiting for pay 1, in service 2, to comment 3, refund 4. The other rows
        // open their own screens without extras.
        switch(v.getId()){
            //全部订单
            case R.id.all_order_layout:
                Intent allOrderIntent = new Intent(getActivity(),OrderListActivity.class);
                allOrderIntent.putExtra("order_state",0);
                startActivity(allOrderIntent);
                break;
            //待付款
            case R.id.waiting_for_pay_layout:
                Intent waitingForPayIntent = new Intent(getActivity(),OrderListActivity.class);
                waitingForPayIntent.putExtra("order_state",1);
                startActivity(waitingForPayIntent);
                break;
            //服务中
            case R.id.service_layout:
                Intent serviceIntent = new Intent(getActivity(),OrderListActivity.class);
                serviceIntent.putExtra("order_state",2);
                startActivity(serviceIntent);
                break;
            //待评论
            case R.id.to_comment_layout:
                Intent commentIntent = new Intent(getActivity(),OrderListActivity.class);
                commentIntent.putExtra("order_state",3);
                startActivity(commentIntent);
                break;
            //退款中
            case R.id.refund_layout:
                Intent refundIntent = new Intent(getActivity(),OrderListActivity.class);
                refundIntent.putExtra("order_state",4);
                startActivity(refundIntent);
                break;
            //评论回顾
            case R.id.comment_callback_layout:
                Intent commentCallBackIntent = new Intent(getActivity(),CommentCallbackActivity.class);
                startActivity(commentCallBackIntent);
                break;
            //关于我们
            case R.id.about_us_layout:
                Intent aboutUsIntent = new Intent(getActivity(),AboutUsActivity.class);
                startActivity(aboutUsIntent);
                break;
            //客服电话
            case R.id.call_layout:
                // The number dialed comes from the custom_call_phone string resource, so it can be
                // changed without touching this code.
                PhoneUtils.callUser(getActivity(), getResources().getString(R.string.custom_call_phone));
                break;
            //分享
            case R.id.share_layout:
                Intent shareActivity = new Intent(getActivity(),ShareActivity.class);
                startActivity(shareActivity);
                break;
            //退出登录
            case R.id.logout_layout:
                ((MainActivity)getActivity()).logout();
                break;
        }
    }
}
