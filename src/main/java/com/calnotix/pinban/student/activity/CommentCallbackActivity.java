/*
 * Feedback screen: the user types text and taps send, and the text is submitted as a GET request.
 * The send listener rejects text that is empty after trimming. Otherwise it fills maps with the
 * stored phone, the content, a fixed type and the client type, and then calls sendComment.
 * sendComment builds the query string from maps, adds the request to mQueue, which comes from
 * BaseActivity, and shows a progress dialog until the outcome arrives. Success closes the screen;
 * failure shows the error text when there is any. onResume and onPause report the screen to Umeng
 * analytics.
 */
package com.calnotix.pinban.student.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.FavouriteModel;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class CommentCallbackActivity extends BaseActivity implements CustomActivityMethod {

    private static final String TAG = CommentCallbackActivity.class.getSimpleName();

    @InjectView(R.id.home_title)
    TextView homeTitle;
    @InjectView(R.id.send)
    TextView send;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.edit)
    EditText edit;

    /**
     * Sent unchanged as the "type" parameter with every feedback.
     */
    private String type = "1";
    /**
     * Kept across taps, so each send overwrites the same four keys before the request is built.
     */
    private Map<String, String> maps = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_callback);
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        toolbar.setTitle("");
        homeTitle.setText("意见反馈");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
    }

    @Override
    public void initListener() {
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text made only of spaces counts as empty: a toast is shown and no request is
                // made.
                if (TextUtils.isEmpty(edit.getText().toString().trim())) {
                    ToastUtils.showTextToast("内容请不要为空");
                } else {
                    maps.put("phone", PreferenceUtils.getStudentPhone());
                    maps.put("content", edit.getText().toString().trim());
                    maps.put("type", type);
                    maps.put("client_type", "Android");
                    sendComment();
                }
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void bindData() {

    }


    private void sendComment() {
        // All parameters go in the URL of a GET request, built from the current contents of maps.
        GsonRequest<FavouriteModel> gsonRequest = new GsonRequest<>(this, "http://s.classbook.example/student/Home/FeedBack/submit?" + StringUtils.getStringByMap(maps),
                FavouriteModel.class, new OnHttpRequestCallback<FavouriteModel>() {
            @Override
            public void onStart() {
                ProgressDialogUtils.showEmptyDialog(CommentCallbackActivity.this);
            }

            @Override
            public void onSucceed(FavouriteModel result) {
                ProgressDialogUtils.dismissDialog();
                // Closes the screen on any successful response; the returned model is not
                // inspected.
                finish();
            }

            @Override
            public void onFail(String error) {
                ProgressDialogUtils.dismissDialog();
                // An empty or null error message closes the progress dialog without a toast.
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.showTextToast(error);
                }

            }
        });
        // start is called after every add on the shared queue inherited from BaseActivity.
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Must pair with the onPause call below for Umeng to time the screen session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
