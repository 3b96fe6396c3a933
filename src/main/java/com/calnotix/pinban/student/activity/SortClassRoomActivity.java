/*
 * Shows the classrooms for the city, area and training time passed in the launching Intent, loaded
 * ten at a time by GET request into a pull-to-refresh list. onCreate injects the views, then
 * initData reads the extras and sends the first request, and initListener wires up the pulls, the
 * row taps and the sort button. The fields page, refreshData and classroom_list are shared by
 * every request: refreshData decides whether a response replaces or extends the list, and page
 * advances only after a non-empty response. The sort button opens ClassroomMoreSortActivity with
 * the current filters, and its result resets paging and reloads.
 */
package com.calnotix.pinban.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.adapter.ClassroomListAdapter;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.ClassroomAllModel;
import com.calnotix.pinban.student.model.submodel.ClassroomAllData;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortClassRoomActivity extends BaseActivity implements CustomActivityMethod {


    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.home_title)
    TextView homeTitle;

    @InjectView(R.id.listview)
    PullToRefreshListView listview;

    @InjectView(R.id.sort_btn)
    TextView sortBtn;

    // 数据集
    private List<ClassroomAllData.Classroom> classroom_list = new ArrayList<>();

    /**
     * Created on the first successful response around classroom_list itself, so later responses
     * only change that list and notify the adapter.
     */
    private ClassroomListAdapter mAdapter;

    /**
     * When true, the next successful response clears classroom_list before adding its rows, and
     * either callback sets it back to false.
     */
    private boolean refreshData = false;

    /**
     * Holds the query parameters, cleared and refilled on each request.
     */
    private Map<String, String> mMap = new HashMap<>();

    private String TRAINING_TIME = "";

    private String COURSE_ID = "";

    private String CITY = "";

    private String AREA = "";

    private String PRICE_LEVEL = "";

    private String ROOM_SIZE = "";

    private String LATITUDE = "";

    private String LONGITUDE = "";

    private String courseName;

    private int classroomSize;

    private int classroomPrice;

    private String classroomPriceString;
    private String classroomSizeString;

    /**
     * Zero-based index of the next page to request, reset to 0 by a pull-down or a new sort
     * result.
     */
    private int page = 0;
    /**
     * Sent as the rows value with every request.
     */
    private static final int ROW = 10;
    private static final String PAGE = "page";
    private static final String ROWS = "rows";
    // 用于输出log时的标志
    private static final String TAG = SortClassRoomActivity.class
            .getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_classroom);
        // Views must be injected before initData, which writes to homeTitle and toolbar.
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        // City, area and training time come only from the Intent, while the course, price and size
        // filters start empty.
        CITY = getIntent().getStringExtra("city");
        AREA = getIntent().getStringExtra("area");
        TRAINING_TIME = getIntent().getStringExtra("training_time");

        // training_time must be a decimal long, since Long.parseLong throws otherwise.
        homeTitle.setText(AREA + " · " + StringUtils.encodeTime(Long.parseLong(TRAINING_TIME)));

        // The title is left empty so only homeTitle shows text in the bar, and the navigation icon
        // becomes the back arrow handled in initListener.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);

        // First load of page 0, with refreshData set so its response replaces the list; the dialog
        // shown here is dismissed by either callback.
        getClassroomHomePage();
        refreshData = true;
        ProgressDialogUtils.showEmptyDialog(this);
    }

    @Override
    public void initListener() {

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // BOTH enables pull-down, which restarts at page 0, and pull-up, which requests the
        // current page and appends it.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, after two full loads page is 2; pulling down sets it to 0, the
                // response clears the list and adds the first ten rows, and page becomes 1.
                page = 0;
                refreshData = true;
                getClassroomHomePage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getClassroomHomePage();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent c_intent = new Intent(SortClassRoomActivity.this, ClassroomDetailActivity.class);
                // Positions count the list's header row, so position 1 maps to classroom_list
                // index 0.
                c_intent.putExtra("classroom_id", classroom_list.get(position -1).id);
                startActivity(c_intent);
            }
        });

        sortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SortClassRoomActivity.this, ClassroomMoreSortActivity.class);
                intent.putExtra("course_id", COURSE_ID);
                intent.putExtra("course_name", courseName);
                intent.putExtra("price_level", PRICE_LEVEL);
                intent.putExtra("room_size", ROOM_SIZE);
                // Request code 115 is the one matched in onActivityResult.
                startActivityForResult(intent, 115);
            }
        });
    }

    @Override
    public void bindData() {

    }

    /**
     * 获取教室首页信息
     */
    private void getClassroomHomePage() {
        // Builds the query from the current filters, the stored location, page and ROW, then
        // queues a GET whose reply is parsed into ClassroomAllModel and handed to one of the
        // callbacks.
        LogUtils.e(TAG, "getClassroomHomePage");
        // Cleared first so no key from an earlier request survives.
        mMap.clear();
        mMap.put("training_time", StringUtils.subTime(TRAINING_TIME));
        mMap.put("course_id", COURSE_ID);
        mMap.put("city", CITY);
        mMap.put("area", AREA);
        mMap.put("price_level", PRICE_LEVEL);
        mMap.put("room_size", ROOM_SIZE);
        mMap.put("longitude", PreferenceUtils.getLongitude());
        mMap.put("latitude", PreferenceUtils.getLatitude());
        mMap.put(PAGE, "" + page);
        mMap.put(ROWS, "" + ROW);
        GsonRequest<ClassroomAllModel> gsonRequest = new GsonRequest<ClassroomAllModel>(SortClassRoomActivity.this,
                "http://api.example/student/Home/Classroom/getAll?" + StringUtils.getStringByMap(mMap),
                ClassroomAllModel.class,
                new OnHttpRequestCallback<ClassroomAllModel>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(ClassroomAllModel result) {
                        // The dialog and the refresh indicator are closed on success and on
                        // failure alike.
                        ProgressDialogUtils.dismissDialog();
                        if (listview != null) {
                            listview.onRefreshComplete();
                        }
                        // A refresh clears the list only here, after the reply arrives, so the old
                        // rows stay visible while loading.
                        if (refreshData) {
                            refreshData = false;
                            classroom_list.clear();
                        }

                        classroom_list.addAll(result.data.classroom_list);
                        // page moves on only when rows came back, so an empty page is asked for
                        // again on the next pull-up.
                        if (result.data.classroom_list.size() >0) {
                            page++;
                        }

                        if (mAdapter == null) {
                            // The adapter gets the img_server value from the first successful
                            // response.
                            mAdapter = new ClassroomListAdapter(SortClassRoomActivity.this, classroom_list, result.data.img_server);
                            listview.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        ProgressDialogUtils.dismissDialog();
                        if (listview != null) {
                            listview.onRefreshComplete();
                        }
                        // On failure the flag is dropped and the current rows are kept.
                        if (refreshData) {
                            refreshData = false;
                        }
                    }
                });
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the filters and the list unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 115:
                    String course_id = data.getStringExtra("course_id");
                    String course_name = data.getStringExtra("course_name");
                    String price_level = data.getStringExtra("price_level");
                    String room_size = data.getStringExtra("room_size");
                    // Empty or missing extras become "" so the query never carries null for these
                    // filters.
                    if (TextUtils.isEmpty(course_id)) {
                        COURSE_ID = "";
                    } else {
                        COURSE_ID = course_id;
                    }
                    if (TextUtils.isEmpty(course_name)) {
                        courseName = "";
                    } else {
                        courseName = course_name;
                    }
                    if (TextUtils.isEmpty(price_level)) {
                        PRICE_LEVEL = "";
                    } else {
                        PRICE_LEVEL = price_level;
                    }
                    if (TextUtils.isEmpty(room_size)) {
                        ROOM_SIZE = "";
                    } else {
                        ROOM_SIZE = room_size;
                    }
                    // New filters restart from page 0 and replace the list when the response
                    // arrives.
                    refreshData = true;
                    page = 0;
                    getClassroomHomePage();
                    ProgressDialogUtils.showEmptyDialog(this);
                    break;
            }
        }
    }
}
