/*
 * Shows a paged list of classrooms inside a pull-to-refresh layout, and collects a class time and
 * an area before opening SortClassRoomActivity. onCreateView binds the views, then initData sets
 * up the list and sends the classroom and city requests, then initListener wires the clicks. Both
 * of those steps need the views already injected. A chosen time goes from the picker dialog into
 * TRAINING_TIME and reaches the label through timeHandler. The city list is cached through
 * PreferenceUtils, and that cache gates the address click. Requests go out through mQueue.
 */
package com.calnotix.pinban.student.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.SortClassRoomActivity;
import com.calnotix.pinban.student.adapter.ClassroomAdapter;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.AllCitiesModel;
import com.calnotix.pinban.student.model.ClassroomAllModel;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;
import com.calnotix.pinban.student.utils.Utils;
import com.calnotix.pinban.student.widget.BottomTimePickerDialog;

import java.util.HashMap;
import java.util.Map;

public class ClassRoomFragment extends BaseFragment {

    private static final String TAG = ClassRoomFragment.class.getSimpleName();
    @InjectView(R.id.classroom_time)
    TextView classroomTime;
    @InjectView(R.id.classroom_address)
    TextView classroomAddress;
    @InjectView(R.id.btn)
    Button btn;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.swip)
    SwipeRefreshLayout swip;
    /**
     * Page size sent as "rows"; page is not changed anywhere in this class, so each home request
     * asks for page 0 with 3 rows.
     */
    private static final int ROWS = 3;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Shared query-parameter map, refilled from scratch by getClassroomHomePage on every call.
     */
    private Map<String, String> mMap = new HashMap<>();

    private static final int EMPTY_MESSAGE = 0;
    /**
     * Chosen class time as a decimal string of epoch milliseconds, because the search button
     * compares it with System.currentTimeMillis(); an empty string means no time was picked.
     */
    private String TRAINING_TIME = "";
    private String COURSE_ID = "";
    private String CITY = "";
    /**
     * An empty AREA makes the search button show a prompt instead of starting the next screen.
     */
    private String AREA = "";
    private String PRICE_LEVEL = "";
    private String ROOM_SIZE = "";
    private String LATITUDE = "";
    private String LONGITUDE = "";
    private int page = 0;
    private ClassroomAdapter mAdapter;
    private AllCitiesModel allCitiesModel;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_room, container, false);
        // Must run before initData and initListener, since both dereference the bound view fields.
        ButterKnife.inject(this, view);
        initData();
        initListener();
        return view;
    }

    public void initData() {
        LogUtils.e(TAG, "initData");
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LogUtils.e(TAG, "dy: " + dy);
                // The refresh gesture is allowed only while item 0 is fully visible, so a downward
                // drag mid-list scrolls instead of refreshing; an empty list reports no position
                // and keeps refresh off.
                swip.setEnabled(mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
        // Refresh starts disabled; only the scroll listener above turns it on.
        swip.setEnabled(false);
        // The two requests are independent, so their order and completion order do not matter.
        getClassroomHomePage();
        getAllCities();
    }

    public void initListener() {
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh reloads the same page and replaces the adapter; it does not
                // load further pages.
                getClassroomHomePage();
            }
        });
        // Passing null still marks the layout clickable, so taps on its empty area are consumed
        // here and do not reach the views underneath.
        swip.setOnClickListener(null);
        classroomTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog();
            }
        });
        classroomAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cache is written by getAllCities only after a successful, non-empty
                // response, so an empty value means no city data is available yet.
                String allCity = PreferenceUtils.getAllCities();
                if (TextUtils.isEmpty(allCity)) {
                    ToastUtils.showTextToast("暂无信息");
                } else {
                    showAddressDialog();
                }
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //思路是这样的：优先选择上课时间，然后选择上课地址

                if (TextUtils.isEmpty(TRAINING_TIME)) {
                    ToastUtils.showTextToast("请选择上课时间");
                } else if (TextUtils.isEmpty(AREA)) {
                    ToastUtils.showTextToast("请选择上课地址");
                } else if (Long.parseLong(TRAINING_TIME) < System.currentTimeMillis()) {
                    ToastUtils.showTextToast("选择时间必须大于当前时间");
                } else {
                    // City, area and time are passed as string extras; the time stays in its
                    // millisecond string form.
                    Intent intent = new Intent(getActivity(), SortClassRoomActivity.class);
                    intent.putExtra("city", CITY);
                    intent.putExtra("area", AREA);
                    intent.putExtra("training_time", TRAINING_TIME);
                    startActivity(intent);
                }
            }
        });
    }

    private void getClassroomHomePage() {
        LogUtils.e(TAG, "getClassroomHomePage");
        // Cleared first so that no stale keys from an earlier call end up in the query string.
        mMap.clear();
        mMap.put("page", "" + page);
        mMap.put("rows", ROWS + "");
        final GsonRequest<ClassroomAllModel> gsonRequest = new GsonRequest<>(getActivity(),
                "http://api.example/student/Home/Classroom/getAll?" + StringUtils.getStringByMap(mMap), ClassroomAllModel.class,
                new OnHttpRequestCallback<ClassroomAllModel>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(ClassroomAllModel result) {
                        // The response can arrive after onDestroyView has reset the bound views to
                        // null, hence these null checks.
                        if (swip != null) {
                            swip.setRefreshing(false);
                        }
                        if (result.data != null && recyclerView != null) {
                            // Each success builds a new adapter from result.data and swaps it in
                            // whole; a null data field keeps the previous list on screen.
                            mAdapter = new ClassroomAdapter(getActivity(), result.data);
                            recyclerView.setAdapter(mAdapter);
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        if (swip != null) {
                            swip.setRefreshing(false);
                        }
                    }
                });
        // The request is queued first and then the queue is started, so it is dispatched on this
        // call.
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    private void getAllCities() {
        final GsonRequest<AllCitiesModel> gsonRequest = new GsonRequest<AllCitiesModel>(getActivity(),
                "http://api.example/student/Home/City/getAll?", AllCitiesModel.class,
                new OnHttpRequestCallback<AllCitiesModel>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(AllCitiesModel result) {
                        // The whole response is serialized back to JSON and compared with the
                        // cached string. The cache is rewritten only when that string differs and
                        // the response holds at least one entry, so an empty response keeps the
                        // older cache.
                        String all = new Gson().toJson(result);
                        if (!TextUtils.equals(all, PreferenceUtils.getAllCities())) {
                            if (result.data != null && result.data.size() > 0) {
                                PreferenceUtils.saveAllCities(all);
                            }
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views; the request callbacks above check for this.
        ButterKnife.reset(this);
    }

    /**
     * 显示时间选择Dialog
     */
    private void showTimeDialog() {
        final BottomTimePickerDialog timePickerDialog;
        final Dialog dialog;

        // The screen width becomes the picker's minimum width, so the bottom dialog spans the full
        // width.
        int w = Utils.getScreenWidth(getActivity());
        timePickerDialog = new BottomTimePickerDialog(getActivity());
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        localLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;

        localLayoutParams.x = w;
        localLayoutParams.y = 0;

        timePickerDialog.setMinimumWidth(w);


        dialog.onWindowAttributesChanged(localLayoutParams);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        dialog.setCanceledOnTouchOutside(true);

        // The picker view is the dialog's whole content; its positive and cancel buttons are wired
        // after show().
        dialog.setContentView(timePickerDialog);

        dialog.show();
        timePickerDialog.setPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The picked time is stored as a string, then a message is posted so the label is
                // updated in timeHandler rather than inside this click.
                TRAINING_TIME = timePickerDialog.getTime() + "";
                timeHandler.sendEmptyMessage(EMPTY_MESSAGE);
            }
        });
        timePickerDialog.setCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示地址选择Dialog
     */
    private void showAddressDialog() {

    }

    //定义处理控件更新的Handler
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only EMPTY_MESSAGE is handled: it formats TRAINING_TIME with timeToString2 into the
            // time label, and skips the update while no time is set.
            switch (msg.what) {
                case EMPTY_MESSAGE:
                    if (!TextUtils.isEmpty("" + TRAINING_TIME))
                        classroomTime.setText(StringUtils.timeToString2(Long.parseLong(TRAINING_TIME)));
                    break;
            }
        }
    };

    //定义处理控件更新的Handler
    private Handler addressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Shows the place as CITY and AREA joined by a middle dot, but only once AREA is
                // non-empty.
                case EMPTY_MESSAGE:
                    if (!TextUtils.isEmpty(AREA))
                        classroomAddress.setText(CITY + "·" + AREA);
                    break;
            }
        }
    };
}
