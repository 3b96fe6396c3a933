/*
 * Lists classrooms that match the search_text passed in, loading them page by page from the server
 * into a pull-to-refresh list. getClassroomList sends the search text, the stored longitude and
 * latitude, the page and the row count as a GET query. Its success callback appends the returned
 * classrooms to mClassroomList, advances page, and creates the adapter on the first response or
 * refreshes it after that. Pulling down resets page and the list before loading again, and pulling
 * up loads the next page. Tapping a row opens ClassroomDetailActivity for that classroom.
 */
package com.calnotix.pinban.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.adapter.ClassroomSearchResultAdapter;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.ClassroomAllModel;
import com.calnotix.pinban.student.model.submodel.ClassroomAllData;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassroomSearchResultActivity extends BaseActivity implements CustomActivityMethod{
    private static final String TAG = ClassroomSearchResultActivity.class.getSimpleName();

    /**
     * Number of rows asked for per request, sent as the rows parameter.
     */
    private static final int ROWS = 10;
    /**
     * Next page to request. It starts at 0, goes back to 0 on pull-down, and rises only after a
     * non-empty page.
     */
    private int page = 0;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.home_title)
    TextView homeTitle;
    @InjectView(R.id.listview)
    PullToRefreshListView listview;
    @InjectView(R.id.notice)
    TextView notice;

    private ClassroomSearchResultAdapter mAdapter;
    private List<ClassroomAllData.Classroom> mClassroomList = new ArrayList<>();

    private String searchText = "";

    /**
     * Query parameters, reused for every request and cleared at the start of each one.
     */
    private Map<String ,String> mClassroomMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        searchText = getIntent().getStringExtra("search_text");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.back);
        homeTitle.setText(searchText);
        // The first page loads as soon as the screen is set up. homeTitle only shows the search
        // text here.
        getClassroomList();
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Mode BOTH turns on both pull-down refresh and pull-up load, each with its own labels set
        // below.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = listview.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在载入...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示
        ILoadingLayout endLabels = listview.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is cleared and the adapter notified before the request, so old rows are
                // not shown while page 0 reloads.
                page = 0;
                mClassroomList.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                getClassroomList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up reuses the current page value, which already points past the last loaded
                // page.
                getClassroomList();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ClassroomSearchResultActivity.this,ClassroomDetailActivity.class);
                // Positions in the list view are one higher than the indexes in mClassroomList,
                // hence position - 1.
                intent.putExtra("classroom_id",mClassroomList.get(position - 1).id);
                startActivity(intent);
            }
        });
    }

    private void getClassroomList() {
        mClassroomMap.clear();
        mClassroomMap.put("searchText",searchText);
        mClassroomMap.put("longitude", PreferenceUtils.getLongitude());
        mClassroomMap.put("latitude", PreferenceUtils.getLatitude());
        mClassroomMap.put("page",page + "");
        mClassroomMap.put("rows",ROWS + "");

        // StringUtils.getStringByMap turns the map into the query string added to the URL.
        // GsonRequest parses the response into ClassroomAllModel before calling back.
        GsonRequest<ClassroomAllModel> gsonRequest = new GsonRequest<>(this, "http://s.studyapp.example/student/Home/Classroom/getAll?" + StringUtils.getStringByMap(mClassroomMap), ClassroomAllModel.class, new OnHttpRequestCallback<ClassroomAllModel>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(ClassroomAllModel result) {
                ProgressDialogUtils.dismissDialog();
                if(listview != null) {
                    // The pull animation is ended on success and on failure alike.
                    listview.onRefreshComplete();
                }
                if(result.data != null){
                    LogUtils.e(TAG,"result.data: " + (result.data != null));
                    if(result.data.classroom_list.size() > 0){
                        // page advances only when the batch had rows, so pulling up past the last
                        // page asks for the same page again. For example, after pages 0 and 1
                        // return 10 and 3 rows, page is 2, and an empty reply leaves it at 2.
                        page++;
                    }
                    mClassroomList.addAll(result.data.classroom_list);
                    // The notice shows only when no classroom has been loaded at all, not when a
                    // later page comes back empty.
                    if(mClassroomList.size() == 0){
                        notice.setVisibility(View.VISIBLE);
                    }else{
                        notice.setVisibility(View.GONE);
                    }
                    LogUtils.e(TAG,"mClassroomList.size(): " + mClassroomList.size());
                    if (mAdapter == null) {
                        // The adapter is built once, on the first response with data, and uses the
                        // image server from that response. It shares mClassroomList, so later
                        // responses only need to notify it.
                        mAdapter = new ClassroomSearchResultAdapter(ClassroomSearchResultActivity.this,mClassroomList,result.data.img_server);
                        listview.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String error){
                ProgressDialogUtils.dismissDialog();
                if(listview != null) {
                    listview.onRefreshComplete();
                }
                // A failure with an empty message shows no toast.
                if(!TextUtils.isEmpty(error)){
                    ToastUtils.showTextToast(error);
                }
            }
        });
        // The request is added to the queue from the base activity, and then the queue is started.
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    @Override
    public void bindData() {

    }
}
