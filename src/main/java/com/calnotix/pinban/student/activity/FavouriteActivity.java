/*
 * Shows the signed-in student's favourites as a paged list, with pull-to-refresh and load-more.
 * getFavouriteList sends a GET built from the shared query map and appends each returned page to
 * mLists. The first successful response creates the adapter; later responses only notify it. The
 * adapter's load-more callback and the refresh gesture both end up in getFavouriteList. The page
 * counter and the map are shared state between these paths, so each path rewrites the page entry
 * before requesting.
 */
package com.calnotix.pinban.student.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.adapter.FavouriteAdapter;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.FavouriteModel;
import com.calnotix.pinban.student.model.submodel.FavouriteData;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;
import com.calnotix.pinban.student.widget.PullToRefreshBirdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavouriteActivity extends BaseActivity implements CustomActivityMethod{

    private static final String TAG = FavouriteActivity.class.getSimpleName();

    @InjectView(R.id.home_title)
    TextView homeTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.no_list)
    TextView noList;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.swip)
    PullToRefreshBirdView swip;

    private static final String ROWS = "rows", PAGE = "page";
    /**
     * ROW is the page size sent as the rows parameter. EMPTY_MESSAGE is the only message code
     * loadMoreHandler acts on.
     */
    private static final int EMPTY_MESSAGE = 0, ROW = 10;
    private LinearLayoutManager mLinearLayoutManager;
    private FavouriteAdapter mAdapter;
    /**
     * This is the list handed to the adapter on first success. The activity clears it or appends
     * to it and then calls notifyDataSetChanged.
     */
    private List<FavouriteData.FavouriteClass> mLists = new ArrayList<>();
    private FavouriteAdapter.PinBanListener mPinbanListener;
    /**
     * This is the index of the next page to request. It starts at 0 and advances only after a
     * response that contained rows.
     */
    private int page = 0;
    /**
     * Query parameters are reused across requests. student_id, rows and page are overwritten
     * before every request, so stale values never survive.
     */
    private Map<String, String> map = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    @Override
    public void initUI() {

    }

    /**
     * onCreate makes no request, so the first load happens here. Every resume clears the list and
     * restarts from page 0, and the list is rebuilt rather than appended to.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mLists.clear();
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        page = 0;
        getFavouriteList();
    }

    @Override
    public void initData() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.e(TAG, "state: " + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtils.e(TAG, "dy: " + dy);
                // Pull-to-refresh is enabled only while the first item is fully visible. Mid-list,
                // a downward drag therefore scrolls the list instead of starting a refresh.
                swip.setEnabled(mLinearLayoutManager
                        .findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
    }

    private void getFavouriteList() {
        map.put("student_id", PreferenceUtils.getStudentId());
        map.put(ROWS, ROW + "");
        // The current page value is written here as well, so a request always uses the counter's
        // current value.
        map.put(PAGE, page + "");

        GsonRequest<FavouriteModel> gsonRequest = new GsonRequest<FavouriteModel>(this,
                "http://s.tutoring.example/student/Home/Favorites/getList?"
                        + StringUtils.getStringByMap(map),
                FavouriteModel.class,
                new OnHttpRequestCallback<FavouriteModel>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(FavouriteModel result) {
                LogUtils.e(TAG, "onSucceed");
                ProgressDialogUtils.dismissDialog();
                if (swip != null) {
                    swip.setRefreshing(false);
                }
                // A page with no rows leaves the counter unchanged. The next load-more then asks
                // for the same page index again.
                mLists.addAll(result.data.class_list);
                if (result.data.class_list.size() > 0) {
                    page += 1;
                }
                // The empty-state text is shown only when the accumulated list, not just this
                // page, is empty.
                if (mLists.size() == 0) {
                    noList.setVisibility(View.VISIBLE);
                } else {
                    noList.setVisibility(View.GONE);
                }
                // The image server base from the first successful response is fixed into the
                // adapter. Responses that come later do not change it.
                if (mAdapter == null) {
                    mAdapter = new FavouriteAdapter(
                            FavouriteActivity.this, mLists, result.data.img_server);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.setPinBanListener(mPinbanListener);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // A short page is treated as the last one. With ROW = 10, receiving 7 rows hides
                // the loading footer. Receiving exactly 10 shows it, so one more load-more may
                // follow and return 0 rows.
                if (result.data.class_list.size() < ROW) {
                    mAdapter.dismissLoading();
                } else {
                    mAdapter.showLoading();
                }
            }

            // page is not advanced on failure, so the next refresh or load-more retries the same
            // page.
            @Override
            public void onFail(String error) {
                LogUtils.e(TAG, "onFail");
                ProgressDialogUtils.dismissDialog();
                if (swip != null) {
                    swip.setRefreshing(false);
                }
                LogUtils.e(TAG, "error: " + error);
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.showTextToast(error);
                }
            }
        });
        // The request is queued on the base activity's mQueue and the queue is started.
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mPinbanListener = new FavouriteAdapter.PinBanListener() {
            @Override
            public void onLoadMore() {
                // Load-more is deferred by one second through the handler rather than requested
                // immediately.
                loadMoreHandler.sendEmptyMessageDelayed(EMPTY_MESSAGE, 1000);
            }
        };
        swip.setOnRefreshListener(new PullToRefreshBirdView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pending deferred load-more is dropped first. Otherwise it could fire after the
                // reset and fetch page 0 a second time, appending duplicates.
                loadMoreHandler.removeMessages(EMPTY_MESSAGE);
                page = 0;
                map.put(PAGE, page + "");
                mLists.clear();
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                getFavouriteList();
            }
        });
    }

    /**
     * This handler is created with the activity, so it is bound to that thread's looper and its
     * requests start from there. Messages other than EMPTY_MESSAGE are ignored.
     */
    private Handler loadMoreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EMPTY_MESSAGE:
                    map.put(PAGE, page + "");
                    getFavouriteList();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void bindData() {

    }
}
