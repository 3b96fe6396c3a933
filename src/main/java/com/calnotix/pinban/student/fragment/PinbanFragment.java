/*
 * Home tab screen: a rotating banner, a paged list of classes, and filter dropdowns for course,
 * teacher type, age and sex. At creation it first shows the banner and list JSON cached in
 * preferences, then requests both from the server and overwrites the cache when the answers
 * change. Filter clicks change shared fields such as courseId, classType, age and sex. Those
 * fields are then copied into mHomeMap by getHomeList, which reloads page 0, or by
 * loadMoreHomeList, which appends the page held in page. Pull-to-refresh is switched on and off
 * from three places: list scrolling, the app bar offset and horizontal drags on the banner, so
 * that it fires only when the screen is scrolled to the very top.
 */
package com.calnotix.pinban.student.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.SearchActivity;
import com.calnotix.pinban.student.activity.SortCourseActivity;
import com.calnotix.pinban.student.adapter.PinBanAdapter;
import com.calnotix.pinban.student.application.MainApplication;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.BannerModelNew;
import com.calnotix.pinban.student.model.HomeListModel;
import com.calnotix.pinban.student.model.submodel.HomeItemModel;
import com.calnotix.pinban.student.model.submodel.Screen;
import com.calnotix.pinban.student.model.submodel.SmallCourseModel;
import com.calnotix.pinban.student.utils.DialogUtils;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.JsonUtils;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;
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
 * 主页相关
 */
public class PinbanFragment extends BaseFragmentV4 implements AppBarLayout.OnOffsetChangedListener {

    private final static String TAG = PinbanFragment.class.getSimpleName();
    /**
     * 顶部banner显示时间
     */
    public static final int BANNER_DISPLAY_TIME = 5000;

    /**
     * The only message loadMoreHandler handles; onRefresh removes pending ones by this value.
     */
    private static final int EMPTY_MESSAGE = 0;

    /**
     * Page-size threshold: a response with fewer than 10 classes means the last page was reached
     * and the loading footer is dismissed.
     */
    private static final int ROWS = 10;

    /**
     * Together with DEFAULT_HEADER_HEIGHT this fixes the banner's aspect ratio of 720:146, applied
     * to the screen width in initData.
     */
    private static final int DEFAULT_HEADER_WIDTH = 720;

    private static final int DEFAULT_HEADER_HEIGHT = 146;

    /**
     * 手指滑动最小距离
     */
    private static final float FINGER_DISTANCE = 8.0f;

    /**
     * These view fields are filled by PinbanFragment$$ViewInjector in onCreateView and nulled by
     * it in onDestroyView; they must keep package access for that.
     */
    @InjectView(R.id.head_city_select)
    TextView headCitySelect;

    @InjectView(R.id.head_search)
    ImageView headSearch;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.banner)
    AutoScrollViewPager mViewPager;

    @InjectView(R.id.indicator)
    CirclePageIndicator indicator;

    @InjectView(R.id.banner_layout)
    RelativeLayout bannerLayout;

    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;

    @InjectView(R.id.search_1)
    TextView search1;

    @InjectView(R.id.search_img_1)
    ImageView searchImg1;

    @InjectView(R.id.search_1_layout)
    LinearLayout search1Layout;

    @InjectView(R.id.search_2)
    TextView search2;

    @InjectView(R.id.search_img_2)
    ImageView searchImg2;

    @InjectView(R.id.search_2_layout)
    LinearLayout search2Layout;

    @InjectView(R.id.search_3)
    TextView search3;

    @InjectView(R.id.search_img_3)
    ImageView searchImg3;

    @InjectView(R.id.search_3_layout)
    LinearLayout search3Layout;

    @InjectView(R.id.teacher_company_all)
    TextView teacherCompanyAll;

    @InjectView(R.id.teacher_all)
    TextView teacherAll;

    @InjectView(R.id.company_all)
    TextView companyAll;

    @InjectView(R.id.close_teacher_company_layout)
    View closeTeacherCompanyLayout;

    @InjectView(R.id.teacher_company_layout)
    LinearLayout teacherCompanyLayout;

    @InjectView(R.id.age1)
    TextView age1;

    @InjectView(R.id.age2)
    TextView age2;

    @InjectView(R.id.age3)
    TextView age3;

    @InjectView(R.id.sex1)
    TextView sex1;

    @InjectView(R.id.sex2)
    TextView sex2;

    @InjectView(R.id.more_choice_btn)
    TextView moreChoiceBtn;

    @InjectView(R.id.close_more_choice_layout)
    View closeMoreChoiceLayout;

    @InjectView(R.id.more_choice)
    LinearLayout moreChoice;

    @InjectView(R.id.appbar)
    AppBarLayout appbar;

    @InjectView(R.id.main_content)
    CoordinatorLayout mainContent;

    @InjectView(R.id.swip)
    PullToRefreshBirdView swip;

    @InjectView(R.id.root_layout)
    LinearLayout rootLayout;

    /**
     * Banner items shared with BannerAdapter; bindBannerData refills it, and an empty server
     * banner list clears it.
     */
    private List<Screen> banners = new ArrayList<>();

    /**
     * The same list instance is handed to PinBanAdapter, so getHomeList and loadMoreHomeList
     * change it in place and then call notifyDataSetChanged.
     */
    private List<HomeItemModel> homeItemModels = new ArrayList<>();

    /**
     * True while the teacher/institution dropdown is open; each dropdown toggle closes the other,
     * so at most one of the two panels is visible.
     */
    private boolean teacherCompanyFlag = false;

    private boolean moreSortFlag = false;

    private String courseId = "";

    private String teacherCompanyText = "";

    /**
     * Pending age choice inside the "more" panel ("" for none, "1" to "3"); it reaches the request
     * only when moreChoiceBtn copies it into age.
     */
    private String ageFlag = "";

    /**
     * Pending sex choice inside the "more" panel ("" for none, "1" or "2"), applied to sex by
     * moreChoiceBtn in the same way as ageFlag.
     */
    private String sexFlag = "";

    /**
     * Next page number for loadMoreHomeList; getHomeList always asks for page 0 and leaves this at
     * 1 after a non-empty answer.
     */
    private int page = 0;

    /**
     * Rows per request. It must stay equal to ROWS, which response sizes below are compared
     * against, because a shorter page is what hides the loading footer.
     */
    private String ROW = "10";

    private String searchText = "";

    private String area = "";

    /**
     * Teacher-type filter sent to the server: "0" all, "1" individual teachers, "2" institutions,
     * matching the three buttons that set it.
     */
    private String classType = "0";

    /**
     * Applied age and sex filters actually sent with list requests, as opposed to ageFlag and
     * sexFlag.
     */
    private String age = "";

    private String sex = "";

    private String isOnePrice;

    private String order;

    private String sort;

    /**
     * Whether a non-empty banner is shown; onResume and onPause register the app-bar offset
     * listener only while this is true.
     */
    private boolean hasBanner = false;

    // 滑动的位置
    private int bannerPosition = 0;

    /**
     * Set once a horizontal drag on the banner passes FINGER_DISTANCE and cleared on finger up or
     * cancel; while set, onOffsetChanged leaves the refresh state alone.
     */
    private boolean isMoveViewPager = false;

    private PinBanAdapter mAdapter;

    private BannerAdapter mBannerAdapter;

    /**
     * Selected row in the course picker: sent to SortCourseActivity and taken back from its
     * result, or -1 when the result has no data.
     */
    private int mPosition = 0;

    private BannerModelNew mBannerModelNew;

    private LinearLayoutManager mLinearLayoutManager;

    private String longitude;

    private String latitude;

    /**
     * Pointer id and X position recorded on ACTION_DOWN, used on ACTION_MOVE to measure horizontal
     * drag distance on the banner.
     */
    private int mActivePointerId = -1;

    private float mInitialDownX = -1;

    /**
     * Last banner page reported by onPageSelected, so a repeated report for the same page does not
     * re-enable refresh again.
     */
    private int PAGER_SELECT = -1;

    @InjectView(R.id.no_list)
    TextView noList;

    @InjectView(R.id.call_custom)
    TextView callCustom;

    @InjectView(R.id.no_list_layout)
    LinearLayout noListLayout;

    @InjectView(R.id.head_icon)
    ImageView headIcon;

    /**
     * Query parameters for the banner request, rebuilt on every getBanners call.
     */
    private Map<String, String> mBannerMaps = new HashMap<String, String>();

    /**
     * Query parameters for the list requests; getHomeList and loadMoreHomeList clear and refill it
     * from the filter fields before each request.
     */
    private Map<String, String> mHomeMap = new HashMap<String, String>();

    public static PinbanFragment newInstance() {
        PinbanFragment f = new PinbanFragment();
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.e(TAG, "onCreateView");
        final View view = inflater.inflate(R.layout.fragment_pinban, container, false);
        ButterKnife.inject(this, view);
        initData();
        initListener();
        return view;
    }

    private void initData() {
        // 设置广告栏大小
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        params.width = Utils.getScreenWidth(getActivity());
        // Integer arithmetic keeps the 720:146 ratio: on a 1080 px wide screen the banner is 1080
        // * 146 / 720 = 219 px high.
        params.height = params.width * DEFAULT_HEADER_HEIGHT / DEFAULT_HEADER_WIDTH;
        mViewPager.setLayoutParams(params);
        // recyclerView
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
                if (homeItemModels.size() > 0) {
                    swip.setEnabled(mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && bannerPosition == 0);
                } else {
                    swip.setEnabled(true);
                }
            }
        });
        // Starts disabled; the first scroll, offset or page-selected event decides when it may be
        // used.
        swip.setEnabled(false);
        // 初始化数据
        initBanner();
        // Cached data is drawn first so the screen is not blank; the two network calls that follow
        // replace it when their answers arrive.
        initHomeList();
        getBanners();
        getHomeList();
    }

    /**
     * 初始化Banner数据
     */
    private void initBanner() {
        // Restores the banner from the JSON stored by getBanners; nothing is shown when the cache
        // is empty or the stored list is empty.
        String config = PreferenceUtils.getHomeBanner();
        if (!TextUtils.isEmpty(config)) {
            mBannerModelNew = new Gson().fromJson(config, BannerModelNew.class);
            LogUtils.e(TAG, "HomeModel: " + mBannerModelNew);
            if (mBannerModelNew != null && mBannerModelNew.data != null && mBannerModelNew.data.banner_list != null && mBannerModelNew.data.banner_list.size() > 0) {
                bannerLayout.setVisibility(View.VISIBLE);
                LogUtils.e(TAG, "mBannerModelNew---111---visiable");
                bindBannerData(mBannerModelNew);
                hasBanner = true;
            }
        }
    }

    /**
     * 初始化首页课程数据
     */
    private void initHomeList() {
        // Restores the list from the JSON saved by getHomeList; the adapter is created here only
        // when the cache holds a class list, otherwise getHomeList creates it.
        String homeList = PreferenceUtils.getHomeList();
        if (!TextUtils.isEmpty(homeList)) {
            HomeListModel homeListModel = JsonUtils.getModelByGson(homeList, HomeListModel.class);
            if (homeListModel != null && homeListModel.data != null && homeListModel.data.class_list != null) {
                homeItemModels.addAll(homeListModel.data.class_list);
                mAdapter = new PinBanAdapter(getActivity(), homeItemModels, homeListModel.data.img_server);
                PinBanAdapter.PinBanListener mlistener = new PinBanAdapter.PinBanListener() {
                    @Override
                    public void onLoadMore() {
                        // The load is delayed 500 ms through the handler instead of called
                        // directly, so onRefresh can still cancel it with removeMessages.
                        loadMoreHandler.sendEmptyMessageDelayed(EMPTY_MESSAGE, 500);
                    }
                };
                mAdapter.setPinBanListener(mlistener);
                recyclerView.setAdapter(mAdapter);
            }
        }
    }

    /**
     * 初始化Banner适配器
     *
     * @param result
     */
    private void bindBannerData(BannerModelNew result) {
        // Replaces the banner items and installs a fresh adapter; this is called both for cached
        // and for fresh server data.
        banners.clear();
        banners.addAll(result.data.banner_list);
        mBannerAdapter = new BannerAdapter();
        mViewPager.setAdapter(mBannerAdapter);
        // Keeps five pages on each side alive, so short swipes do not rebuild banner views.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setStopScrollWhenTouch(false);
        mViewPager.setScrollDurationFactor(1.5d);
        mViewPager.setBorderAnimation(false);
        // Starts in the middle of the virtual page range so the user can swipe left as well: with
        // 3 banners the start item is 15, and 15 % 3 = 0 shows the first banner. With a single
        // banner getCount is 1, and ViewPager limits the item to page 0.
        mViewPager.setCurrentItem(banners.size() * 5);
        // 设置时间
        mViewPager.setInterval(BANNER_DISPLAY_TIME);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a different banner page turns pull-to-refresh back on after a drag
                // turned it off.
                if (PAGER_SELECT != position) {
                    PAGER_SELECT = position;
                    swip.setEnabled(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Wires the header, the three filter tabs and their panels, pull-to-refresh and the banner
     * touch handling; filter changes reset page to 0 and reload through getHomeList.
     */
    private void initListener() {
        // 顶部城市选择
        headCitySelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showTextToast(getResources().getString(R.string.city_support));
            }
        });

        headSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                startActivity(searchIntent);
            }
        });

        // 课程选择
        search1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent courseIntent = new Intent(getActivity(), SortCourseActivity.class);
                courseIntent.putExtra("home", "home");
                courseIntent.putExtra("course_id", courseId);
                courseIntent.putExtra("position", mPosition);
                // Request code 101 is the one onActivityResult handles to apply the picked course.
                startActivityForResult(courseIntent, 101);
            }
        });

        // 老师或机构
        search2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening this panel closes the "more" panel, so the two never overlap.
                if (teacherCompanyFlag) {
                    teacherCompanyFlag = false;
                    teacherCompanyLayout.setVisibility(View.GONE);
                } else {
                    teacherCompanyFlag = true;
                    teacherCompanyLayout.setVisibility(View.VISIBLE);
                }
                if (moreSortFlag) {
                    moreSortFlag = false;
                    moreChoice.setVisibility(View.GONE);
                }
            }
        });

        // 更多筛选
        search3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the "more" panel closes the teacher panel and then repaints the age and
                // sex buttons from the pending flags, so they show the last unconfirmed choice.
                if (moreSortFlag) {
                    moreSortFlag = false;
                    moreChoice.setVisibility(View.GONE);
                } else {
                    moreSortFlag = true;
                    moreChoice.setVisibility(View.VISIBLE);
                }
                if (teacherCompanyFlag) {
                    teacherCompanyFlag = false;
                    teacherCompanyLayout.setVisibility(View.GONE);
                }
                switch (ageFlag) {
                    case "":
                        age1.setBackgroundColor(getResources().getColor(R.color.white));
                        age2.setBackgroundColor(getResources().getColor(R.color.white));
                        age3.setBackgroundColor(getResources().getColor(R.color.white));
                        age1.setTextColor(getResources().getColor(R.color.pinke_title_color));
                        age2.setTextColor(getResources().getColor(R.color.pinke_title_color));
                        age3.setTextColor(getResources().getColor(R.color.pinke_title_color));
                        break;
                    case "1":
                        age1.setBackgroundColor(getResources().getColor(R.color.green));
                        age2.setBackgroundColor(getResources().getColor(R.color.white));
                        age3.setBackgroundColor(getResources().getColor(R.color.white));
                        age1.setTextColor(getResources().getColor(R.color.white));
                        age2.setTextColor(getResources().getColor(R.color.pinke_title_color));
                        age3.setTextColor(getResources().getColor(R.color.pinke_title_color));
                        break;
                    case "2":
                        age1.setBackgroundColor(getResources().getColor(R.color.white));
                        age2.setBackgroundColor(getResources().getColor(R.color.green));
                        age3.setBackgroundColor(getResources().getColor(R.color.white));
                        age1.setTextColor(getResources().getColor(R.color.pinke_title_color));
                        age2.setTextColor(getResources().getColor(R.color.white));
                        age3.setTextColor(getResources().getColor(R.color.pinke_title_color));
                        break;
                    case "3":
                        age1.setBackgroundColor(getResources().getColor(R.color.white));
                        age2.setBackgroundColor(getResources().getColor(R.color.white));
                        age3.setBackgroundColor(getResources().getColor(R.color.green));
                        age1.setTextColor(getResources().getColor(R.color.pinke_title_color));
                        age2.setTextColor(getResources().getColor(R.color.pinke_title_color));
                        age3.setTextColor(getResources().getColor(R.color.white));
                        break;
                    default:
                        break;
                }
                switch (sexFlag) {
                    case "":
                        sex1.setBackgroundColor(getResources().getColor(R.color.white));
                        sex2.setBackgroundColor(getResources().getColor(R.color.white));
                        sex1.setTextColor(getResources().getColor(R.color.pinke_title_color));
                        sex2.setTextColor(getResources().getColor(R.color.pinke_title_color));
                        break;
                    case "1":
                        sex1.setBackgroundColor(getResources().getColor(R.color.green_text));
                        sex2.setBackgroundColor(getResources().getColor(R.color.white));
                        sex1.setTextColor(getResources().getColor(R.color.white));
                        sex2.setTextColor(getResources().getColor(R.color.pinke_title_color));
                        break;
                    case "2":
                        sex1.setBackgroundColor(getResources().getColor(R.color.white));
                        sex2.setBackgroundColor(getResources().getColor(R.color.green_text));
                        sex1.setTextColor(getResources().getColor(R.color.pinke_title_color));
                        sex2.setTextColor(getResources().getColor(R.color.white));
                        break;
                    default:
                        break;
                }
            }
        });

        // 全部老师或机构
        teacherCompanyAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teacherCompanyFlag = false;
                teacherCompanyLayout.setVisibility(View.GONE);
                // The list is reloaded only when the type actually changes; clicking the current
                // choice just closes the panel.
                if (!classType.equals("0")) {
                    search2.setText("全部老师");
                    classType = "0";
                    page = 0;
                    getHomeList();
                }
            }
        });
        // 个人老师
        teacherAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teacherCompanyFlag = false;
                teacherCompanyLayout.setVisibility(View.GONE);
                if (!classType.equals("1")) {
                    search2.setText("个人老师");
                    classType = "1";
                    page = 0;
                    getHomeList();
                }
            }
        });
        // 教育机构
        companyAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teacherCompanyFlag = false;
                teacherCompanyLayout.setVisibility(View.GONE);
                if (!classType.equals("2")) {
                    search2.setText("教育机构");
                    classType = "2";
                    page = 0;
                    getHomeList();
                }
            }
        });
        // 年龄阶段
        age1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected age again clears the choice; tapping another age selects it
                // and unhighlights the other two. Nothing is sent until moreChoiceBtn is pressed.
                if (ageFlag.equals("1")) {
                    ageFlag = "";
                    age1.setBackgroundColor(getResources().getColor(R.color.white));
                    age1.setTextColor(getResources().getColor(R.color.pinke_title_color));
                } else {
                    ageFlag = "1";
                    age1.setBackgroundColor(getResources().getColor(R.color.green_text));
                    age2.setBackgroundColor(getResources().getColor(R.color.white));
                    age3.setBackgroundColor(getResources().getColor(R.color.white));
                    age1.setTextColor(getResources().getColor(R.color.white));
                    age2.setTextColor(getResources().getColor(R.color.pinke_title_color));
                    age3.setTextColor(getResources().getColor(R.color.pinke_title_color));
                }
            }
        });

        age2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ageFlag.equals("2")) {
                    ageFlag = "";
                    age2.setBackgroundColor(getResources().getColor(R.color.white));
                    age2.setTextColor(getResources().getColor(R.color.pinke_title_color));
                } else {
                    ageFlag = "2";
                    age1.setBackgroundColor(getResources().getColor(R.color.white));
                    age2.setBackgroundColor(getResources().getColor(R.color.green_text));
                    age3.setBackgroundColor(getResources().getColor(R.color.white));
                    age1.setTextColor(getResources().getColor(R.color.pinke_title_color));
                    age2.setTextColor(getResources().getColor(R.color.white));
                    age3.setTextColor(getResources().getColor(R.color.pinke_title_color));
                }
            }
        });
        age3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ageFlag.equals("3")) {
                    ageFlag = "";
                    age3.setBackgroundColor(getResources().getColor(R.color.white));
                    age3.setTextColor(getResources().getColor(R.color.pinke_title_color));
                } else {
                    ageFlag = "3";
                    age1.setBackgroundColor(getResources().getColor(R.color.white));
                    age2.setBackgroundColor(getResources().getColor(R.color.white));
                    age3.setBackgroundColor(getResources().getColor(R.color.green_text));
                    age1.setTextColor(getResources().getColor(R.color.pinke_title_color));
                    age2.setTextColor(getResources().getColor(R.color.pinke_title_color));
                    age3.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        // 性别
        sex1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sexFlag == "1") {
                    sexFlag = "";
                    sex1.setBackgroundColor(getResources().getColor(R.color.white));
                    sex1.setTextColor(getResources().getColor(R.color.pinke_title_color));
                } else {
                    sexFlag = "1";
                    sex1.setBackgroundColor(getResources().getColor(R.color.green_text));
                    sex2.setBackgroundColor(getResources().getColor(R.color.white));
                    sex1.setTextColor(getResources().getColor(R.color.white));
                    sex2.setTextColor(getResources().getColor(R.color.pinke_title_color));
                }
            }
        });
        sex2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sexFlag.equals("2")) {
                    sexFlag = "";
                    sex2.setBackgroundColor(getResources().getColor(R.color.white));
                    sex2.setTextColor(getResources().getColor(R.color.pinke_title_color));
                } else {
                    sexFlag = "2";
                    sex1.setBackgroundColor(getResources().getColor(R.color.white));
                    sex2.setBackgroundColor(getResources().getColor(R.color.green_text));
                    sex1.setTextColor(getResources().getColor(R.color.pinke_title_color));
                    sex2.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        // 参数修改布局空白区域点击不做处理
        teacherCompanyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The area outside the panel closes both dropdowns without changing any filter.
        closeTeacherCompanyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAllLayout();
            }
        });

        // 参数修改布局空白区域点击不做处理
        moreChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        closeMoreChoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAllLayout();
            }
        });
        moreChoiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreSortFlag = false;
                moreChoice.setVisibility(View.GONE);
                // Pending age and sex are applied and the list reloaded from page 0 only if they
                // differ from what is already applied; otherwise the button just closes the panel.
                if (!TextUtils.equals(age, ageFlag) || !TextUtils.equals(sex, sexFlag)) {
                    age = ageFlag;
                    sex = sexFlag;
                    page = 0;
                    getHomeList();
                }
            }
        });
        // 首页数据参数
        mHomeMap.put("courseId", courseId);
        mHomeMap.put("searchText", searchText);
        mHomeMap.put("area", area);
        mHomeMap.put("longitude", PreferenceUtils.getLongitude());
        mHomeMap.put("latitude", PreferenceUtils.getLatitude());
        mHomeMap.put("classType", classType);
        mHomeMap.put("age", age);
        mHomeMap.put("sex", sex);
        mHomeMap.put("page", "" + page);
        mHomeMap.put("rows", ROW);
        mHomeMap.put("isOnePrice", isOnePrice);
        mHomeMap.put("order", order);
        mHomeMap.put("sort", sort);
        // 下拉刷新监听
        swip.setOnRefreshListener(new PullToRefreshBirdView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull clears every filter and both tab labels, then reloads page 0 with the
                // defaults.
                courseId = "";
                searchText = "";
                area = "";
                classType = "0";
                age = "";
                ageFlag = "";
                sex = "";
                sexFlag = "";
                // Drops any pending load-more, so a delayed request for the old page cannot append
                // to the list being reset.
                loadMoreHandler.removeMessages(EMPTY_MESSAGE);
                page = 0;
                search1.setText("全部班级");
                search2.setText("全部老师");
                getHomeList();
            }
        });
        // 主页ViewPager事件
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tracks horizontal drags on the banner, to keep a sideways swipe from also
                // starting pull-to-refresh.
                final int action = MotionEventCompat.getActionMasked(event);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        final int index = MotionEventCompat.getActionIndex(event);
                        mActivePointerId = MotionEventCompat.getPointerId(event, index);
                        final float initialDownX = MotionEventCompat.getX(event, index);
                        if (initialDownX != -1) {
                            mInitialDownX = initialDownX;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        LogUtils.e(TAG, "-->ACTION_UP || ACTION_CANCEL<--");
                        isMoveViewPager = false;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        LogUtils.e(TAG, "-->ACTION_POINTER_UP<--");
                        isMoveViewPager = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        final int pointerIndex = MotionEventCompat.
                                findPointerIndex(event, mActivePointerId);
                        if (pointerIndex < 0) {
                            LogUtils.e(TAG, "Got ACTION_MOVE event but have an invalid" + " active pointer id.");
                            break;
                        } else {
                            final float x = MotionEventCompat.getX(event, pointerIndex);
                            if (x == -1) {
                                break;
                            } else {
                                final float xDiff = x - mInitialDownX;
                                // Example: a press at x = 100 followed by a move to x = 109 gives
                                // a difference of 9 > 8, which marks the drag and disables refresh
                                // once until the finger lifts.
                                if (Math.abs(xDiff) > FINGER_DISTANCE && !isMoveViewPager) {
                                    // 滑动距离大于某值，停止Swipf刷新事件
                                    isMoveViewPager = true;
                                    swip.setEnabled(false);
                                }
                            }
                        }
                        break;
                }
                // Returning false leaves the event to the ViewPager, so paging and auto-scroll
                // touch handling still work.
                return false;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Dropdowns are closed when the tab is hidden, so they are not still open when the user
        // comes back.
        if (hidden) {
            closeAllLayout();
        }
    }

    /**
     * The null checks matter because this can run from onHiddenChanged after onDestroyView has
     * nulled the views.
     */
    private void closeAllLayout() {
        moreSortFlag = false;
        if (moreChoice != null) {
            moreChoice.setVisibility(View.GONE);
        }
        teacherCompanyFlag = false;
        if (teacherCompanyLayout != null) {
            teacherCompanyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the course picker changes filters; a cancelled picker
        // leaves everything as it was.
        if (resultCode == Activity.RESULT_OK) {
            closeAllLayout();
            switch (requestCode) {
                case 101:
                    if (data != null) {
                        String object = data.getStringExtra("object");
                        // An empty "object" extra means "all classes"; otherwise it is the picked
                        // course as JSON. If parsing throws, the exception is only printed and the
                        // previous course and label stay.
                        if (TextUtils.isEmpty(object)) {
                            courseId = "";
                            search1.setText("全部班级");
                        } else {
                            try {
                                SmallCourseModel model = JsonUtils.getModelByGson(object, SmallCourseModel.class);
                                search1.setText(model.name);
                                courseId = model.id;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Picker position comes back with the result (default 0), so reopening the
                        // picker shows the same row.
                        mPosition = data.getIntExtra("position", 0);
                    } else {
                        search1.setText("全部班级");
                        courseId = "";
                        mPosition = -1;
                    }
                    // Picking a course resets every other filter and the teacher-type label, then
                    // reloads page 0.
                    searchText = "";
                    area = "";
                    classType = "0";
                    age = "";
                    ageFlag = "";
                    sex = "";
                    sexFlag = "";
                    search2.setText("全部老师");
                    page = 0;
                    getHomeList();
                    break;
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields; callbacks and closeAllLayout that run later check swip or the
        // panels for null.
        ButterKnife.reset(this);
    }

    /**
     * 获取顶部轮播图
     */
    private void getBanners() {
        // Requests the banner list with type "1". Its callback uses swip, bannerLayout and
        // mViewPager, so it must run only while the view exists.
        mBannerMaps.clear();
        mBannerMaps.put("type", "1");
        GsonRequest<BannerModelNew> gsonRequest = new GsonRequest<>(
                getActivity(),
                "http://api.example/student/Home/Ad/getAd?" + StringUtils.getStringByMap(mBannerMaps),
                BannerModelNew.class,
                new OnHttpRequestCallback<BannerModelNew>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(BannerModelNew result) {
                        // swip is null after onDestroyView, which also stops a late answer from
                        // touching other views.
                        if (swip != null) {
                            swip.setRefreshing(false);
                        }
                        if (result.data != null && swip != null) {
                            String bannerJson = new Gson().toJson(result);
                            // Compares the reserialized answer to the cached JSON, so an unchanged
                            // banner is not rebound and auto-scroll is not restarted.
                            if (!TextUtils.equals(bannerJson, PreferenceUtils.getHomeBanner())) {
                                mBannerModelNew = result;
                                PreferenceUtils.saveHomeBanner(new Gson().toJson(result));
                                if (mBannerModelNew.data.banner_list.size() > 0) {
                                    bannerLayout.setVisibility(View.VISIBLE);
                                    bindBannerData(result);
                                    mViewPager.startAutoScroll();
                                    hasBanner = true;
                                } else {
                                    // With no banners the offset listener is removed here, since
                                    // hasBanner turning false stops onPause from removing it.
                                    if (hasBanner) {
                                        appbar.removeOnOffsetChangedListener(PinbanFragment.this);
                                    }
                                    mViewPager.stopAutoScroll();
                                    bannerLayout.setVisibility(View.GONE);
                                    banners.clear();
                                    if (mBannerAdapter != null) {
                                        mBannerAdapter.notifyDataSetChanged();
                                    }
                                    hasBanner = false;
                                }
                            }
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

    /**
     * 获取首页列表
     */
    private void getHomeList() {
        // getHomeList and loadMoreHomeList fetch the application request queue when none is set.
        if (mQueue == null) {
            mQueue = MainApplication.getInstance().getRequestQueue();
        }
        mHomeMap.clear();
        mHomeMap.put("courseId", courseId);
        mHomeMap.put("searchText", searchText);
        mHomeMap.put("area", area);
        mHomeMap.put("longitude", PreferenceUtils.getLongitude());
        mHomeMap.put("latitude", PreferenceUtils.getLatitude());
        mHomeMap.put("classType", classType);
        mHomeMap.put("age", age);
        mHomeMap.put("sex", sex);
        // The first page is always requested as "0" here regardless of page, because this call
        // replaces the whole list.
        mHomeMap.put("page", "" + 0);
        mHomeMap.put("rows", ROW);
        mHomeMap.put("isOnePrice", isOnePrice);
        mHomeMap.put("order", order);
        mHomeMap.put("sort", sort);
        GsonRequest<HomeListModel> gsonRequest = new GsonRequest<>(
                getActivity(),
                "http://api.example/student/Home/Class/getAll?" + StringUtils.getStringByMap(mHomeMap),
                HomeListModel.class,
                new OnHttpRequestCallback<HomeListModel>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(HomeListModel result) {
                        ProgressDialogUtils.dismissDialog();
                        if (swip != null) {
                            swip.setRefreshing(false);
                        }
                        if (result.data != null && swip != null) {
                            String homeListJson = new Gson().toJson(result);
                            if (!TextUtils.isEmpty(homeListJson)) {
                                PreferenceUtils.saveHomeList(homeListJson);
                                // The list is replaced, not appended, and the answer is cached for
                                // the next start.
                                homeItemModels.clear();
                                homeItemModels.addAll(result.data.class_list);
                                if (result.data.class_list.size() > 0) {
                                    // After a non-empty first page, page becomes 1 and the next
                                    // load-more asks for page 1.
                                    page++;
                                    // 有数据
                                    noListLayout.setVisibility(View.GONE);
                                } else {
                                    String searchText = search1.getText().toString().trim();
                                    // With no results, a picked course name ("全部班级" means all
                                    // classes) produces a message naming that course plus a
                                    // tappable customer-service call. Otherwise a generic "nothing
                                    // found" text is shown and the call text is cleared.
                                    if (!TextUtils.isEmpty(searchText) && !searchText.equals("全部班级")) {
                                        // 有类型
                                        String classEmpty = getResources().getString(R.string.class_empty);
                                        String sFinal1 = String.format(classEmpty, searchText);
                                        String sFinal2 = "您也可以<font color='#fe832d'>&nbsp;联系客服&nbsp;</font>进行咨询";
                                        noList.setText(sFinal1);
                                        callCustom.setText(Html.fromHtml(sFinal2));
                                        callCustom.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                DialogUtils.callUser(getActivity(), getResources().getString(R.string.custom_show_phone));
                                            }
                                        });
                                    } else {
                                        // 未搜到相关
                                        noList.setText("暂无相关内容，换个词儿吧~");
                                        callCustom.setText("");
                                    }
                                    noListLayout.setVisibility(View.VISIBLE);
                                }
                                // The adapter may not exist yet when the cache was empty at start;
                                // it is created once and reused afterwards.
                                if (mAdapter == null) {
                                    mAdapter = new PinBanAdapter(getActivity(), homeItemModels, result.data.img_server);
                                    PinBanAdapter.PinBanListener mlistener = new PinBanAdapter.PinBanListener() {
                                        @Override
                                        public void onLoadMore() {
                                            loadMoreHandler.sendEmptyMessageDelayed(EMPTY_MESSAGE, 500);
                                        }
                                    };
                                    mAdapter.setPinBanListener(mlistener);
                                    recyclerView.setAdapter(mAdapter);
                                    // Example: 7 classes < ROWS of 10 means no further page, so
                                    // the loading footer is dismissed; exactly 10 keeps it, and
                                    // the next load-more may return an empty page.
                                    if (result.data.class_list.size() < ROWS) {
                                        mAdapter.dismissLoading();
                                    } else {
                                        mAdapter.showLoading();
                                    }
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                    if (result.data.class_list.size() < ROWS) {
                                        mAdapter.dismissLoading();
                                    } else {
                                        mAdapter.showLoading();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        if (swip != null) {
                            swip.setRefreshing(false);
                        }
                        ProgressDialogUtils.dismissDialog();
                    }
                });
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    /**
     * 加载更多
     */
    private void loadMoreHomeList() {
        // Appends the page held in page using the same filters as getHomeList; it runs from
        // loadMoreHandler after the adapter asks for more.
        if (mQueue == null) {
            mQueue = MainApplication.getInstance().getRequestQueue();
        }
        mHomeMap.clear();
        mHomeMap.put("courseId", courseId);
        mHomeMap.put("searchText", searchText);
        mHomeMap.put("area", area);
        mHomeMap.put("longitude", PreferenceUtils.getLongitude());
        mHomeMap.put("latitude", PreferenceUtils.getLatitude());
        mHomeMap.put("classType", classType);
        mHomeMap.put("age", age);
        mHomeMap.put("sex", sex);
        mHomeMap.put("page", "" + page);
        mHomeMap.put("rows", ROW);
        mHomeMap.put("isOnePrice", isOnePrice);
        mHomeMap.put("order", order);
        mHomeMap.put("sort", sort);
        GsonRequest<HomeListModel> gsonRequest = new GsonRequest<>(
                getActivity(),
                "http://api.example/student/Home/Class/getAll?" + StringUtils.getStringByMap(mHomeMap),
                HomeListModel.class,
                new OnHttpRequestCallback<HomeListModel>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(HomeListModel result) {
                        ProgressDialogUtils.dismissDialog();
                        if (swip != null) {
                            swip.setRefreshing(false);
                        }
                        if (result.data != null) {
                            if (result.data.class_list.size() > 0) {
                                // page advances only on a non-empty answer, so an empty page
                                // leaves it unchanged and the next request asks for the same page
                                // again.
                                page++;
                            }
                            // Appends to the shared list and then refreshes the adapter; the
                            // answer is not written to the cache, which keeps only the first page.
                            homeItemModels.addAll(result.data.class_list);
                            if (mAdapter == null) {
                                mAdapter = new PinBanAdapter(getActivity(), homeItemModels, result.data.img_server);
                                PinBanAdapter.PinBanListener mlistener = new PinBanAdapter.PinBanListener() {
                                    @Override
                                    public void onLoadMore() {
                                        loadMoreHandler.sendEmptyMessageDelayed(EMPTY_MESSAGE, 500);
                                    }
                                };
                                mAdapter.setPinBanListener(mlistener);
                                recyclerView.setAdapter(mAdapter);
                                if (result.data.class_list.size() < ROWS) {
                                    mAdapter.dismissLoading();
                                } else {
                                    mAdapter.showLoading();
                                }
                            } else {
                                mAdapter.notifyDataSetChanged();
                                if (result.data.class_list.size() < ROWS) {
                                    mAdapter.dismissLoading();
                                } else {
                                    mAdapter.showLoading();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        if (swip != null) {
                            swip.setRefreshing(false);
                        }
                        ProgressDialogUtils.dismissDialog();
                    }
                });
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The offset listener exists only while a banner is shown, because its alpha and refresh
        // logic depend on the banner header.
        if (hasBanner) {
            appbar.addOnOffsetChangedListener(this);
        }
        // 轮播图
        if (banners.size() > 0) {
            mViewPager.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scroll is stopped while the fragment is paused and restarted in onResume when
        // banners exist.
        if (hasBanner) {
            appbar.removeOnOffsetChangedListener(this);
        }
        mViewPager.stopAutoScroll();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset is 0 when the app bar is fully expanded and negative as it collapses. Refresh
        // is enabled only at 0, and with a non-empty list only when the first row is also fully
        // visible. A banner drag in progress blocks all of this.
        if (!isMoveViewPager) {
            if (i == 0) {
                if (homeItemModels.size() == 0) {
                    swip.setEnabled(true);
                } else {
                    swip.setEnabled(mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);
                }
            } else {
                swip.setEnabled(false);
            }
            bannerPosition = i;
            // The banner fades as the bar collapses: with a total scroll range of 300 and an
            // offset of -150, alpha = 1 - 150 / 300 = 0.5.
            mViewPager.setAlpha(1 - (float) Math.abs(i) / appBarLayout.getTotalScrollRange());
        }
    }

    /**
     * Delays load-more by message so requests can be coalesced or cancelled; EMPTY_MESSAGE
     * triggers loadMoreHomeList.
     */
    private Handler loadMoreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EMPTY_MESSAGE:
                    loadMoreHomeList();
                    break;
            }
        }
    };


    /**
     * 主页顶部Banner滚动适配器
     */
    class BannerAdapter extends RecyclingPagerAdapter {

        @Override
        public int getCount() {
            // Two or more banners report Integer.MAX_VALUE pages for endless looping; 0 or 1
            // banners report their real count, so a single banner does not loop.
            return banners.size() <= 1 ? banners.size() : Integer.MAX_VALUE;
        }

        @Override
        public View getView(int position, View view, ViewGroup container) {
            if (view == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.home_viewpage_item, container, false);
            }
            if (banners.size() != 0) {
                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                // Maps the virtual page to a real banner, for example page 16 with 3 banners shows
                // index 16 % 3 = 1. The image URL is the server prefix from mBannerModelNew plus
                // the item path.
                final Screen b = banners.get(position % banners.size());
                ImageLoader.getInstance().displayImage(mBannerModelNew.data.img_server + b.img_url, imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        b.clickBanner(getActivity());
                    }
                });
            }
            return view;
        }

        @Override
        public int getRealCount() {
            // Real number of banners, unlike getCount, which is inflated for looping.
            return banners.size();
        }

    }

}
