/*
 * Rating screen for one order: the user sets three scores, writes a comment and submits. initData
 * reads the "order_code" extra and sets up the toolbar and back arrow. The submit button calls
 * upload, which gathers the comment, the order code and the three bar scores into mMapSend and
 * then calls sendDiscuss. sendDiscuss sends them as a GET request through mQueue, which comes from
 * BaseActivity, and shows a progress dialog until the outcome arrives. On success a toast appears
 * and the order list opens; on failure the error text is shown when present. onResume and onPause
 * report the screen to Umeng analytics.
 */
package com.calnotix.pinban.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;
import com.calnotix.pinban.student.widget.ToCommentRatingBar;

import java.util.HashMap;
import java.util.Map;

public class CommentDetailActivity extends BaseActivity implements CustomActivityMethod {

    private static final String TAG = CommentDetailActivity.class.getSimpleName();
    @InjectView(R.id.home_title)
    TextView homeTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.comment_star)
    ToCommentRatingBar commentStar;
    @InjectView(R.id.vivid_star)
    ToCommentRatingBar vividStar;
    @InjectView(R.id.communication_star)
    ToCommentRatingBar communicationStar;
    @InjectView(R.id.edit)
    EditText edit;
    @InjectView(R.id.submit)
    Button submit;

    private String order_code;
    private String orderId;

    private int organization_id;
    private String studentId;
    private Map<String, String> balanceMap = new HashMap<>();
    private int mScore = 5;
    private Map<String,String> mMapSend = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        ButterKnife.inject(this);
        initUI();
        initData();
        initListener();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        // Read once here; every later submit sends this same value.
        order_code = getIntent().getStringExtra("order_code");
        toolbar.setTitle("");
        homeTitle.setText("评价");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        // Pressing the back arrow leaves the screen without submitting.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void upload(){
        // Unlike the feedback screen, there is no emptiness check here, so an empty comment is
        // sent as well.
        mMapSend.put("comment",edit.getText().toString().trim());
        mMapSend.put("order_code",order_code);
        // Each score is joined to an empty string to make the text of its parameter; for example,
        // a score of 4 becomes "4".
        mMapSend.put("score_a",""+commentStar.getScore());
        mMapSend.put("score_b",""+vividStar.getScore());
        mMapSend.put("score_c",""+communicationStar.getScore());

        // mMapSend is reused, so each submit overwrites its five keys before the request is built.
        sendDiscuss();
    }

    @Override
    public void initListener() {
        // Every tap submits again; there is nothing here that blocks a second tap while a request
        // is in progress.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
    }

    @Override
    public void bindData() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the onPause call below so Umeng can time the screen session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void sendDiscuss() {
        // The URL is built from mMapSend when the request is created, so later edits to the map do
        // not change this request.
        GsonRequest<BaseModel> gsonRequest = new GsonRequest<>(this, "http://s.classbook.example/student/Home/Appraisal/submit?" + StringUtils.getStringByMap(mMapSend),
                BaseModel.class, new OnHttpRequestCallback<BaseModel>() {
            @Override
            public void onStart() {
                ProgressDialogUtils.showEmptyDialog(CommentDetailActivity.this);
            }

            @Override
            public void onSucceed(BaseModel result) {
                ProgressDialogUtils.dismissDialog();
                ToastUtils.showTextToast("评价成功");
                // Opens the order list with order_state 0; this screen does not call finish, so it
                // stays on the back stack.
                Intent jumpToListIntent = new Intent(CommentDetailActivity.this, OrderListActivity.class);
                jumpToListIntent.putExtra("order_state", 0);
                startActivity(jumpToListIntent);
            }

            @Override
            public void onFail(String error) {
                ProgressDialogUtils.dismissDialog();
                // An empty or null error message closes the progress dialog without showing a
                // toast.
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.showTextToast(error);
                }

            }
        });
        // The request goes on the queue inherited from BaseActivity, and start is called after
        // each add.
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }
}
