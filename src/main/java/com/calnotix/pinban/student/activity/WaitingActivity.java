/*
 * Shows a student's pending course reservation while the app waits for teachers to respond. The
 * reservation comes either from the launching Intent, which marks a new publish and is stored in
 * preferences, or from the stored JSON plus a server detail request. refreshUI fills the views
 * and, within one hour of the publish time, starts three Handler loops: a 10 ms dial timer, a 3 s
 * notified-count ticker and a 20 s teacher-list poll. When the polled teacher list grows, the
 * timer panel is hidden and the first two loops stop. Preferences hold the reservation JSON, the
 * notified count and a timeout-dismissed flag, and all three are reset on cancel or on a failed
 * lookup.
 */
package com.calnotix.pinban.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.adapter.WaitingAdapter;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.MyPublishOrderModel;
import com.calnotix.pinban.student.model.CalnotixTeacherModel;
import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.CalnotixTeacherData;
import com.calnotix.pinban.student.utils.DialogUtils;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.JsonUtils;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;
import com.calnotix.pinban.student.widget.CircleTimerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaitingActivity extends BaseActivity implements CustomActivityMethod {
    private static final String TAG = WaitingActivity.class.getSimpleName();
    @InjectView(R.id.cancel)
    TextView cancel;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.course_name)
    TextView courseName;
    @InjectView(R.id.course_tag)
    TextView courseTag;
    @InjectView(R.id.course_time)
    TextView courseTime;
    @InjectView(R.id.course_address)
    TextView courseAddress;
    @InjectView(R.id.timer_view)
    CircleTimerView timerView;
    @InjectView(R.id.course_notified)
    TextView courseNotified;
    @InjectView(R.id.timer_layout)
    LinearLayout timerLayout;
    @InjectView(R.id.teacher_num)
    TextView teacherNum;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;

    @InjectView(R.id.main_layout)
    LinearLayout mainLayout;

    @InjectView(R.id.jump_to_calnotix)
    TextView jumpToCalnotix;

    @InjectView(R.id.jump_to_calnotix_layout)
    FrameLayout jumpToCalnotixLayout;

    private String publishTime;
    private String trainingTime;
    private String reservationId;
    private String publishAddress;
    private String publishTitle;
    private String publishSubTitle;
    private MyPublishOrderModel model;


    /**
     * Fraction of the current second, from 0 to 0.99, that is passed to the dial as its rotation.
     */
    private float mRotate;

    /**
     * Count of notified teachers shown on screen. It only grows, through countHandler, and it is
     * stored as a string in onPause.
     */
    private int notified_count;

    /**
     * The teacher list currently shown. Its size is compared with each poll result to decide
     * whether the list is replaced.
     */
    private List<CalnotixTeacherData.WaitingTeacher> mList = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    private WaitingAdapter mAdapter;

    private CalnotixTeacherData.ReservationInfo info;
    private String imageServer;


    /**
     * Ticker loop that uses message code 4: each run adds 1 to 5 to the count, redraws the text
     * and reposts itself after 3 s. It stops only when message 4 is removed.
     */
    Handler countHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            notified_count += getMathCount();
            String noteString = "已通知 <font color=\"#51cc34\">" + notified_count + "</font> 位老师";
            courseNotified.setText(Html.fromHtml(noteString));
            countHandler.sendEmptyMessageDelayed(4, 3000);
        }
    };


    /**
     * Message codes for the dial handler. countHandler uses 4 and requestHandler uses 0, so
     * removeAllHandler can clear each loop separately.
     */
    private final int START_TIMER = 1;
    private final int REPEAT_TIMER = 2;
    private final int STOP_TIMER = 3;

    /**
     * Milliseconds into the current second, cycling 0, 10, …, 990, then back to 0.
     */
    private int timeTotal = 0;
    /**
     * Milliseconds elapsed since the publish time. It is seeded in refreshUI and advanced by 10 on
     * each tick.
     */
    private long experiedTime;


    /**
     * Dial loop: START_TIMER schedules the first REPEAT_TIMER tick, and each tick reschedules
     * itself every 10 ms until an hour has passed since publishing.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case START_TIMER:
                    LogUtils.e(TAG, "START_TIMER");
                    sendEmptyMessageDelayed(REPEAT_TIMER, 10);
                    break;
                case REPEAT_TIMER:
                    // Example: with experiedTime at 125000, the label reads 125000 / 60000 = 2
                    // whole minutes, and timeTotal 500 gives a rotation of 0.5.
                    experiedTime += 10;
                    timeTotal += 10;
                    if (timeTotal >= 1000){
                        timeTotal = 0;
                    }
                    mRotate = timeTotal * 1.0f / 1000;
                    timerView.setRotate(mRotate, "" + (int)(experiedTime / 60000));
                    // One hour is 3,600,000 ms. Past it, the loop ends and the timeout dialog is
                    // shown, whatever the dismissed flag holds.
                    if (experiedTime < 60 * 60 * 1000){
                        sendEmptyMessageDelayed(REPEAT_TIMER, 10);
                    }else {
                        sendEmptyMessage(STOP_TIMER);
                    }
                    break;
                case STOP_TIMER:
                    LogUtils.e(TAG, "STOP_TIMER");
                    showTimeOutDialog();
                    break;
            }
        }
    };




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting);
        // Views must be bound before initData, because initData writes to courseNotified and the
        // toolbar.
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        publishTime = getIntent().getStringExtra("publish_time");
        trainingTime = getIntent().getStringExtra("training_time");
        reservationId = getIntent().getStringExtra("reservation_id");
        publishAddress = getIntent().getStringExtra("public_address");
        publishTitle = getIntent().getStringExtra("public_title");
        publishSubTitle = getIntent().getStringExtra("public_sub_title");


        // A reservation_id extra means a new publish: the order is stored as JSON and the flag and
        // count are reset. Otherwise the stored order is shown at once and then refreshed from the
        // server.
        if (! TextUtils.isEmpty(reservationId)){
            model = new MyPublishOrderModel();
            model.publishTime = StringUtils.subTime(publishTime);
            LogUtils.e(TAG, "publishTime: " + publishTime);
            model.trainingTime = trainingTime;
            model.reservationId = reservationId;
            model.publishAddress = publishAddress;
            model.publishTitle = publishTitle;
            model.publishSubTitle = publishSubTitle;
            PreferenceUtils.savePublishCourseObject(new Gson().toJson(model));
            // 每次将约课的标志位设置为false
            PreferenceUtils.saveCloseCalnotix(false);
            // Stored as "0" so that the parse below starts a new publish from zero.
            PreferenceUtils.saveNotifiedCount("0");
            refreshUI();
        }else {
            String object = PreferenceUtils.getPublishCourseObject();
            if (! TextUtils.isEmpty(object)){
                try {
                    model = JsonUtils.getModelByGson(object, MyPublishOrderModel.class);
                } catch (Exception e){
                    e.printStackTrace();
                }
                refreshUI();
            }
            getCalnotixDetail();

        }
        // Restores the count saved in onPause or reset elsewhere. Until the ticker first runs, it
        // is shown in a different font colour from the ticker's.
        notified_count = Integer.parseInt(PreferenceUtils.getNotifiedCount());
        String noteString = "已通知 <font color=\"#ff6d6d\">" + notified_count + "</font> 位老师";
        courseNotified.setText(Html.fromHtml(noteString));


        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);

        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * Copies model into the views, then decides from the publish time whether to warn, to show the
     * timeout dialog or to (re)start the loops. It can run twice for one screen, once from stored
     * JSON and once after the detail request.
     */
    private void refreshUI() {
        reservationId = model.reservationId;
        courseName.setText(model.publishSubTitle);
        courseTag.setText("-"+ model.publishTitle);
        long trainingTime = 0;
        try {
            // The training time is in seconds, so appending "000" gives milliseconds. If it does
            // not parse, it stays 0.
            trainingTime = Long.parseLong(model.trainingTime + "000");
        } catch (Exception e) {

        }
        courseTime.setText(StringUtils.encodeTime(trainingTime));
        courseAddress.setText(model.publishAddress);
        mainLayout.setVisibility(View.VISIBLE);
        cancel.setVisibility(View.VISIBLE);
        // The publish time is also in seconds. For example, "12" becomes 12000 ms, and the elapsed
        // time is now minus that value.
        experiedTime = System.currentTimeMillis() - Long.parseLong(model.publishTime + "000");
        // A negative value means the publish time lies after the device clock, so the screen shows
        // an error and closes when it is confirmed.
        if (experiedTime < 0) {
            MaterialDialog.ButtonCallback callback = new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    finish();
                }
            };
            DialogUtils.defaultMaterialDialog(this, "", "时间有误", callback);
        } else {
            // The timeout prompt appears here only if the user has not already chosen to keep
            // waiting, which sets the close flag.
            if (experiedTime > 60 * 60 * 1000 && ! PreferenceUtils.getCloseCalnotix()) {
                showTimeOutDialog();
            }
            if (isTimeCountDown()) {
                // Clearing the pending messages first keeps a second refreshUI call from running
                // two copies of each loop.
                removeAllHandler();
                handler.removeMessages(START_TIMER);
                // The teacher-list poll starts regardless of whether the timer panel is visible.
                requestHandler.sendEmptyMessage(0);
                // The dial and the counter only run while no teacher is listed yet.
                if (timerLayout.getVisibility() == View.VISIBLE) {
                    handler.sendEmptyMessage(START_TIMER);
                    countHandler.sendEmptyMessage(4);
                }
            }
        }
    }

    private int getMathCount(){
        // Math.random is in [0, 1), so times 5 truncates to 0–4, and adding 1 gives 1–5.
        return (int)(Math.random() * 5.0d) + 1;
    }

    /**
     * Keep waiting sets the close flag, which suppresses the check in refreshUI on later visits.
     * Stop waiting cancels the order on the server.
     */
    private void showTimeOutDialog(){
        MaterialDialog.ButtonCallback callback = new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                PreferenceUtils.saveCloseCalnotix(true);
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                cancleOrder();
            }
        };
        new MaterialDialog.Builder(this)
                .title("约课提示")
                .content("暂时无人接单，是否继续等待!")
                .positiveText("继续等待")
                .positiveColor(getResources().getColor(R.color.basic_text_color))
                .negativeText("取消等待")
                .negativeColor(getResources().getColor(R.color.basic_text_color))
                .callback(callback).show();
    }

    private boolean isTimeCountDown(){
        // True while less than an hour has passed since publishing. For example, a publishTime of
        // "100" gives 100000 + 3600000 − now > 0.
        return Long.parseLong((model.publishTime) + "000") + (60 * 60 * 1000) - System.currentTimeMillis() > 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the repeating loops so that no delayed message touches this activity's views after
        // it is destroyed.
        removeAllHandler();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the count so that a restored screen resumes from it in initData.
        PreferenceUtils.saveNotifiedCount("" + notified_count);
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialDialog.ButtonCallback callback = new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        cancleOrder();
                    }
                };
                DialogUtils.defaultMaterialDialog(WaitingActivity.this, "取消约课", "是否确认取消约课", callback);
            }
        });

        jumpToCalnotix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity on tab index 1. It is reachable only after a failed detail
                // lookup makes this layout visible.
                Intent intent = new Intent(WaitingActivity.this, MainActivity.class);
                intent.putExtra("tab_index", 1);
                startActivity(intent);

            }
        });
    }

    @Override
    public void bindData() {

    }

    /**
     * Shared by both detail requests. The put calls overwrite the same three keys, so the query
     * always reflects the current preferences.
     */
    private Map<String, String> maps = new HashMap<>();

    /**
     * Fetches the current reservation for the stored student and location, then replaces model and
     * redraws through refreshUI.
     */
    private void getCalnotixDetail(){
        maps.put("student_id", PreferenceUtils.getStudentId());
        maps.put("latitude", PreferenceUtils.getLatitude());
        maps.put("longitude", PreferenceUtils.getLongitude());
        GsonRequest<CalnotixTeacherModel> gsonRequest = new GsonRequest<>(
                this,
                "http://api.example/student/Home/Reservation/getDetail?" + StringUtils.getStringByMap(maps),
                CalnotixTeacherModel.class,
                new OnHttpRequestCallback<CalnotixTeacherModel>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(CalnotixTeacherModel result) {
                        CalnotixTeacherData data = result.data;
                        info = data.reservation_info;

                        MyPublishOrderModel publishModel = new MyPublishOrderModel();
                        publishModel.publishTime = info.create_time;
                        publishModel.trainingTime = info.training_time;
                        publishModel.reservationId = info.id;
                        publishModel.publishAddress = info.training_address;
                        publishModel.publishTitle = info.course_category_name;
                        publishModel.publishSubTitle = info.course_name;

                        imageServer = data.img_server;
                        // The order is written back only when its JSON differs from the stored
                        // value.
                        if (! TextUtils.equals(PreferenceUtils.getPublishCourseObject(), new Gson().toJson(publishModel))){
                            PreferenceUtils.savePublishCourseObject(new Gson().toJson(publishModel));
                        }
                        model = publishModel;
                        refreshUI();
                    }

                    @Override
                    public void onFail(String error) {
                        // A failed lookup is treated as having no active reservation: the stored
                        // state is reset, the loops stop and only the jump layout stays visible.
                        PreferenceUtils.savePublishCourseObject("");
                        PreferenceUtils.saveNotifiedCount("0");
                        PreferenceUtils.saveCloseCalnotix(false);
                        removeAllHandler();
                        mainLayout.setVisibility(View.GONE);
                        cancel.setVisibility(View.GONE);
                        jumpToCalnotixLayout.setVisibility(View.VISIBLE);
                    }
                }
        );
        // The request is queued and the queue is started, and the callbacks above are invoked when
        // it completes.
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();

    }

    /**
     * START_TIMER is not cleared here. refreshUI removes it itself before restarting the dial.
     */
    private void removeAllHandler(){
        if (handler.hasMessages(REPEAT_TIMER)) {
            handler.removeMessages(REPEAT_TIMER);
        }
        if (requestHandler.hasMessages(0)) {
            requestHandler.removeMessages(0);
        }
        if (countHandler.hasMessages(4)) {
            countHandler.removeMessages(4);
        }
    }

    /**
     * Polls the teacher list immediately after each message and then reposts itself every 20 s,
     * until removeAllHandler clears message 0.
     */
    Handler requestHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getCalnotixTeacherList();
            sendEmptyMessageDelayed(0, 20 * 1000);
        }
    };

    /**
     * Same endpoint as getCalnotixDetail, but only reservation_info, img_server and teacher_list are
     * used.
     */
    private void getCalnotixTeacherList(){
        maps.put("student_id", PreferenceUtils.getStudentId());
        maps.put("latitude", PreferenceUtils.getLatitude());
        maps.put("longitude", PreferenceUtils.getLongitude());
        GsonRequest<CalnotixTeacherModel> gsonRequest = new GsonRequest<>(
                this,
                "http://api.example/student/Home/Reservation/getDetail?" + StringUtils.getStringByMap(maps),
                CalnotixTeacherModel.class,
                new OnHttpRequestCallback<CalnotixTeacherModel>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(CalnotixTeacherModel result) {
                        CalnotixTeacherData data = result.data;
                        // info and imageServer are kept so the adapter can be built with the
                        // latest reservation data.
                        info = data.reservation_info;
                        if (mList.size() < data.teacher_list.size()){//仅通知列表增加时,刷新列表,减少页面的闪烁
                            mList.clear();
                            mList.addAll(result.data.teacher_list);
                            teacherNum.setText("有" + mList.size() + "位老师应约");
                            imageServer = result.data.img_server;
                            // This branch is reached only when the list grew, so mList holds at
                            // least one entry and a new WaitingAdapter is built and attached.
                            if (mAdapter != null && mList.size() <= 0){
                                mAdapter.notifyDataSetChanged();
                            }else {
                                mAdapter = new WaitingAdapter(WaitingActivity.this, mList, imageServer, info);
                                recyclerView.setAdapter(mAdapter);
                            }
                            // Once teachers are listed, the dial and ticker stop and the list
                            // takes the timer panel's place. The 20 s poll keeps running.
                            timerLayout.setVisibility(View.GONE);
                            if (handler.hasMessages(REPEAT_TIMER)) {
                                handler.removeMessages(REPEAT_TIMER);
                            }
                            if (countHandler.hasMessages(4)) {
                                countHandler.removeMessages(4);
                            }
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    private Map<String, String> cancleCalnotixMap = new HashMap<>();

    /**
     * Cancels on the server using the reservationId set in refreshUI. On success it clears all
     * three stored values and closes the screen.
     */
    private void cancleOrder(){
        cancleCalnotixMap.put("reservation_id", reservationId);
        cancleCalnotixMap.put("student_id", PreferenceUtils.getStudentId());
        GsonRequest<BaseModel> gsonRequest = new GsonRequest<BaseModel>(this,
                "http://api.example/student/Home/Reservation/del?" + StringUtils.getStringByMap(cancleCalnotixMap),
                BaseModel.class,
                new OnHttpRequestCallback<BaseModel>() {
                    @Override
                    public void onStart() {
                        ProgressDialogUtils.showEmptyDialog(WaitingActivity.this);
                    }

                    @Override
                    public void onSucceed(BaseModel result) {
                        ProgressDialogUtils.dismissDialog();
                        PreferenceUtils.savePublishCourseObject("");
                        PreferenceUtils.saveNotifiedCount("0");
                        PreferenceUtils.saveCloseCalnotix(false);
                        finish();
                    }

                    @Override
                    public void onFail(String error) {
                        // The failure message is shown only when it is non-empty, and the progress
                        // dialog is dismissed in both the success and failure paths.
                        if (! TextUtils.isEmpty(error)){
                            ToastUtils.showTextToast(error);
                        }
                        ProgressDialogUtils.dismissDialog();
                    }
                });
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }




}
