/*
 * Shows a comment box over the previous screen and posts its text to the discussion API for the
 * thread named by the bbs_id extra. onCreate reads the extras and wires a tap-outside handler and
 * a send handler. It also listens for layout changes, so the page closes once the soft keyboard is
 * dismissed. The send handler fills mMapSend and calls sendDiscuss. Its Volley callback returns
 * the posted text, list position and display name to the caller through setResult, then finishes.
 * onDestroy cancels pending requests for this activity and removes the layout listener.
 */
package com.calnotix.pinban.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.RequestQueue;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.application.MainApplication;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.SubmitDiscussModel;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class InputDiscussActivity extends BaseActivity implements View.OnLayoutChangeListener {

    private final static String TAG = InputDiscussActivity.class.getSimpleName();

    @InjectView(R.id.discuss)
    EditText discuss;
    @InjectView(R.id.layout)
    LinearLayout layout;
    @InjectView(R.id.send)
    TextView send;

    private String bbs_id;
    private int mPosition;

    protected RequestQueue mQueue;
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度阀值

    /**
     * Finishes the activity on any message, whatever its what value. onLayoutChange sends one 50
     * ms after hiding the layout.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            finish();
        }
    };

    private Map<String, String> mMapSend = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_discuss);
        ButterKnife.inject(this);

        bbs_id = getIntent().getStringExtra("bbs_id");
        // Defaults to 0 when no position extra is given. The value is only echoed back in the
        // result intent.
        mPosition = getIntent().getIntExtra("position",0);
        mQueue = MainApplication.getInstance().getRequestQueue();

        layout.addOnLayoutChangeListener(this);
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        // Threshold for treating growth of the root layout's bottom edge as the keyboard closing;
        // on a 1920-pixel-tall display it is 640.
        keyHeight = screenHeight/3;//弹起高度为屏幕高度的1/3

        // Tapping the root layout hides it and closes the screen without setting a result.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.setVisibility(View.INVISIBLE);
                finish();
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty and only shows a toast; nothing is sent.
                if (!TextUtils.isEmpty(discuss.getText().toString().trim())) {
                    //发送
                    mMapSend.put("bbs_id", bbs_id);
                    mMapSend.put("student_phone", PreferenceUtils.getStudentPhone());
                    // The display name is the stored nickname. When none is set, it is a fixed
                    // prefix plus the last four characters of the stored phone, so a phone ending
                    // 5678 gives the prefix followed by 5678. The substring call needs the phone
                    // to have at least four characters. onSucceed repeats the same rule for the
                    // result intent.
                    if(!TextUtils.isEmpty(PreferenceUtils.getNickName())){
                        mMapSend.put("student_name", PreferenceUtils.getNickName());
                    }else{
                        String student_phone = PreferenceUtils.getStudentPhone();
                        mMapSend.put("student_name", "小鹦鹉" + student_phone.substring(student_phone.length() - 4, student_phone.length()));
                    }
                    mMapSend.put("content", discuss.getText().toString().trim());
                    sendDiscuss();
                } else {
                    ToastUtils.showTextToast("请输入评论内容");
                }
            }
        });
    }

    /**
     * A jump of the bottom edge by more than keyHeight counts as the keyboard closing. With
     * keyHeight 640, a bottom moving from 1200 to 1900 (a growth of 700) triggers it. The first
     * layout pass, where oldBottom is 0, is ignored.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 软键盘收起后关闭页面
        if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            layout.setVisibility(View.INVISIBLE);
            handler.sendEmptyMessageDelayed(0, 50);
        }
    }

    private void sendDiscuss() {

        // Builds a GET whose query string comes from mMapSend via StringUtils.getStringByMap. The
        // progress dialog shown in onStart is dismissed by both onSucceed and onFail.
        GsonRequest<SubmitDiscussModel> gsonRequest = new GsonRequest<SubmitDiscussModel>(this,
                "http://api.tutoring.example/student/Home/BBS/submitDiscuss?" + StringUtils.getStringByMap(mMapSend),
                SubmitDiscussModel.class, new OnHttpRequestCallback<SubmitDiscussModel>() {
            @Override
            public void onStart() {
                ProgressDialogUtils.showEmptyDialog(InputDiscussActivity.this);
            }

            @Override
            public void onSucceed(SubmitDiscussModel result) {
                ProgressDialogUtils.dismissDialog();

                layout.setVisibility(View.INVISIBLE);

                Intent intent = new Intent();
                intent.putExtra("position",mPosition);
                // Re-reads the EditText when the response arrives, so the returned content is
                // whatever the field holds at that moment, trimmed.
                intent.putExtra("content",discuss.getText().toString().trim());
                if(!TextUtils.isEmpty(PreferenceUtils.getNickName())){
                    intent.putExtra("nick_name", PreferenceUtils.getNickName());
                }else{
                    String student_phone = PreferenceUtils.getStudentPhone();
                    intent.putExtra("nick_name", "小鹦鹉" + student_phone.substring(student_phone.length() - 4, student_phone.length()));
                }

                setResult(RESULT_OK,intent);

                finish();

            }

            @Override
            public void onFail(String error) {
                ProgressDialogUtils.dismissDialog();
                // An empty error string closes the dialog silently and leaves the typed text in
                // place for another try.
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.showTextToast(error);
                }
            }
        });
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    @Override
    protected void onDestroy() {
        // Cancels queued or running Volley requests whose tag is this activity before the views go
        // away.
        mQueue.cancelAll(this);
        super.onDestroy();

        layout.removeOnLayoutChangeListener(this);
    }
}
