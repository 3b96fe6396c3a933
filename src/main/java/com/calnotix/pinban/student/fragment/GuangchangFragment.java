/*
 * Shows a discussion board: a banner carousel above a pull-to-refresh list of posts that loads
 * more pages as the user scrolls. onCreateView injects the views, then initData sizes the banner,
 * sets up the list and fires both network requests, and initListener wires the publish button and
 * pull-to-refresh. Paging runs on the shared page counter: refresh resets it to 0, load-more
 * re-requests it after a delay, and a successful response advances it. mList and mAdapter outlive
 * the view, so a recreated view reattaches the existing adapter. Banner auto-scroll is started on
 * bind and on resume, and stopped on pause.
 */
package com.calnotix.pinban.student.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.PublishBBSActivity;
import com.calnotix.pinban.student.adapter.GuangChangAdapter;
import com.calnotix.pinban.student.application.MainApplication;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.BannerModelNew;
import com.calnotix.pinban.student.model.GuangChangModel;
import com.calnotix.pinban.student.model.submodel.BBSModel;
import com.calnotix.pinban.student.model.submodel.Screen;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.IntentUtils;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.Utils;
import com.calnotix.pinban.student.widget.AutoScrollViewPager;
import com.calnotix.pinban.student.widget.CirclePageIndicator;
import com.calnotix.pinban.student.widget.PullToRefreshBirdView;
import com.calnotix.pinban.student.widget.RecyclingPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc: 讨论广场Fragment
 */
public class GuangchangFragment extends BaseFragmentV4  {
    private static final String TAG = GuangchangFragment.class.getSimpleName();

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.head_publish)
    TextView headPublish;
    @InjectView(R.id.banner)
    com.calnotix.pinban.student.widget.AutoScrollViewPager mViewPager;
    @InjectView(R.id.indicator)
    CirclePageIndicator indicator;
    @InjectView(R.id.banner_layout)
    RelativeLayout bannerLayout;
    @InjectView(R.id.swip)
    PullToRefreshBirdView swip;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;

    private GuangChangAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Posts shown in the list, handed to the adapter when it is first built. Page 0 responses
     * replace its contents and later pages are appended.
     */
    private List<BBSModel> mList = new ArrayList<>();
    /**
     * Banners currently bound to the carousel, read by BannerAdapter for its count and its items.
     */
    private List<Screen> banners = new ArrayList<>();

    private GuangChangAdapter.PinBanListener mListener;
    /**
     * Index of the next page to request. Refresh resets it to 0, and a response that carries posts
     * moves it up by one.
     */
    private int page = 0;
    /**
     * 空消息
     */
    private static final int EMPTY_MESSAGE = 0;
    private BannerAdapter mBannerAdapter;
    /**
     * 广告栏图片滚动的屏幕比例(图片宽高比为 720:146 的真实宽高比)
     */
    private static final int DEFAULT_HEADER_WIDTH = 720;
    /**
     * 广告标题占屏幕的比例 720:146，按照宽来计算高度
     */
    private static final int DEFAULT_HEADER_HEIGHT = 146;
    /**
     * 广告轮播间隔时间
     */
    public static final int BANNER_DISPLAY_TIME = 3000;

    private static final int ROW = 10;

    /**
     * Query parameters for the list request, holding only page and rows.
     */
    private Map<String, String> mMap = new HashMap<>();
    /**
     * Last banner response that had entries; BannerAdapter.getView takes the image server prefix
     * from it.
     */
    private BannerModelNew mBannerModelNew;
    private Map<String, String> mBannerMaps = new HashMap<>();

    public static GuangchangFragment newInstance() {
        return new GuangchangFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guangchang, container, false);
        ButterKnife.inject(this, view);
        initData();
        initListener();

        return view;
    }

    private void initData() {
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        params.width = Utils.getScreenWidth(getActivity());
        // Height keeps the 720:146 ratio of the full screen width, multiplying before the integer
        // division. For example, a width of 1080 gives 1080 * 146 / 720 = 219.
        params.height = params.width * DEFAULT_HEADER_HEIGHT / DEFAULT_HEADER_WIDTH;
        mViewPager.setLayoutParams(params);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // 设置显示布局
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // 设置固定大小
        recyclerView.setHasFixedSize(true);
        // A view made again for this fragment shows the list that it already holds.
        if (mAdapter != null) {
            recyclerView.setAdapter(mAdapter);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only while item 0 is fully visible, so a downward
                // drag in the middle of the list scrolls instead of refreshing. When no item is
                // fully visible the position is -1, which also disables it.
                swip.setEnabled(mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });

        // Built before the first request, so the adapter created in onSucceed can receive it.
        mListener = new GuangChangAdapter.PinBanListener() {
            @Override
            public void onLoadMore() {
                LogUtils.e(TAG, "onLoadMore");
                // Waits one second, then loadMoreHandler requests the page currently held in page.
                loadMoreHandler.sendEmptyMessageDelayed(EMPTY_MESSAGE, 1000);
            }
        };

        // 获取广场数据
        getGuangChangList();

        // 获取广告栏
        getBanners();
    }

    private void initListener() {
        headPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PreferenceUtils.isLogin()) {
                    IntentUtils.JumpToLoginActivity(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), PublishBBSActivity.class);
                    // Request code 114 is handled in onActivityResult by reloading the list from
                    // the first page.
                    startActivityForResult(intent, 114);
                }
            }
        });

        swip.setOnRefreshListener(new PullToRefreshBirdView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshListView();
            }

        });
    }

    private void refreshListView() {
        // With page at 0, the next successful response clears mList before adding posts, so the
        // list restarts from the top.
        page = 0;
        getGuangChangList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.e(TAG, "onActivityResult");
        /**
         * 刷新讨论广场列表
         */
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 120: {
                    // Code 120 adds a reply locally without a reload. The extras must hold an
                    // index inside mList, and that post's discuss list must be non-null for
                    // addAll.
                    int position = data.getIntExtra("position", 0);
                    String content = data.getStringExtra("content");
                    String nick_name = data.getStringExtra("nick_name");
                    BBSModel bbsModel = mList.get(position);
                    List<BBSModel.DiscussDetail> discusses = bbsModel.discuss;
                    List<BBSModel.DiscussDetail> newDiscusses = new ArrayList<>();
                    BBSModel.DiscussDetail discussDetail = new BBSModel.DiscussDetail();
                    discussDetail.student_name = nick_name;
                    discussDetail.content = content;
                    // The new reply goes first, followed by the existing ones, so it appears at
                    // the top of the post's replies.
                    newDiscusses.add(discussDetail);
                    newDiscusses.addAll(discusses);
                    bbsModel.discuss = newDiscusses;
                    // Removing and re-adding at the same index keeps the post in its place in the
                    // list.
                    mList.remove(position);
                    mList.add(position, bbsModel);
                    mAdapter.notifyDataSetChanged();
                }
                break;
                case 114: {
                    refreshListView();
                }
                break;
                case 113:
                    LogUtils.e(TAG, "JUMP_TO_BBS_DETAIL_ACTIVITY");
                    refreshListView();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * The only message it handles is EMPTY_MESSAGE, sent by the load-more listener after its
     * delay.
     */
    private Handler loadMoreHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EMPTY_MESSAGE:
                    mMap.put("page", "" + page);
                    getGuangChangList();
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * 获取讨论广场列表
     */
    private void getGuangChangList() {
        // The queue is fetched from the application on first use and kept for later requests.
        if (mQueue == null) {
            mQueue = MainApplication.getInstance().getRequestQueue();
        }
        mMap.put("page", "" + page);
        // A response with fewer than ROW items is treated as the last page, and the loading footer
        // is hidden.
        mMap.put("rows", "" + ROW);
        // Captured so that a response is dropped if page has changed since the request was sent.
        // For example, if two load-more requests both ask for page 1, the first response advances
        // page to 2, and the second, still tagged 1, is ignored instead of adding the same posts
        // twice.
        final int requestPage = page;
        GsonRequest<GuangChangModel> gsonRequest = new GsonRequest<>(getActivity(), "http://api.example/student/Home/BBS/getList?" + StringUtils.getStringByMap(mMap), GuangChangModel.class, new OnHttpRequestCallback<GuangChangModel>() {
            @Override
            public void onStart() {


            }

            @Override
            public void onSucceed(GuangChangModel result) {
                if (requestPage != page) {
                    return;
                }
                if (swip != null) {
                    swip.setRefreshing(false);
                }

                if (page == 0) {
                    mList.clear();
                }

                if (result.data.bbs_list.size() > 0) {
                    // An empty response leaves page unchanged, so the next load-more asks for the
                    // same page again.
                    page++;
                }

                // Posts are stored before the view check, so they are kept even when the view is
                // gone and shown later through the reattached adapter.
                mList.addAll(result.data.bbs_list);
                if (recyclerView == null) {
                    return;
                }

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    // The first successful response creates the adapter with that response's image
                    // server. Later responses only notify it.
                    mAdapter = new GuangChangAdapter(getActivity(), mList, result.data.img_server);
                    mAdapter.setPinBanListener(mListener);
                    recyclerView.setAdapter(mAdapter);
                }

                // For example, 7 posts against ROW 10 hides the loading footer, while exactly 10
                // shows it.
                if (result.data.bbs_list.size() < ROW) {
                    mAdapter.dismissLoading();
                } else {
                    mAdapter.showLoading();
                }
            }

            @Override
            public void onFail(String error) {
                if (swip != null) {
                    swip.setRefreshing(false);
                }
            }
        });
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the list is reloaded from page 0.
        if (!hidden) {
            refreshListView();
        }
    }

    /**
     * 获取广告条
     */
    private void getBanners() {
        if (mQueue == null) {
            mQueue = MainApplication.getInstance().getRequestQueue();
        }
        // Cleared so that each request carries only the type parameter.
        mBannerMaps.clear();
        //广告类型 2：广场广告
        mBannerMaps.put("type", "2");
        GsonRequest<BannerModelNew> gsonRequest = new GsonRequest<>(getActivity(), "http://api.example/student/Home/Ad/getAd?" + StringUtils.getStringByMap(mBannerMaps), BannerModelNew.class, new OnHttpRequestCallback<BannerModelNew>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(BannerModelNew result) {
                if (result.data != null && bannerLayout != null) {
                    if (result.data.banner_list.size() > 0) {
                        // Stored before binding, because the adapter's getView reads the image
                        // server from this model.
                        mBannerModelNew = result;
                        bindBannerData(result);
                        bannerLayout.setVisibility(View.VISIBLE);
                    } else {
                        // An empty banner list hides the whole banner area.
                        bannerLayout.setVisibility(View.GONE);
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


    /**
     * 绑定广告条数据，并开启轮播
     *
     */
    private void bindBannerData(BannerModelNew bannerModel) {
        banners.clear();
        banners.addAll(bannerModel.data.banner_list);
        mBannerAdapter = new BannerAdapter();
        mViewPager.setAdapter(mBannerAdapter);
        // Keeps up to five pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setStopScrollWhenTouch(false);
        mViewPager.setScrollDurationFactor(1.5); // make swipe scrolling
        mViewPager.setBorderAnimation(false);
        // Starts at a multiple of the banner count, so the first banner shows and the user can
        // still swipe backward. For example, with 3 banners the start page is 15, and 15 % 3 = 0.
        mViewPager.setCurrentItem(banners.size() * 5);

        // 每间隔3秒将轮播图向后移动一页
        mViewPager.setInterval(BANNER_DISPLAY_TIME);
        mViewPager.startAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only after banners have been bound and while the view exists.
        if(banners.size() > 0 && mViewPager != null){
            mViewPager.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mViewPager.stopAutoScroll();
    }

    class BannerAdapter extends RecyclingPagerAdapter {

        @Override
        public int getCount() {
            // Two or more banners report Integer.MAX_VALUE pages so the carousel appears endless.
            // Zero or one banner reports the real count, so a single banner does not scroll.
            return banners.size() <= 1 ? banners.size() : Integer.MAX_VALUE;
        }

        @Override
        public View getView(int position, View view, ViewGroup container) {

            View v = view;
            if (v == null) {
                v = getActivity().getLayoutInflater().inflate(R.layout.home_viewpage_item, container, false);
            }

            if (banners.size() != 0) {
                ImageView imageView = (ImageView) v.findViewById(R.id.image);
                // Maps the virtual page to a real banner. For example, page 17 with 3 banners
                // shows banners.get(2).
                final Screen b = banners.get(position % banners.size());
                // The image URL is the server prefix from mBannerModelNew followed by the banner's
                // own path.
                ImageLoader.getInstance().displayImage(mBannerModelNew.data.img_server + b.img_url, imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        b.clickBanner(getActivity());

                    }
                });
            }
            return v;
        }

        @Override
        public int getRealCount() {
            // The true number of banners, unlike getCount, which can report Integer.MAX_VALUE.
            return banners.size();
        }
    }

}
