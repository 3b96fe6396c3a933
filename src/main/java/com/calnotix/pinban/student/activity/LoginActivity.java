/*
 * Runs the phone-number login screen: the user types an 11-digit number, requests a verification
 * code, types the code and logs in. Text watchers gate the code and login buttons on the number's
 * length and on the code being non-empty. After a code request succeeds, a Handler runs a
 * countdown on the code button and keeps isStop false until it ends. The code request runs on an
 * AsyncTask and the login goes through a Volley GsonRequest, and both build their query from the
 * shared maps field. A Rebound spring shrinks the bird image while it is pressed and bounces it
 * back on release.
 */
package com.calnotix.pinban.student.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.RequestQueue;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.umeng.analytics.MobclickAgent;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.application.MainApplication;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.LoginModel;
import com.calnotix.pinban.student.utils.DialogUtils;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.HttpUtils;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends Activity implements SpringListener, View.OnTouchListener {
    private static final String TAG = LoginActivity.class.getSimpleName();
    @InjectView(R.id.bird)
    ImageView bird;
    @InjectView(R.id.phone_no)
    EditText phoneNo;
    @InjectView(R.id.identifying)
    EditText identifying;
    @InjectView(R.id.identifying_code)
    TextView identifyingCode;
    @InjectView(R.id.login_btn)
    TextView loginBtn;
    @InjectView(R.id.phone_btn)
    TextView phoneBtn;
    @InjectView(R.id.clause)
    TextView clause;
    /**
     * Query parameters for whichever request is built next; login clears it first, while the code
     * request only puts phone and device.
     */
    private Map<String, String> maps = new HashMap<String, String>();
    private String platform = "Android";

    private String phone;
    protected RequestQueue mQueue;
    private SpringSystem mSpringSystem;
    private Spring mSpring;
    /**
     * Spring stiffness and damping; a friction of 1 damps lightly, so the image oscillates around
     * its target before settling.
     */
    private int tension = 40;
    private int friction = 1;
    /**
     * Seconds left on the code-button countdown; the Handler counts it down and STOP_TIMER puts it
     * back to 60.
     */
    private int time = 60;
    /**
     * Message codes that the Handler below dispatches on.
     */
    private final int START_TIMER = 1;
    private final int REPEAT_TIMER = 2;
    private final int STOP_TIMER = 3;
    /**
     * True while no countdown runs; the phone watcher enables the code button only when this
     * holds, so retyping the number cannot re-enable it mid-countdown.
     */
    private boolean isStop = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        // Must follow setContentView, because the injector looks the views up in the layout that
        // was just set.
        ButterKnife.inject(this);

        initData();
        initListener();
    }

    private void initData() {
        mQueue = MainApplication.getInstance().getRequestQueue();

        // The code button starts disabled and is enabled by the phone watcher once the number has
        // 11 characters.
        identifyingCode.setEnabled(false);

        mSpringSystem = SpringSystem.create();
        mSpring = mSpringSystem.createSpring();
        // The activity itself receives the spring updates, which drive the image scale in
        // onSpringUpdate.
        mSpring.addListener(this );
        SpringConfig config = new SpringConfig(tension, friction);
        mSpring.setSpringConfig(config);
        bird.setOnTouchListener(this);
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        float value = (float) spring.getCurrentValue();
        // Spring value 0 gives full size 1.0 and value 1 gives 0.5; while the spring oscillates
        // below 0 the scale goes above 1, e.g. -0.2 gives 1.1.
        float scale = 1f - (value * 0.5f);
        bird.setScaleX(scale);
        bird.setScaleY(scale);
    }

    /**
     * 弹簧静止后重新设置弹簧参数。
     */
    @Override
    public void onSpringAtRest(Spring spring) {
        SpringConfig config = new SpringConfig(tension, friction);
        mSpring.setSpringConfig(config);
    }

    @Override
    public void onSpringActivate(Spring spring) {

    }

    @Override
    public void onSpringEndStateChange(Spring spring) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for ACTION_DOWN makes the view receive the following ACTION_UP; every
        // other action returns false.
        boolean flag=false;
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                flag = true;
                /**
                 * 按下时缩小，抬起时以弹簧效果回弹
                 */
                mSpring.setEndValue(1);
                break;
            case MotionEvent.ACTION_UP:
                flag = true;
                mSpring.setEndValue(0);
                break;
        }
        return flag;
    }

    private void initListener() {
        phoneNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s,int start, int count, int after){
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters of the untrimmed text, not digits; the stricter digit check
                // happens on click.
                if (phoneNo.length() == 11){
                    identifyingCode.setEnabled(isStop);
                    if(identifying.length() > 0) {
                        loginBtn.setEnabled(true);
                    }else {
                        loginBtn.setEnabled(false);
                    }
                }else{
                    identifyingCode.setEnabled(false);
                }
            }
        });

        identifying.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Login becomes clickable only with an 11-character number and a non-empty code.
                if(phoneNo.length() == 11 && identifying.length() > 0){
                    loginBtn.setEnabled(true);
                }else{
                    loginBtn.setEnabled(false);
                }
            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        identifyingCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                phone = phoneNo.getText().toString().trim();
                if (phone.equals("")) {
                    Toast.makeText(LoginActivity.this, R.string.input_mobile, Toast.LENGTH_SHORT).show();
                } else if(!(phone.matches("\\d{11}"))){
                    Toast.makeText(LoginActivity.this, R.string.mobile_number_too_short, Toast.LENGTH_SHORT).show();
                } else {
                    maps.put("phone", phone);
                    maps.put("device", platform);

                    MyTask myTask = new MyTask();
                    // onPostExecute dismisses this dialog whatever the result.
                    ProgressDialogUtils.showEmptyDialog(LoginActivity.this);
                    myTask.execute();
                }
            }
        });

        phoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.callUser(LoginActivity.this,getResources().getString(R.string.custom_show_phone));
            }
        });

        clause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", getResources().getString(R.string.clause));
                intent.putExtra("is_show_share", false);
                intent.putExtra("toolbar_title", "拼班软件使用条款");
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the verification code off the main thread; onPostExecute then runs on the main
     * thread to update the UI.
     */
    private class MyTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            LogUtils.e(TAG, "doInBackground");
            return HttpUtils.getStringByHttpGet("http://api.example/student/Home/Member/getVerificationCode?"
                    + StringUtils.getStringByMap(maps));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ProgressDialogUtils.dismissDialog();
            // Any non-empty response body counts as success without its content being parsed; a
            // null or empty result shows the failure toast.
            if (!TextUtils.isEmpty(result)) {
                ToastUtils.showTextToast("获取验证码成功");
                disableCodeButton();
            } else {
                ToastUtils.showTextToast(getString(R.string.operation_failed));
            }
        }
    }


    /**
     * Validates the number as the code-button handler does, then sends the phone and the trimmed
     * code as query parameters; the code is checked only by the watcher's non-empty rule.
     */
    private void login() {
        maps.clear();
        final String phones = phoneNo.getText().toString().trim();
        if (phones.equals("")) {
            Toast.makeText(this, R.string.input_mobile, Toast.LENGTH_SHORT).show();
        } else if(!(phones.matches("\\d{11}"))){
            Toast.makeText(this, R.string.mobile_number_too_short, Toast.LENGTH_SHORT).show();
        }else{
            maps.put("phone", phones);
            maps.put("code", identifying.getText().toString().trim());

            GsonRequest<LoginModel> gsonRequest = new GsonRequest<LoginModel>(LoginActivity.this,
                    "http://api.example/student/Home/Member/login?" + StringUtils.getStringByMap(maps),
                    LoginModel.class, new OnHttpRequestCallback<LoginModel>() {
                @Override
                public void onStart() {
                    ProgressDialogUtils.showEmptyDialog(LoginActivity.this);
                }

                @Override
                public void onSucceed(LoginModel result) {
                    ProgressDialogUtils.dismissDialog();
                    // Status 0 shows the server's message and stays on the screen; any other
                    // status is taken as success and result.data is read.
                    if(result.status == 0){
                        ToastUtils.showTextToast(result.msg);
                    }else {
                        PreferenceUtils.saveStudentId(result.data.id);
                        PreferenceUtils.saveNickName(result.data.nick_name);
                        PreferenceUtils.saveStudentPhone(result.data.phone);
                        // RESULT_OK tells the calling activity that the student's id, nickname and
                        // phone are now saved.
                        setResult(RESULT_OK);
                        finish();
                    }
                }

                @Override
                public void onFail(String error) {
                    ProgressDialogUtils.dismissDialog();
                    // An empty error string only dismisses the dialog, with no toast.
                    if (!TextUtils.isEmpty(error)) {
                        ToastUtils.showTextToast(error);
                    }
                }
            });

            // The request goes onto the application-wide queue that initData fetched.
            mQueue.add(gsonRequest.sendGet());
            mQueue.start();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    /**
     * The countdown works through messages the Handler posts to itself: START_TIMER shows 60 and
     * schedules REPEAT_TIMER one second later, and each REPEAT_TIMER decrements and reschedules.
     * After 60 ticks the label reads 0 and STOP_TIMER restores the label, colour, enabled state
     * and time.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case START_TIMER:
                    isStop = false;
                    identifyingCode.setEnabled(false);
                    identifyingCode.setTextColor(getResources().getColor(R.color.basic_text_color));
                    identifyingCode.setText(time + "秒");
                    handler.sendEmptyMessageDelayed(REPEAT_TIMER, 1000);
                    break;
                case REPEAT_TIMER:
                    isStop = false;
                    time--;
                    identifyingCode.setEnabled(false);
                    identifyingCode.setTextColor(getResources().getColor(R.color.basic_text_color));
                    identifyingCode.setText(time + "秒");
                    // At 0 the stop is sent without delay, so the 0 label is replaced almost at
                    // once.
                    if(time <= 0) {
                        handler.sendEmptyMessage(STOP_TIMER);
                    }else {
                        handler.sendEmptyMessageDelayed(REPEAT_TIMER, 1000);
                    }
                    break;
                case STOP_TIMER:
                    isStop = true;
                    time = 60;
                    identifyingCode.setEnabled(true);
                    identifyingCode.setTextColor(getResources().getColor(R.color.green_text));
                    identifyingCode.setText(R.string.get_verify);
                    break;
            }
        }
    };
    private void disableCodeButton() {
        // Cleared here as well as in START_TIMER so the phone watcher cannot re-enable the button
        // before the first message is handled.
        isStop = false;
        handler.sendEmptyMessage(START_TIMER);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages so none touch the views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
