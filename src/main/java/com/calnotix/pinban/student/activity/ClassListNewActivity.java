/*
 * Shows a scrolling list of classes that the user narrows with three header filters: a course
 * picked in another screen, a teacher-or-institution type, and an age and sex choice. At start-up
 * the adapter is built with the image server taken from a cached home-list JSON, and then page 0
 * is fetched. getHomeList and loadMoreHomeList both rebuild the shared query map mHomeMap from the
 * filter fields and send a GET through the mQueue request queue. Filter clicks update fields such
 * as classType, age and sex and then call getHomeList. The adapter's load-more callback appends
 * the next page and advances page. The two drop-down panels are tracked by teacherCompanyFlag and
 * moreSortFlag, and closeAllLayout closes both.
 */
package com.calnotix.pinban.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.adapter.PinBanAdapter;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.HomeListModel;
import com.calnotix.pinban.student.model.submodel.HomeItemModel;
import com.calnotix.pinban.student.model.submodel.SmallCourseModel;
import com.calnotix.pinban.student.utils.FileUtils;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.JsonUtils;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程
 *
 */

public class ClassListNewActivity extends BaseActivity implements CustomActivityMethod {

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
    @InjectView(R.id.appbar)
    AppBarLayout appbar;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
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
    @InjectView(R.id.main_content)
    CoordinatorLayout mainContent;
    @InjectView(R.id.swip)
    SwipeRefreshLayout swip;
    @InjectView(R.id.root_layout)
    LinearLayout rootLayout;
    @InjectView(R.id.home_title)
    TextView homeTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    private PinBanAdapter mAdapter;
    private List<HomeItemModel> homeItemModels = new ArrayList<>();
    private static final String TAG = ClassListNewActivity.class.getSimpleName();
    /**
     * True while the teacher/institution panel is visible. Every handler that shows or hides that
     * panel updates this flag, so the next header tap knows whether to open or close it.
     */
    private boolean teacherCompanyFlag = false;
    private boolean moreSortFlag = false;
    private String teacherCompanyText = "";
    /**
     * Age and sex chosen in the filter panel but not yet applied. The filter button copies them
     * into age and sex. An empty string means no choice.
     */
    private String ageFlag = "";
    private String sexFlag = "";
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Page number of the last loaded page. Only a non-empty load-more response advances it;
     * getHomeList resets it to 0.
     */
    private int page = 0;
    /**
     * Rows requested per page. It is sent as the rows parameter with both the initial query and
     * the load-more query.
     */
    private String ROW = "10";
    private String courseId;
    private String searchText = "";
    private String area = "";
    private String latitude;
    private String longitude;
    /**
     * Teacher type filter. It holds "0", "1" or "2" as set by the three teacher/institution
     * options, and a pull-to-refresh resets it to "0".
     */
    private String classType = "0";
    private String age = "";
    private String sex = "";
    /**
     * Taken from the is_one_price intent extra when that extra is non-empty, and otherwise stays
     * "0". No handler in this class changes it.
     */
    private String isOnePrice = "0";
    private String order;
    private String sort;
    private HomeListModel homeListModel;
    /**
     * Query parameters shared by both list requests. Each request clears and refills the map
     * before turning it into the URL query string, so the map holds only the parameters of the
     * latest request.
     */
    private Map<String, String> mHomeMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.inject so that the ids exist. inject must
        // come before initData because initData uses toolbar, recyclerView and swip at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_list_new);
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    @Override
    public void initUI() {

    }

    /**
     * Sets up the toolbar, the list and the adapter, then issues the first request. The adapter is
     * given homeListModel.data.img_server, so the cached JSON must parse into a model with
     * non-null data before the adapter can be built.
     */
    @Override
    public void initData() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("is_one_price"))){
            isOnePrice = getIntent().getStringExtra("is_one_price");
        }

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Keeps the pull-to-refresh gesture tied to the list position as the user scrolls.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtils.e(TAG, "dy: " + dy);
                // Pull-to-refresh is on only while item 0 is fully visible. For example, after
                // scrolling so that item 3 is the first fully visible item,
                // findFirstCompletelyVisibleItemPosition returns 3 and refresh is switched off.
                swip.setEnabled(mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });

        // Starts disabled. The scroll listener switches it on once the list reports item 0 fully
        // visible.
        swip.setEnabled(false);

        // The home-list JSON comes from preferences. When that value is empty, it is read through
        // FileUtils and stored back, so later launches find it in preferences.
        String homeList = PreferenceUtils.getHomeList();
        if (TextUtils.isEmpty(homeList)) {
            homeList = FileUtils.readHomeListTextFileData(this);
            PreferenceUtils.saveHomeList(homeList);
        }
        homeListModel = JsonUtils.getModelByGson(homeList, HomeListModel.class);

        // The adapter shares homeItemModels. Request callbacks change that list in place and then
        // only need to call notifyDataSetChanged.
        mAdapter = new PinBanAdapter(this, homeItemModels, homeListModel.data.img_server);
        // The adapter calls onLoadMore to ask for more items. This activity answers by fetching
        // page + 1 with the current filters.
        PinBanAdapter.PinBanListener mlistener = new PinBanAdapter.PinBanListener() {
            @Override
            public void onLoadMore() {
                loadMoreHomeList();
            }

        };
        mAdapter.setPinBanListener(mlistener);
        recyclerView.setAdapter(mAdapter);

        getHomeList();
    }


    @Override
    public void initListener() {

        //头部菜单
        search1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the course picker with request code 101. onActivityResult reads the chosen
                // course under that code.
                Intent courseIntent = new Intent(ClassListNewActivity.this, SortCourseActivityNew.class);
                courseIntent.putExtra("home", "home");
                startActivityForResult(courseIntent, 101);
            }
        });
        // Toggles the teacher/institution panel and closes the filter panel if it is open. After
        // this click at most the teacher panel is visible.
        search2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Mirror of the previous handler: toggles the filter panel and closes the
        // teacher/institution panel. Only one panel is left open.
        search3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            }
        });

        //老师机构列表
        teacherCompanyAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three options closes the panel, but reloads only when the type
                // actually changes. Tapping the option already in force, for example "0" while
                // classType is "0", just closes the panel.
                teacherCompanyFlag = false;
                teacherCompanyLayout.setVisibility(View.GONE);
                if (!classType.equals("0")) {
                    search2.setText("全部老师");
                    classType = "0";
                    getHomeList();
                }
            }
        });
        teacherAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teacherCompanyFlag = false;
                teacherCompanyLayout.setVisibility(View.GONE);
                if (!classType.equals("1")) {
                    search2.setText("个人老师");
                    classType = "1";
                    getHomeList();
                }
            }
        });
        companyAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teacherCompanyFlag = false;
                teacherCompanyLayout.setVisibility(View.GONE);
                if (!classType.equals("2")) {
                    search2.setText("教育机构");
                    classType = "2";
                    getHomeList();
                }
            }
        });

        //年龄
        age1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected age clears ageFlag and unchecks that button. Tapping
                // another age selects it and resets the other two backgrounds. No request is sent
                // until the filter button is pressed.
                if (ageFlag.equals("1")) {
                    ageFlag = "";
                    age1.setBackgroundDrawable(getResources().getDrawable(R.drawable.age_left_not_check));
                } else {
                    ageFlag = "1";
                    age1.setBackgroundDrawable(getResources().getDrawable(R.drawable.age_left_check));
                    age2.setBackgroundDrawable(getResources().getDrawable(R.drawable.age_middle_not_check));
                    age3.setBackgroundDrawable(getResources().getDrawable(R.drawable.age_right_not_check));
                }
            }
        });
        age2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ageFlag.equals("2")) {
                    ageFlag = "";
                    age2.setBackgroundDrawable(getResources().getDrawable(R.drawable.age_middle_not_check));
                } else {
                    ageFlag = "2";
                    age1.setBackgroundDrawable(getResources().getDrawable(R.drawable.age_left_not_check));
                    age2.setBackgroundDrawable(getResources().getDrawable(R.drawable.age_middle_check));
                    age3.setBackgroundDrawable(getResources().getDrawable(R.drawable.age_right_not_check));
                }
            }
        });
        age3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ageFlag.equals("3")) {
                    ageFlag = "";
                    age3.setBackgroundDrawable(getResources().getDrawable(R.drawable.age_right_not_check));
                } else {
                    ageFlag = "3";
                    age1.setBackgroundDrawable(getResources().getDrawable(R.drawable.age_left_not_check));
                    age2.setBackgroundDrawable(getResources().getDrawable(R.drawable.age_middle_not_check));
                    age3.setBackgroundDrawable(getResources().getDrawable(R.drawable.age_right_check));
                }
            }
        });

        //性别
        sex1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sexFlag == "1") {
                    sexFlag = "";
                    sex1.setBackgroundDrawable(getResources().getDrawable(R.drawable.age_left_not_check));
                } else {
                    sexFlag = "1";
                    sex1.setBackgroundDrawable(getResources().getDrawable(R.drawable.age_left_check));
                    sex2.setBackgroundDrawable(getResources().getDrawable(R.drawable.age_right_not_check));

                }
            }
        });
        // Same toggle as the age buttons, over two options. The choice is held in sexFlag until
        // the filter button applies it.
        sex2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sexFlag.equals("2")) {
                    sexFlag = "";
                    sex2.setBackgroundDrawable(getResources().getDrawable(R.drawable.age_right_not_check));
                } else {
                    sexFlag = "2";
                    sex1.setBackgroundDrawable(getResources().getDrawable(R.drawable.age_left_not_check));
                    sex2.setBackgroundDrawable(getResources().getDrawable(R.drawable.age_right_check));
                }
            }
        });

        //老师机构根部背景，用于拦截点击事件
        teacherCompanyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The area outside the panel closes both panels, not only this one.
        closeTeacherCompanyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAllLayout();
            }
        });

        //筛选根部背景，用于拦截点击事件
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

        //筛选按钮
        moreChoiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the filter panel, and reloads only when the pending age or sex differs
                // from the applied value. For example, with age "1" applied, ageFlag still "1" and
                // sex unchanged, no request is sent.
                moreSortFlag = false;
                moreChoice.setVisibility(View.GONE);
                if (!TextUtils.equals(age,ageFlag) || !TextUtils.equals(sex,sexFlag)){
                    age = ageFlag;
                    sex = sexFlag;
                    getHomeList();
                }

            }
        });



        // These entries describe the state at set-up time but are never sent as they stand.
        // getHomeList and loadMoreHomeList clear the map before filling it.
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

        //刷新
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh resets course, search text, area, type, age and sex and the two header
                // labels, then reloads page 0. ageFlag and sexFlag keep their values, so pressing
                // the filter button afterwards applies any choice still held in them.
                courseId = "";
                searchText = "";
                area = "";
                classType = "0";
                age = "";
                sex = "";
                page = 0;
                search1.setText("全部课程");
                search2.setText("全部老师");
                getHomeList();

            }
        });
    }

    @Override
    public void bindData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 101 is the course picker. An empty or absent object means all courses; otherwise
        // the JSON supplies the course name and id. The list reloads on any RESULT_OK. If parsing
        // throws, courseId and the label keep their previous values.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                if (resultCode == RESULT_OK) {
                    if (data != null) {

                        String object = data.getStringExtra("object");
                        if (TextUtils.isEmpty(object)) {
                            courseId = "";
                            search1.setText("全部课程");
                        } else {
                            try {
                                SmallCourseModel smallCourseModel = JsonUtils.getModelByGson(object, SmallCourseModel.class);
                                search1.setText(smallCourseModel.name);
                                courseId = smallCourseModel.id;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        search1.setText("全部课程");
                        courseId = "";
                    }
                    getHomeList();
                }
                break;
            case 107:
                if (resultCode == RESULT_OK) {
                    // Code 107 replaces searchText with the returned search_text and reloads from
                    // page 0 with the other filters unchanged.
                    searchText = data.getStringExtra("search_text");
                    getHomeList();

                }
                break;
        }
    }

    /**
     * Hides both panels and clears their flags. The null checks let it run even when the view
     * fields are unset.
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


    /**
     * 获取首页数据
     */
    private void getHomeList() {
        // Reloads the first view of the list with the current filters, starting again from page 0.
        page = 0;
        // Clearing the map ensures no parameter from an earlier load-more request remains. Every
        // entry is rebuilt from the current fields, with the location read from preferences.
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

        // StringUtils.getStringByMap turns the map into the query string, which is appended to the
        // list endpoint. The response is parsed into HomeListModel.
        GsonRequest<HomeListModel> gsonRequest = new GsonRequest<>(this, "http://s.app.example/student/Home/Class/getAll?" + StringUtils.getStringByMap(mHomeMap), HomeListModel.class,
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
                            // The response is re-serialised and compared with the cached home-list
                            // JSON in preferences. An identical response leaves the current items
                            // in place. A different one replaces the list rather than appending to
                            // it, which suits page 0.
                            String homeListJson = new Gson().toJson(result);
                            if (!TextUtils.equals(homeListJson,PreferenceUtils.getHomeList())){
                                homeItemModels.clear();
                                homeItemModels.addAll(result.data.class_list);
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }

                            }
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        // A failure only stops the refresh spinner and dismisses the progress
                        // dialog; the list keeps its items.
                        if (swip != null) {
                            swip.setRefreshing(false);
                        }
                        ProgressDialogUtils.dismissDialog();
                    }
                });
        // Each request is added to mQueue, and the queue is started after every add.
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }


    /**
     * 加载更多首页数据
     */
    private void loadMoreHomeList() {

        // The query asks for the page after the last one loaded.
        mHomeMap.clear();
        mHomeMap.put("courseId", courseId);
        mHomeMap.put("searchText", searchText);
        mHomeMap.put("area", area);
        mHomeMap.put("longitude", PreferenceUtils.getLongitude());
        mHomeMap.put("latitude", PreferenceUtils.getLatitude());
        mHomeMap.put("classType", classType);
        mHomeMap.put("age", age);
        mHomeMap.put("sex", sex);
        // page changes only when a reply arrives. Two load-more calls made before any reply
        // therefore both ask for the same page, for example page 2 while page is 1.
        mHomeMap.put("page", "" + (page + 1));
        mHomeMap.put("rows", ROW);
        mHomeMap.put("isOnePrice", isOnePrice);
        mHomeMap.put("order", order);
        mHomeMap.put("sort", sort);

        GsonRequest<HomeListModel> gsonRequest = new GsonRequest<>(this, "http://s.app.example/student/Home/Class/getAll?" + StringUtils.getStringByMap(mHomeMap), HomeListModel.class,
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

                            // An empty reply leaves page unchanged, so the next load-more asks for
                            // that page again. Items are appended in either case.
                            if (result.data.class_list.size() > 0) {
                                page++;
                            }

                            homeItemModels.addAll(result.data.class_list);
                            // The adapter is created here only when none exists, using this
                            // response's image server. Normally initData has already built it.
                            if (mAdapter == null) {
                                mAdapter = new PinBanAdapter(ClassListNewActivity.this, homeItemModels, result.data.img_server);
                                recyclerView.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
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
    protected void onResume() {
        // Closes any open panel each time the activity returns to the foreground, for example
        // after the course picker finishes.
        super.onResume();
        closeAllLayout();
    }


}
