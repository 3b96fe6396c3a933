/*
 * Shows a paged list of classrooms from a server query, which the user can narrow by training
 * time, area or district, course type, and price and room size. Each filter lives in a string
 * field. Every change sets page to 0, clears mClassroomList and calls getClassroomHomePage, which
 * rebuilds the query from all the fields and appends the returned page. getAllCities fills a
 * two-column area panel: listview1 lists areas, and listview2 lists a flattened list of headers
 * and districts, and itemNum keeps the two in step. Pull-to-refresh clears every filter. swip is
 * enabled only while the list's first row is fully visible and no panel is open.
 */
package com.calnotix.pinban.student.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.ClassroomSortActivity;
import com.calnotix.pinban.student.adapter.ClassroomAdapterNew;
import com.calnotix.pinban.student.application.MainApplication;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.AllCitiesModel;
import com.calnotix.pinban.student.model.ClassroomAllModel;
import com.calnotix.pinban.student.model.CourseModel;
import com.calnotix.pinban.student.model.submodel.AreaModel;
import com.calnotix.pinban.student.model.submodel.ClassroomAllData;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.Utils;
import com.calnotix.pinban.student.widget.BottomDatePickerDialog;
import com.calnotix.pinban.student.widget.PullToRefreshBirdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles its own filter buttons and the app bar offset, which together decide when
 * pull-to-refresh may start.
 */
public class ClassRoomFragmentNew extends BaseFragmentV4 implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    private static final String TAG = ClassRoomFragmentNew.class.getSimpleName();
    @InjectView(R.id.home_title)
    TextView homeTitle;
    @InjectView(R.id.home_title_sort)
    TextView homeTitleSort;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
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
    @InjectView(R.id.main_content)
    CoordinatorLayout mainContent;
    @InjectView(R.id.swip)
    PullToRefreshBirdView swip;
    @InjectView(R.id.root_layout)
    LinearLayout rootLayout;
    @InjectView(R.id.district)
    LinearLayout district;
    @InjectView(R.id.listview_type)
    ListView listviewType;
    @InjectView(R.id.type)
    LinearLayout type;
    @InjectView(R.id.all_district)
    TextView allDistrict;
    @InjectView(R.id.all_type)
    TextView allType;
    @InjectView(R.id.search_4)
    TextView search4;
    @InjectView(R.id.search_img_4)
    ImageView searchImg4;
    @InjectView(R.id.search_4_layout)
    LinearLayout search4Layout;

    /**
     * This is the only message code the three handlers act on. Each handler switches on it alone.
     */
    private static final int EMPTY_MESSAGE = 0;
    /**
     * PARENTS is stored in District.type for the header rows built in getAllCities, and both
     * constants also serve as SmallAdapter view types.
     */
    private static final int PARENTS = 1;
    private static final int SONS = 2;
    /**
     * Page size sent as "rows" and compared in the last-page checks of getClassroomHomePage.
     */
    private static final int ROWS = 10;

    /**
     * Created by the first successful getClassroomHomePage response. It is null until then, which
     * is why every reset path checks it before notifyDataSetChanged.
     */
    private ClassroomAdapterNew mAdapter;
    /**
     * Passed to ClassroomAdapterNew when the adapter is created. The code then clears and appends
     * this list in place and notifies the adapter.
     */
    private List<ClassroomAllData.Classroom> mClassroomList = new ArrayList<>();
    /**
     * Tracks whether the district panel or the type panel is visible. The click handlers close one
     * panel whenever they open the other, so at most one flag is true.
     */
    private boolean isDistrictShow = false;
    private boolean isTypeShow = false;
    private AllCitiesModel mAllCitiesModel;
    /**
     * Areas of the first city returned by getAllCities. These are the rows of listview1.
     */
    private List<AreaModel> areaModelsList = new ArrayList<>();
    /**
     * Rows of listview2, flattened: for each area, a header row, then an "all" row for that area,
     * then its districts.
     */
    private List<AreaModel.District> areaList = new ArrayList<>();
    /**
     * The area highlighted in listview1. BigAdapter compares each row's id against it, so it must
     * be non-null before that adapter binds; getAllCities sets it to the first area.
     */
    private AreaModel modelArea1;
    private AreaModel.District modelArea2;
    private LinearLayoutManager mLinearLayoutManager1;
    private LinearLayoutManager mLinearLayoutManager2;
    private BigAdapter mBigAdapter;
    /**
     * Maps each district id, and each synthetic "all" id, to the name of its area. A picked row's
     * AREA value is looked up here.
     */
    private Map<String, String> areaMap = new HashMap<>();
    /**
     * itemNum[k] is the areaList index of area k's header, and the last entry equals
     * areaList.size(). For example, areas with 3 and 2 districts give [0, 5, 9]: rows 0 to 4
     * belong to area 0 and rows 5 to 8 to area 1.
     */
    private List<Integer> itemNum = new ArrayList<>();
    /**
     * Index of the area that the left column was last synced to. The value -1 means no area yet,
     * so the first range match always scrolls and redraws.
     */
    private int mItemPosition = -1;
    private SmallAdapter mSmallAdapter;
    /**
     * areaList index of the last picked district row. Reopening the district panel scrolls
     * listview2 back to this row.
     */
    private int mPosition = 0;
    /**
     * Name of the last picked row. SmallAdapter colours rows with this name green, and an empty
     * name highlights nothing.
     */
    private String mDistrictName;
    /**
     * Delays load-more requests. The refresh listener removes pending messages so that a queued
     * load-more cannot fire into a list that has just been reset.
     */
    private Handler loadMoreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EMPTY_MESSAGE:
                    getClassroomHomePage();
                    break;
            }
        }
    };
    private Map<String, String> cityMap = new HashMap<>();
    private CourseModel courseModel;

    private Map<String, String> courseMap = new HashMap<>();
    private CourseModel.CourseName courseName;
    private Map<String, String> mMap = new HashMap<>();
    /**
     * getClassroomHomePage reads these filter fields on every request. Each reset path drops a
     * filter by setting its field to "". CITY keeps its initial value in this class.
     */
    private String TRAINING_TIME = "";
    private String COURSE_ID = "";
    private String CITY = "北京市";
    private String AREA = "";
    private String PRICE_LEVEL = "";
    private String ROOM_SIZE = "";
    private String LATITUDE = "";
    private String LONGITUDE = "";
    private String DISTRICT = "";
    private ClassroomAdapterNew.PinBanListener mListener;
    /**
     * Zero-based page number sent with each request. It advances only when a response brings at
     * least one classroom.
     */
    private int page = 0;
    /**
     * Runs after the date picker's confirm button. It shows the chosen time on search1, then
     * restarts the list from page 0.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EMPTY_MESSAGE:
                    if (!TextUtils.isEmpty("" + TRAINING_TIME)) {
                        search1.setText(StringUtils.encodeTime2("" + Long.parseLong(TRAINING_TIME)));
                    }

                    // The page and the list are reset and the adapter notified before the request
                    // is sent, so stale rows disappear and the response is appended to an empty
                    // list.
                    page = 0;
                    mClassroomList.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    getClassroomHomePage();
                    break;
            }
        }
    };
    /**
     * Same restart as timeHandler, but it shows the fixed whole-time label. It runs after the
     * dialog has already cleared TRAINING_TIME.
     */
    private Handler wholeTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EMPTY_MESSAGE:
                    search1.setText("全部时间");
                    page = 0;
                    mClassroomList.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    getClassroomHomePage();
                    break;
            }
        }
    };
    /**
     * move and mIndex carry a scroll that recycler2MoveToPosition could not finish in one step.
     * The next onScrolled of listview2 aligns row mIndex to the top and clears move.
     */
    private boolean move = false;
    private int mIndex = 0;
    /**
     * These four views are looked up with findViewById in onCreateView rather than injected.
     */
    RecyclerView recyclerView;
    RecyclerView listview1;
    RecyclerView listview2;
    TextView noList;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Takes no arguments, so every filter starts at its field's initial value.
     */
    public static ClassRoomFragmentNew newInstance() {
        ClassRoomFragmentNew f = new ClassRoomFragmentNew();
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_class_room_new, container, false);
        noList = (TextView) view.findViewById(R.id.no_list);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        listview1 = (RecyclerView) view.findViewById(R.id.listview1);
        listview2 = (RecyclerView) view.findViewById(R.id.listview2);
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
                LogUtils.e(TAG, "state: " + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtils.e(TAG, "dy: " + dy);
                // Allows a pull only when the first classroom row is fully visible and neither
                // panel is open. The same expression is recomputed after clicks and after
                // responses.
                swip.setEnabled(mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && !isDistrictShow && !isTypeShow);
            }
        });
        mLinearLayoutManager1 = new LinearLayoutManager(getActivity());
        listview1.setLayoutManager(mLinearLayoutManager1);
        mLinearLayoutManager2 = new LinearLayoutManager(getActivity());
        listview2.setLayoutManager(mLinearLayoutManager2);
        // Disabled until the first response arrives; both callbacks of getClassroomHomePage then
        // set it again.
        swip.setEnabled(false);
        // getClassroomHomePage creates mQueue if it is null. getAllCourses has no such check and
        // relies on mQueue already being set by the calls before it.
        getClassroomHomePage();
        getAllCities();
        getAllCourses();
        // The progress dialog is dismissed by either the success or the failure callback of
        // getClassroomHomePage.
        ProgressDialogUtils.showEmptyDialog(getActivity());
    }


    public void initListener() {
        // A pull restores every filter, label and selection to its initial state, closes both
        // panels, and reloads from page 0.
        swip.setOnRefreshListener(new PullToRefreshBirdView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                TRAINING_TIME = "";
                search1.setText("全部时间");
                AREA = "";
                DISTRICT = "";
                search2.setText("全部区域");
                modelArea2 = null;
                courseName = null;
                search3.setText("全部教室");
                // Drops any load-more still waiting in its one-second delay, so that it does not
                // send a second request after the reset.
                loadMoreHandler.removeMessages(EMPTY_MESSAGE);
                page = 0;
                PRICE_LEVEL = "";
                ROOM_SIZE = "";
                COURSE_ID = "";
                mItemPosition = -1;
                mPosition = 0;
                mDistrictName = "";
                if (isDistrictShow) {
                    isDistrictShow = false;
                    district.setVisibility(View.GONE);
                }
                if (isTypeShow) {
                    isTypeShow = false;
                    type.setVisibility(View.GONE);
                }
                mClassroomList.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                getClassroomHomePage();
            }
        });
        rootLayout.setOnClickListener(null);
        // The classroom adapter calls onLoadMore for the next page. The request is sent 1000 ms
        // later through loadMoreHandler, using the current page value.
        mListener = new ClassroomAdapterNew.PinBanListener() {
            @Override
            public void onLoadMore() {
                loadMoreHandler.sendEmptyMessageDelayed(EMPTY_MESSAGE, 1000);
            }
        };
        search1Layout.setOnClickListener(this);
        search2Layout.setOnClickListener(this);
        search3Layout.setOnClickListener(this);
        search4Layout.setOnClickListener(this);
        // district and type are overlay panels. A tap on their background reaches onClick, which
        // closes them.
        district.setOnClickListener(this);
        type.setOnClickListener(this);
        allType.setOnClickListener(this);
        allDistrict.setOnClickListener(this);
        listviewType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes courseModel.course_list, which is in the same order as the
                // TypeAdapter rows.
                courseName = courseModel.course_list.get(position);
                // When the picked course has no id, COURSE_ID keeps its previous value while the
                // label still changes to the new course.
                if (courseName != null && courseName.id != null) {
                    COURSE_ID = courseName.id;
                }
                search3.setText(courseName.name + "教室");
                isTypeShow = false;
                type.setVisibility(View.GONE);
                page = 0;
                mClassroomList.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                getClassroomHomePage();

                swip.setEnabled(mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && !isDistrictShow && !isTypeShow);
            }
        });
        homeTitleSort.setOnClickListener(this);

        // Keeps the left area column in step with the district list while the user scrolls it, and
        // finishes scrolls started by recycler2MoveToPosition.
        listview2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int first_visible_item = mLinearLayoutManager2.findFirstVisibleItemPosition();
                // This is the second step of a far scroll. n is mIndex's position among the
                // attached children. For example, mIndex 20 with first visible row 14 gives child
                // 6, whose top offset scrolls it to the top.
                if (move) {
                    move = false;

                    int n = mIndex - mLinearLayoutManager2.findFirstVisibleItemPosition();
                    if (n >= 0 && n < listview2.getChildCount()) {
                        int top = listview2.getChildAt(n).getTop();
                        listview2.scrollBy(0, top);
                    }
                } else {

                    // Finds the area whose header range holds the first visible row. With itemNum
                    // [0, 5, 9] and first visible row 6, i = 2 matches 5 <= 6 < 9, which selects
                    // area 1. The ranges do not overlap, so at most one i matches. The left column
                    // redraws only when the area changes.
                    for (int i = itemNum.size() - 1; i > 0; i--) {
                        if (itemNum.get(i - 1) <= first_visible_item && first_visible_item < itemNum.get(i)) {
                            int itemPosition = i - 1;
                            if (mItemPosition != itemPosition) {
                                mItemPosition = itemPosition;
                                listview1.scrollToPosition(mItemPosition);
                                modelArea1 = areaModelsList.get(mItemPosition);
                                mBigAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this reset, the injected views are null. The request callbacks check swip for null
        // because a response can arrive after this point.
        ButterKnife.reset(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (isDistrictShow) {
                isDistrictShow = false;
                district.setVisibility(View.GONE);
            }
            if (isTypeShow) {
                isTypeShow = false;
                type.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes both panels before opening the date dialog. The dialog's buttons feed
            // timeHandler or wholeTimeHandler.
            case R.id.search_1_layout:
                if (isDistrictShow) {
                    isDistrictShow = false;
                    district.setVisibility(View.GONE);
                }
                if (isTypeShow) {
                    isTypeShow = false;
                    type.setVisibility(View.GONE);
                }
                showTimeDialog();
                break;
            // Toggles the district panel and closes the type panel first. Opening it scrolls back
            // to the last picked row and selects that row's area in the left column.
            case R.id.search_2_layout:
                if (isTypeShow) {
                    isTypeShow = false;
                    type.setVisibility(View.GONE);
                }
                if (isDistrictShow) {
                    isDistrictShow = false;
                    district.setVisibility(View.GONE);
                } else {
                    isDistrictShow = true;
                    district.setVisibility(View.VISIBLE);
                    // mSmallAdapter exists only after getAllCities succeeded, so before that the
                    // panel opens with nothing to sync.
                    if (mAllCitiesModel != null && mAllCitiesModel.data != null && mSmallAdapter != null) {
                        recycler2MoveToPosition(mPosition);
                        // Rebinds the rows so the green highlight follows mDistrictName.
                        mSmallAdapter.notifyDataSetChanged();
                        // Same header-range search as listview2's scroll listener, applied to
                        // mPosition instead of the first visible row.
                        for (int i = itemNum.size() - 1; i > 0; i--) {
                            if (itemNum.get(i - 1) <= mPosition && mPosition < itemNum.get(i)) {
                                int itemPosition = i - 1;
                                if (mItemPosition != itemPosition) {
                                    mItemPosition = itemPosition;
                                    listview1.scrollToPosition(mItemPosition);
                                    modelArea1 = areaModelsList.get(mItemPosition);
                                    mBigAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                    }

                }
                break;
            case R.id.search_3_layout:
                if (isDistrictShow) {
                    isDistrictShow = false;
                    district.setVisibility(View.GONE);
                }
                if (isTypeShow) {
                    isTypeShow = false;
                    type.setVisibility(View.GONE);
                } else {
                    isTypeShow = true;
                    type.setVisibility(View.VISIBLE);
                    // A new TypeAdapter on each opening reflects courseModel even if it arrived
                    // after the last opening.
                    TypeAdapter adapter = new TypeAdapter();
                    listviewType.setAdapter(adapter);
                }
                break;
            // Clears both area filters and the highlight name. mPosition is kept, so the panel
            // still reopens at the last picked row.
            case R.id.all_district:
                DISTRICT = "";
                isDistrictShow = false;
                mDistrictName = "";
                district.setVisibility(View.GONE);
                search2.setText("全部区域");
                AREA = "";
                DISTRICT = "";
                page = 0;
                mClassroomList.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                getClassroomHomePage();
                break;
            case R.id.search_4_layout:
                if (isDistrictShow) {
                    isDistrictShow = false;
                    district.setVisibility(View.GONE);
                }
                if (isTypeShow) {
                    isTypeShow = false;
                    type.setVisibility(View.GONE);
                }
                // Passes the current price and room values so the sort screen can show them. The
                // result comes back with request code 117.
                Intent intent = new Intent(getActivity(), ClassroomSortActivity.class);
                intent.putExtra("price_level", PRICE_LEVEL);
                intent.putExtra("room_size", ROOM_SIZE);
                // Because the parent fragment starts the activity, Android delivers the result to
                // the parent. This fragment's onActivityResult sees code 117 only when the parent
                // passes it on.
                getParentFragment().startActivityForResult(intent, 117);
                break;
            case R.id.district:
                if (isDistrictShow) {
                    isDistrictShow = false;
                    district.setVisibility(View.GONE);
                }
                break;
            case R.id.type:
                if (isTypeShow) {
                    isTypeShow = false;
                    type.setVisibility(View.GONE);
                }
                break;
            case R.id.all_type:
                // Clears only the course filter, keeps the other filters, and reloads from page 0.
                COURSE_ID = "";
                isTypeShow = false;
                type.setVisibility(View.GONE);
                search3.setText("全部教室");
                page = 0;
                mClassroomList.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                getClassroomHomePage();
                break;
        }
        // Runs after every click, so swip reflects whichever panel state the case left behind.
        swip.setEnabled(mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && !isDistrictShow && !isTypeShow);
    }


    //城市
    private void getAllCities() {
        if (mQueue == null) {
            mQueue = MainApplication.getInstance().getRequestQueue();
        }
        GsonRequest<AllCitiesModel> gsonRequest = new GsonRequest<AllCitiesModel>(
                getActivity(),
                "http://s.app.example/student/Home/City/getAll?" + StringUtils.getStringByMap(cityMap), AllCitiesModel.class,
                new OnHttpRequestCallback<AllCitiesModel>() {

                    @Override
                    public void onStart() {
                    }


                    @Override
                    public void onSucceed(AllCitiesModel result) {
                        mAllCitiesModel = result;
                        // Needs at least one city with at least one area. Otherwise
                        // areaModelsList, itemNum and both adapters keep their previous state, and
                        // the lists stay empty on the first load.
                        if (mAllCitiesModel != null && mAllCitiesModel.data != null && mAllCitiesModel.data != null
                            && mAllCitiesModel.data.size() > 0 && mAllCitiesModel.data.get(0).area.size() > 0) {

                            areaModelsList.clear();

                            areaModelsList.addAll(mAllCitiesModel.data.get(0).area);
                            // Set before BigAdapter is created, because its bind compares each row
                            // with modelArea1.id.
                            modelArea1 = areaModelsList.get(0);
                            areaList.clear();

                            // The first entry, 0, is the index of the first header row.
                            itemNum.clear();
                            int itemNumFlag = 0;
                            itemNum.add(itemNumFlag);
                            for (int i = 0; i < areaModelsList.size(); i++) {
                                AreaModel model2 = areaModelsList.get(i);
                                // The header row carries only a display name and the PARENTS type.
                                // It has no id, and SmallAdapter gives it no click listener.
                                AreaModel.District districtParent = new AreaModel.District();
                                districtParent.street = model2.name;
                                districtParent.type = PARENTS;
                                itemNumFlag += 1;
                                areaList.add(districtParent);
                                if (model2 != null) {
                                    // the "all" entry of an area gets an id ending in "i"
                                    AreaModel.District district = new AreaModel.District();
                                    district.street = model2.name + "全部";
                                    // The multiplication happens before the string join, so i = 2
                                    // gives "200000i" and i = 0 gives "0i".
                                    district.id = 100000 * i + "i";
                                    areaList.add(district);
                                    areaList.addAll(model2.district);
                                    areaMap.put(district.id, model2.name);
                                }
                                // Advances past this area's "all" row and districts. Together with
                                // the header step, an area with 3 districts moves the flag from 0
                                // to 5, the index of the next header.
                                itemNumFlag += model2.district.size() + 1;
                                itemNum.add(itemNumFlag);

                                // Each real district id maps to its area's name. When two areas
                                // share a district id, the later area overwrites the earlier one.
                                if (model2.district != null && model2.district.size() > 0) {
                                    for (int j = 0; j < model2.district.size(); j++) {
                                        AreaModel.District district = model2.district.get(j);
                                        areaMap.put(district.id, model2.name);
                                    }
                                }
                            }
                            // Both adapters are created only here, after areaModelsList, areaList
                            // and itemNum are complete, and again on each later success.
                            mBigAdapter = new BigAdapter();
                            listview1.setAdapter(mBigAdapter);

                            mSmallAdapter = new SmallAdapter();
                            listview2.setAdapter(mSmallAdapter);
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
     * Loads the course list for the type panel. It uses mQueue without a null check.
     */
    private void getAllCourses() {
        GsonRequest<CourseModel> gsonRequest = new GsonRequest<CourseModel>(getActivity(),
                "http://s.app.example/student/Home/Course/getClassroomList?" + StringUtils.getStringByMap(courseMap), CourseModel.class,
                new OnHttpRequestCallback<CourseModel>() {

                    @Override
                    public void onStart() {
                    }


                    @Override
                    public void onSucceed(CourseModel result) {
                        // TypeAdapter and the type item click read this field. Until it arrives,
                        // the type panel has no rows.
                        courseModel = result;
                    }

                    @Override
                    public void onFail(String error) {
                    }

                });
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only while the fragment is resumed and is removed in onPause.
        appbar.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        appbar.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the app bar is fully expanded. Any collapse disables
        // pull-to-refresh. While a panel is open at offset 0, swip keeps its current state.
        if (verticalOffset == 0) {
            if (!isTypeShow && !isDistrictShow) {
                // With no rows, there is no first item to check, so a pull is always allowed.
                if (mClassroomList.size() == 0) {
                    swip.setEnabled(true);
                } else {
                    swip.setEnabled(mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 ? true : false);
                }
            }
        } else {
            swip.setEnabled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.e(TAG, "onActivityResult");
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 117:
                    // A missing or empty extra resets that filter to "", so the sort screen can
                    // clear a filter by leaving it out.
                    String price_level = data.getStringExtra("price_level");
                    String room_size = data.getStringExtra("room_size");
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
                    // The list is cleared and page reset before the reload. A progress dialog
                    // shows until either callback dismisses it.
                    mClassroomList.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    page = 0;
                    getClassroomHomePage();
                    ProgressDialogUtils.showEmptyDialog(getActivity());
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Adapter for listview2 over areaList. Header rows and district rows use different layouts and
     * holders.
     */
    public class SmallAdapter extends RecyclerView.Adapter<SmallAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            switch (viewType) {
                case PARENTS:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_small_course_parent, parent, false);
                    break;
                case SONS:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_small_course, parent, false);
                    break;
            }

            // getItemViewType returns only PARENTS or SONS, so view is always inflated by one of
            // the two cases.
            return new ViewHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final AreaModel.District model = areaList.get(position);
            switch (getItemViewType(position)) {
                case PARENTS:
                    holder.smallCourseTextParent.setText(model.street);
                    break;
                case SONS:
                    holder.smallCourseText.setText(model.street);
                    // Matches by name, not by position, so every row whose street equals the
                    // picked name turns green. An empty name highlights nothing.
                    if (TextUtils.equals(model.street, mDistrictName) && !TextUtils.isEmpty(mDistrictName)) {
                        holder.smallCourseText.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        holder.smallCourseText.setTextColor(getResources().getColor(R.color.pinke_title_color));
                    }
                    holder.smallCourseLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is the index captured at bind time. areaList is replaced
                            // only together with a new adapter, so the index stays valid.
                            modelArea2 = areaList.get(position);
                            search2.setText(modelArea2.street);
                            isDistrictShow = false;
                            district.setVisibility(View.GONE);
                            // Both the "all" row and real district ids are keys in areaMap, so
                            // AREA becomes the area's name in either case.
                            AREA = areaMap.get(modelArea2.id);
                            // A row whose id ends in "i" is an area's "all" entry. It filters by
                            // area alone, with an empty DISTRICT.
                            if (modelArea2 == null ||
                                TextUtils.isEmpty(modelArea2.id) || modelArea2.id.endsWith("i")) {
                                DISTRICT = "";
                            } else {
                                DISTRICT = modelArea2.street;
                            }
                            mDistrictName = modelArea2.street;
                            // Remembered so that reopening the panel scrolls back to this row.
                            mPosition = position;
                            page = 0;
                            mClassroomList.clear();
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            getClassroomHomePage();
                        }
                    });
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            AreaModel.District model = areaList.get(position);
            // Only PARENTS renders as a header. Every other value, including an unset one, renders
            // as a son row.
            return model.type != PARENTS ? SONS : PARENTS;
        }

        @Override
        public int getItemCount() {
            return areaList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView smallCourseText;
            LinearLayout smallCourseLayout;
            TextView smallCourseTextParent;

            /**
             * Only the fields for this holder's view type are looked up. The other type's fields
             * stay null, so onBindViewHolder touches only the fields that match the type.
             */
            public ViewHolder(View itemView, int viewType) {
                super(itemView);
                switch (viewType) {
                    case PARENTS:
                        smallCourseTextParent = (TextView) itemView.findViewById(R.id.small_course_text_parent);
                        break;
                    case SONS:
                        smallCourseText = (TextView) itemView.findViewById(R.id.small_course_text);
                        // The district row's clickable container uses the big_course_layout id
                        // inside item_small_course.
                        smallCourseLayout = (LinearLayout) itemView.findViewById(R.id.big_course_layout);
                        break;
                }
            }
        }

    }


    /**
     * Adapter for listview1 over areaModelsList, with the area equal to modelArea1 highlighted.
     */
    public class BigAdapter extends RecyclerView.Adapter<BigAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_big_course, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final AreaModel model = areaModelsList.get(position);
            // Highlights by id. The selected area gets a white background and the others get the
            // list background colour.
            if (TextUtils.equals(model.id, modelArea1.id)) {
                holder.bigCourseLayout.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                holder.bigCourseLayout.setBackgroundColor(getResources().getColor(R.color.background_color));
            }
            holder.bigCourseText.setText(model.name);
            holder.bigCourseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking another area selects it and scrolls the district list to its
                    // header. With itemNum [0, 5, 9], position 1 scrolls to row 5.
                    if (!TextUtils.equals(model.id, modelArea1.id)) {
                        modelArea1 = model;
                        notifyDataSetChanged();
                        recycler2MoveToPosition(itemNum.get(position));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return areaModelsList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @InjectView(R.id.big_course_text)
            TextView bigCourseText;
            @InjectView(R.id.big_course_layout)
            LinearLayout bigCourseLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);

            }
        }

    }

    /**
     * Rebuilds every query parameter from the current filter fields on each call, so the caller
     * only sets fields and page before calling it.
     */
    private void getClassroomHomePage() {
        if (mQueue == null) {
            mQueue = MainApplication.getInstance().getRequestQueue();
        }

        LogUtils.e(TAG, "getClassroomHomePage");
        mMap.clear();
        // TRAINING_TIME goes through StringUtils.subTime before it is sent. The coordinates come
        // from PreferenceUtils rather than from the LATITUDE and LONGITUDE fields.
        mMap.put("training_time", StringUtils.subTime(TRAINING_TIME));
        mMap.put("course_id", COURSE_ID);
        mMap.put("city", CITY);
        mMap.put("area", AREA);
        mMap.put("district", DISTRICT);
        mMap.put("price_level", PRICE_LEVEL);
        mMap.put("room_size", ROOM_SIZE);
        mMap.put("longitude", PreferenceUtils.getLongitude());
        mMap.put("latitude", PreferenceUtils.getLatitude());
        mMap.put("page", page + "");
        mMap.put("rows", ROWS + "");
        GsonRequest<ClassroomAllModel> gsonRequest = new GsonRequest<ClassroomAllModel>(getActivity(),
                "http://s.app.example/student/Home/Classroom/getAll?" + StringUtils.getStringByMap(mMap), ClassroomAllModel.class,
                new OnHttpRequestCallback<ClassroomAllModel>() {

                    @Override
                    public void onStart() {
                    }


                    @Override
                    public void onSucceed(ClassroomAllModel result) {
                        // Both callbacks dismiss the progress dialog and stop the refresh spinner,
                        // whichever path started the request.
                        ProgressDialogUtils.dismissDialog();
                        if (swip != null) {
                            swip.setRefreshing(false);
                            swip.setEnabled(mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && !isDistrictShow && !isTypeShow);
                        }

                        if (result.data != null) {
                            LogUtils.e(TAG, "result.data: " + (result.data != null));
                            // An empty page leaves page unchanged, so the next load-more asks for
                            // the same page number again.
                            if (result.data.classroom_list.size() > 0) {
                                page += 1;
                            }
                            mClassroomList.addAll(result.data.classroom_list);
                            if (mClassroomList.size() == 0) {

                                noList.setVisibility(View.VISIBLE);
                            } else {
                                noList.setVisibility(View.GONE);
                            }
                            LogUtils.e(TAG, "mClassroomList.size(): " + mClassroomList.size());
                            // The first successful response creates the adapter with that
                            // response's img_server. Later responses only notify.
                            if (mAdapter == null) {
                                mAdapter = new ClassroomAdapterNew(getActivity(), mClassroomList, result.data.img_server);
                                mAdapter.setPinBanListener(mListener);
                                LogUtils.e(TAG, "recycler: " + (recyclerView == null));
                                LogUtils.e(TAG, "mAdapter: " + (mAdapter == null));
                                recyclerView.setAdapter(mAdapter);
                                // A page shorter than ROWS (10) is taken as the last one. For
                                // example, 7 rows hide the loading footer. Exactly 10 rows keep
                                // it, and a later empty page hides it.
                                if (result.data.classroom_list.size() < ROWS) {
                                    mAdapter.dismissLoading();
                                } else {
                                    mAdapter.showLoading();
                                }
                            } else {
                                mAdapter.notifyDataSetChanged();
                                if (result.data.classroom_list.size() < ROWS) {
                                    mAdapter.dismissLoading();
                                } else {
                                    mAdapter.showLoading();
                                }
                            }
                            // An empty list enables the pull even though the header checks above
                            // may have disabled it, so the user can retry.
                            if (mClassroomList.size() == 0 && swip != null) {
                                swip.setEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        // On failure, the list and page are left unchanged, and the pull stays
                        // available when there is nothing shown.
                        ProgressDialogUtils.dismissDialog();
                        if (swip != null) {
                            swip.setRefreshing(false);
                            if (mClassroomList.size() != 0) {
                                swip.setEnabled(mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && !isDistrictShow && !isTypeShow ? true : false);
                            } else {
                                swip.setEnabled(true);
                            }
                        }
                    }

                });
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    /**
     * Shows BottomDatePickerDialog inside a Dialog styled BottomDialog. Confirm sets
     * TRAINING_TIME, whole-time clears it, and cancel only closes the dialog.
     */
    private void showTimeDialog() {
        int width = Utils.getScreenWidth(getActivity());
        final BottomDatePickerDialog dialog = new BottomDatePickerDialog(getActivity());
        final Dialog customDialog = new Dialog(getActivity(), R.style.BottomDialog);
        WindowManager.LayoutParams localLayoutParams = customDialog.getWindow().getAttributes();
        localLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        localLayoutParams.x = width;
        localLayoutParams.y = 0;
        int screenWidth = width;
        dialog.setMinimumWidth(screenWidth);
        customDialog.onWindowAttributesChanged(localLayoutParams);
        customDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(true);
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setContentView(dialog);
        customDialog.show();
        dialog.setPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // The handler then updates the label and reloads. sendEmptyMessage queues that
                // work on the handler's thread, so it runs after this click returns.
                TRAINING_TIME = dialog.getTime() + "";
                timeHandler.sendEmptyMessage(EMPTY_MESSAGE);
            }
        });
        dialog.setCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        dialog.setWholeTimeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                TRAINING_TIME = "";
                wholeTimeHandler.sendEmptyMessage(EMPTY_MESSAGE);
            }
        });
    }

    /**
     * Brings areaList row position to the top of listview2. A row at or above the first visible
     * row scrolls into place directly. A visible row is moved up by its top offset. For example,
     * with rows 4 to 11 visible, target 7 scrolls by child 3's top. A row further down is first
     * scrolled into view, and move is set so onScrolled finishes the alignment.
     */
    private void recycler2MoveToPosition(int position) {
        mIndex = position;
        int firstItem = mLinearLayoutManager2.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager2.findLastVisibleItemPosition();
        LogUtils.e(TAG, "firstItem: " + firstItem);
        LogUtils.e(TAG, "lastItem: " + lastItem);
        if (position <= firstItem) {
            listview2.scrollToPosition(position);
        } else if (position <= lastItem) {
            int top = listview2.getChildAt(position - firstItem).getTop();
            listview2.scrollBy(0, top);
        } else {
            listview2.scrollToPosition(position);
            move = true;
        }
    }

    /**
     * Course type list for the type panel. It shows no rows until courseModel is loaded.
     */
    private class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // getCount returns 0 until courseModel arrives, so getView and the item click run only
            // once course_list is available.
            return courseModel == null ? 0 : courseModel.course_list.size();
        }

        @Override
        public Object getItem(int position) {
            return courseModel.course_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses a recycled row when one is given, and otherwise inflates the same item layout
            // that the area column uses.
            if (view == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                view = layoutInflater.inflate(R.layout.item_big_course, parent, false);
            }
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.big_course_layout);
            TextView big_course_text = (TextView) view.findViewById(R.id.big_course_text);
            CourseModel.CourseName model = courseModel.course_list.get(position);
            // Each row shows the course name with the same suffix used for search3's label after a
            // pick.
            big_course_text.setText(model.name + "教室");
            return view;
        }
    }

}
