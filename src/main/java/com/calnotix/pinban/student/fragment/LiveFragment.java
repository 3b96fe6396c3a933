/*
 * Shows a paged list of cameras near the stored latitude and longitude, with pull-down refresh and
 * load-more. onCreateView injects the views, then initData sets up the list and requests the
 * current page while a progress dialog shows. The adapter's load-more callback posts a delayed
 * message whose handler calls getCameraList, and a pull-down first resets page to 0. getCameraList
 * is the single loader: each response updates the shared cameraModels and page, creates the
 * adapter on first use and toggles its loading footer.
 */
package com.calnotix.pinban.student.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.adapter.LiveAdapter;
import com.calnotix.pinban.student.application.MainApplication;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.CameraListModel;
import com.calnotix.pinban.student.model.submodel.CameraModel;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.widget.PullToRefreshBirdView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveFragment extends BaseFragmentV4 implements CustomActivityMethod {
    private static final String TAG = LiveFragment.class.getSimpleName();
    /**
     * Page size sent as "rows"; a response shorter than this is treated as the last page.
     */
    private static final int ROW = 10;
    private static final int EMPTY_MESSAGE = 0;

    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.swip)
    PullToRefreshBirdView swip;

    private LinearLayoutManager mLinearLayoutManager;
    private LiveAdapter.LiveListener mListener;
    private LiveAdapter mAdapter;
    /**
     * Next page to request. It is reset to 0 by refresh and advanced only by a non-empty,
     * non-stale response.
     */
    private int page = 0;
    /**
     * Kept across view recreation and cleared only when a page-0 response arrives, so a refresh
     * keeps old items visible until the new ones come.
     */
    private List<CameraModel> cameraModels = new ArrayList<>();
    /**
     * Bound to the looper of the thread that creates the fragment, so getCameraList runs there
     * when the delayed load-more message arrives.
     */
    private Handler loadMoreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EMPTY_MESSAGE:
                    getCameraList();
                    break;
            }
        }
    };
    /**
     * Rebuilt on every getCameraList call, with the location re-read from preferences each time.
     */
    private Map<String, String> mMap = new HashMap<>();

    public static LiveFragment newInstance() {
        LiveFragment fragment = new LiveFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        ButterKnife.inject(this, view);
        initData();
        initListener();
        return view;
    }


    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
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
                // 只有列表滚动到顶部时才允许下拉刷新
                swip.setEnabled(mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });


        mListener = new LiveAdapter.LiveListener() {
            @Override
            public void onLoadMore() {
                // Each trigger posts its own message, and getCameraList reads page only when the
                // message is handled a second later.
                loadMoreHandler.sendEmptyMessageDelayed(EMPTY_MESSAGE, 1000L);
            }
        };
        // The request is queued before the dialog is shown; both response callbacks dismiss it.
        getCameraList();
        ProgressDialogUtils.showEmptyDialog(getActivity());
    }

    @Override
    public void initListener() {
        swip.setOnRefreshListener(new PullToRefreshBirdView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshListView();
            }
        });
    }

    @Override
    public void bindData() {

    }

    /**
     * Does not clear cameraModels; onSucceed clears it when the page-0 response arrives.
     */
    private void refreshListView() {
        page = 0;
        getCameraList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // With no adapter, the next response builds a fresh one on the new RecyclerView, still
        // backed by cameraModels.
        mAdapter = null;
    }

    private void getCameraList() {
        if (mQueue == null) {
            mQueue = MainApplication.getInstance().getRequestQueue();
        }
        mMap.put("latitude", PreferenceUtils.getLatitude());
        mMap.put("longitude", PreferenceUtils.getLongitude());
        mMap.put("page", page + "");
        mMap.put("rows", ROW + "");
        // Captured so the callback can tell whether page changed while this request was in flight.
        final int requestPage = page;
        GsonRequest<CameraListModel> gsonRequest = new GsonRequest<>
                (getActivity(), "http://api.classbook.example/student/Home/Camera/getAll?" + StringUtils.getStringByMap(mMap),
                        CameraListModel.class, new OnHttpRequestCallback<CameraListModel>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(CameraListModel result) {
                        ProgressDialogUtils.dismissDialog();
                        // Drops stale responses. If a refresh reset page from 2 to 0 while page 2
                        // was loading, requestPage 2 no longer equals 0 and the result is ignored.
                        // Likewise, when two load-more requests for page 1 race, the first
                        // advances page to 2 and the second is dropped.
                        if (requestPage != page) {
                            return;
                        }
                        if (swip != null) {
                            swip.setRefreshing(false);
                        }
                        if (page == 0) {
                            cameraModels.clear();
                        }
                        // An empty page leaves page unchanged, so the next load-more asks for the
                        // same page again.
                        if (result.data.size() > 0) {
                            page+=1;
                        }
                        cameraModels.addAll(result.data);
                        // After onDestroyView the data is still updated, but there is no view to
                        // bind until the next onCreateView.
                        if (recyclerView == null) {
                            return;
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mAdapter = new LiveAdapter(getActivity(), cameraModels);
                            mAdapter.setPinBanListener(mListener);
                            recyclerView.setAdapter(mAdapter);
                            LogUtils.e(TAG, "setAdapter");
                        }
                        // With 7 items, fewer than ROW, the footer is hidden as the end of the
                        // list. With exactly 10 it stays shown, and it is hidden when a following
                        // empty page arrives.
                        if (result.data.size() < ROW) {
                            mAdapter.dismissLoading();
                        } else {
                            mAdapter.showLoading();
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        LogUtils.e(TAG, "onDialogDismiss" + new Date());
                        // Failure leaves page and cameraModels unchanged, so a retry requests the
                        // same page.
                        ProgressDialogUtils.dismissDialog();
                        if (swip != null) {
                            swip.setRefreshing(false);
                        }
                    }
                });
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

}
