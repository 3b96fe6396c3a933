/*
 * Shows the classes that match a search text passed in as search_text, loaded page by page from a
 * remote list request. initData reads the text, puts it in the title and requests page 0. Pulling
 * down clears the results and starts again from page 0, while pulling up asks for the next page.
 * Each successful response appends its class_list to homeItemModels, which backs the adapter, and
 * advances page only when that list was non-empty. Tapping a result opens ClassDetailActivity with
 * its id.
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

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.adapter.SearchResultAdapter;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.HomeListModel;
import com.calnotix.pinban.student.model.submodel.HomeItemModel;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultActivity extends BaseActivity implements CustomActivityMethod {
    /**
     * Page size, sent as rows with every request.
     */
    private static final String ROW = "10";
    @InjectView(R.id.home_title)
    TextView homeTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.listview)
    PullToRefreshListView listview;
    @InjectView(R.id.notice)
    TextView notice;
    private SearchResultAdapter mAdapter;
    /**
     * Index of the next page to request; it starts at 0 and goes up by one for each non-empty
     * page.
     */
    private int page = 0;
    private Map<String, String> maps = new HashMap<>();
    /**
     * Results loaded so far; pages are appended here, and pulling down clears it.
     */
    private List<HomeItemModel> homeItemModels = new ArrayList<>();
    private String searchText = "";
    /**
     * Query parameters for the current request.
     */
    private Map<String, String> mHomeMap = new HashMap<>();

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
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);

        homeTitle.setText(searchText);
        getHomeList();
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // BOTH turns on pulling down at the top and pulling up at the bottom, which are handled by
        // the two callbacks below.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = listview.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开刷新...");

        ILoadingLayout endLabels = listview.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开刷新...");
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page index and old results are reset first so the reloaded first page is not
                // appended after them.
                page = 0;
                homeItemModels.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                getHomeList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the current page value, which success has already moved past the last
                // non-empty page.
                getHomeList();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchResultActivity.this, ClassDetailActivity.class);
                // The position is reduced by one, so position 1 opens homeItemModels index 0; this
                // expects one header row above the results.
                intent.putExtra("class_id", homeItemModels.get(position - 1).id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void bindData() {

    }

    /**
     * 搜索结果列表
     */
    private void getHomeList() {
        // Clearing first keeps keys from an earlier call out of this query.
        mHomeMap.clear();
        mHomeMap.put("searchText", searchText);
        mHomeMap.put("classType", "0");
        // Example: after two non-empty pages, page is 2, so this request asks for page 2 with rows
        // 10.
        mHomeMap.put("page", page + "");
        mHomeMap.put("rows", ROW);
        mHomeMap.put("longitude", PreferenceUtils.getLongitude());
        mHomeMap.put("latitude", PreferenceUtils.getLatitude());


        // StringUtils.getStringByMap encodes the parameters into the URL, the request is sent as
        // GET, and the response is parsed into HomeListModel.
        GsonRequest<HomeListModel> gsonRequest = new GsonRequest<HomeListModel>(this, "http://api.example/student/Home/Class/getAll?" + StringUtils.getStringByMap(mHomeMap), HomeListModel.class, new OnHttpRequestCallback<HomeListModel>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(HomeListModel result) {
                ProgressDialogUtils.dismissDialog();
                if (listview != null) {
                    // Ends the pull animation whether or not the response holds data.
                    listview.onRefreshComplete();
                }
                if (result.data != null) {
                    homeItemModels.addAll(result.data.class_list);
                    // The notice shows only when nothing has been loaded at all; an empty later
                    // page keeps the earlier results visible.
                    if (homeItemModels.size() == 0 && result.data.class_list.size() == 0) {
                        notice.setVisibility(View.VISIBLE);
                    } else {
                        notice.setVisibility(View.GONE);
                    }
                    // An empty page leaves page unchanged, so the next pull-up asks for the same
                    // page again.
                    if (result.data.class_list.size() > 0) {
                        page++;
                    }
                    // The adapter is created on the first success, using that response's
                    // img_server; later pages only notify it.
                    if (mAdapter == null) {
                        mAdapter = new SearchResultAdapter(SearchResultActivity.this, homeItemModels, result.data.img_server);
                        listview.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String error) {
                // page is not advanced on failure, so the next pull-up retries the same page.
                ProgressDialogUtils.dismissDialog();
                if (listview != null) {
                    listview.onRefreshComplete();
                }
                if (!TextUtils.isEmpty(error))
                    ToastUtils.showTextToast(error);
            }
        });
        // Adds the GET request to the queue and starts it; results come back through the callbacks
        // above.
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }
}
