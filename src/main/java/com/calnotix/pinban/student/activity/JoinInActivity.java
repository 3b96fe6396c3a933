/*
 * Collects a student's name, phone and note to join a class and submits them as an order request.
 * onCreate runs initUI, initData, initListener and bindData in that order. initData sets up the
 * toolbar and reads the total_price, class_id and object extras. Submitting validates the fields,
 * fills map, shows a progress dialog and runs MyTask, which does the HTTP GET off the main thread
 * and passes the response to handleRequest. A returned order code opens OrderDetailActivity;
 * otherwise the server's flash message, if any, is shown.
 */
package com.calnotix.pinban.student.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.calnotix.pinban.student.model.CreateOrderModel;
import com.calnotix.pinban.student.utils.HttpUtils;
import com.calnotix.pinban.student.utils.JsonUtils;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class JoinInActivity extends AppCompatActivity implements CustomActivityMethod{
    private final static String TAG = JoinInActivity.class.getSimpleName();

    @InjectView(R.id.home_title)
    TextView homeTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.name)
    EditText name;
    @InjectView(R.id.tell)
    EditText tell;
    @InjectView(R.id.note)
    EditText note;
    @InjectView(R.id.submit)
    Button submit;
    @InjectView(R.id.price)
    TextView price;

    private String studentId;
    private String totalPrice;
    private String classId;
    /**
     * Sent unchanged as payWay with every join request; nothing on this screen changes it.
     */
    private String payWay = "2";
    /**
     * Request parameters, refilled on each submit. The same seven keys are overwritten every time,
     * so no value from an earlier attempt survives.
     */
    private Map<String, String> map = new HashMap<String, String>();
    private String studentName;
    private String studentPhone;
    private String remark;
    private String mObjectString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_in_class);
        ButterKnife.inject(this);
        initUI();
        initData();
        initListener();
        bindData();
    }

    @Override
    public void initUI() {
    }

    @Override
    public void initData() {
        toolbar.setTitle("");
        homeTitle.setText("加入班级");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        totalPrice = getIntent().getStringExtra("total_price");
        classId = getIntent().getStringExtra("class_id");
        // Passed through untouched to OrderDetailActivity as the object extra.
        mObjectString = getIntent().getStringExtra("object");

        price.setText(totalPrice);
        // Prefills the phone field with the stored student phone; the user may edit it before
        // submitting.
        tell.setText(PreferenceUtils.getStudentPhone());
        // getExtras() returns null when the intent carries no extras, so this log line needs the
        // launching intent to supply them.
        LogUtils.e(TAG, getIntent().getExtras().toString());
    }

    @Override
    public void initListener() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and phone are checked in that order after trimming, and only the first
                // empty one is reported. The note may be empty.
                if(TextUtils.isEmpty(name.getText().toString().trim())){
                    ToastUtils.showTextToast("姓名不能为空");
                }else if(TextUtils.isEmpty(tell.getText().toString().trim())){
                    ToastUtils.showTextToast("手机号不能为空");
                }else{
                    studentName = name.getText().toString().trim();
                    studentPhone = tell.getText().toString().trim();
                    remark = note.getText().toString().trim();
                    map.put("studentName",studentName);
                    map.put("studentPhone",studentPhone);
                    map.put("remark",remark);
                    map.put("payWay",payWay);
                    map.put("totalPrice",totalPrice);
                    map.put("classId",classId);
                    map.put("studentId", PreferenceUtils.getStudentId());

                    // A new task is created for each click because an AsyncTask instance can
                    // execute only once.
                    MyTask myTask = new MyTask();
                    ProgressDialogUtils.showEmptyDialog(JoinInActivity.this);
                    myTask.execute();
                }
            }
        });
    }

    public void handleRequest(String result){
        // The raw response goes through StringUtils.encodeString before parsing. A parse failure
        // leaves models null, so after the toast neither branch below runs.
        String json = StringUtils.encodeString(result);
        CreateOrderModel models = null;
        try {
            models = JsonUtils.getModelByGson(json,CreateOrderModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showTextToast(getString(R.string.operation_failed));
        }
        // A non-empty object field is taken as the created order code. The name and phone
        // forwarded are the trimmed values captured at submit time, not the current field
        // contents.
        if(models != null && !TextUtils.isEmpty(models.object)){
            Intent intent = new Intent(this,OrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("student_name",studentName);
            bundle.putString("student_phone",studentPhone);
            bundle.putString("order_code",models.object);
            bundle.putString("object",mObjectString);
            bundle.putString("book_order_flag","JoinInActivity");
            intent.putExtras(bundle);
            this.startActivity(intent);
        }else if(models != null && !TextUtils.isEmpty(models.flash)){
            ToastUtils.showTextToast(models.flash);
        }
    }

    @Override
    public void bindData() {}

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    ///////////请求数据展示//////////////////////////////////////
    private class MyTask extends AsyncTask<Void, Void, String> {
        /**
         * Runs on a worker thread and reads map, which the click handler filled on the main thread
         * before calling execute.
         */
        @Override
        protected String doInBackground(Void... params) {
            LogUtils.e(TAG, "doInBackground");
            //api接口+后面参数（通过map生成）
            String stringUrl = "http://api.tutoring.example/student/Home/Order/joinClass?" + StringUtils.getStringByMap(map);
            String response = HttpUtils.getStringByHttpGet(stringUrl);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ProgressDialogUtils.dismissDialog();
            // The dialog is dismissed first in both cases. A null or empty response from HttpUtils
            // is reported as a generic failure.
            if (TextUtils.isEmpty(result)) {
                ToastUtils.showTextToast(getString(R.string.operation_failed));
            } else {
                LogUtils.e(TAG, "json数据-->" + result);
                handleRequest(result);
            }
        }
    }
}
