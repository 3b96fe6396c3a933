/*
 * Shows classrooms as markers on a Baidu map and lets the student filter them by training time,
 * course, and price or room size. initData centres the map on the location saved in preferences,
 * then fetches both classrooms and the course list. Each filter change or finished map pan
 * rewrites a filter field or the centre coordinates and calls getClassroomHomePage. On success,
 * that call replaces classroom_list and redraws the markers through initOverlay. Each marker's
 * zIndex is its index in classroom_list, which is how a tap finds its classroom and fills the
 * shared info window built from itemView. isTypeShow tracks whether the course panel is visible
 * and is kept in step with the type view.
 */
package com.calnotix.pinban.student.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.ClassroomDetailActivity;
import com.calnotix.pinban.student.activity.ClassroomSortActivity;
import com.calnotix.pinban.student.application.MainApplication;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.ClassroomAllModel;
import com.calnotix.pinban.student.model.CourseModel;
import com.calnotix.pinban.student.model.submodel.ClassroomAllData;
import com.calnotix.pinban.student.receivers.BaiDuMapSDKReceiver;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.Utils;
import com.calnotix.pinban.student.widget.BottomDatePickerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CustomActivityMethod supplies the initData and initListener setup steps called from
 * onCreateView. View.OnClickListener is the shared handler for the filter bar.
 */
public class ClassroomMapFragment extends BaseFragmentV4 implements CustomActivityMethod,
        View.OnClickListener {

    /**
     * Creates the fragment with no arguments; all filter state starts from the field defaults
     * below.
     */
    public static ClassroomMapFragment newInstance() {
        ClassroomMapFragment fragment = new ClassroomMapFragment();
        return fragment;
    }

    private static final String TAG = ClassroomMapFragment.class.getSimpleName();
    /**
     * The only message code that timeHandler and wholeTimeHandler act on.
     */
    private static final int EMPTY_MESSAGE = 0;
    @InjectView(R.id.location)
    ImageView location;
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
    @InjectView(R.id.all_type)
    TextView allType;
    @InjectView(R.id.listview_type)
    ListView listviewType;
    @InjectView(R.id.type)
    LinearLayout type;
    @InjectView(R.id.bmapView)
    MapView bmapView;
    /**
     * Inflated once in initData and reused for every info window. Its text views are rewritten on
     * each marker tap before a bitmap is taken from it.
     */
    private View itemView;
    TextView priceClassroom;
    TextView titleClassroom;
    LinearLayout classroomLayout;
    private BaiduMap mBaiduMap;
    private InfoWindow mInfoWindow;
    private UiSettings mUiSettings;
    private BaiDuMapSDKReceiver mReceiver;
    /**
     * One icon shared by every marker. It is recycled in onDestroy, not in onDestroyView, because
     * it lives as long as the fragment.
     */
    BitmapDescriptor bdB = BitmapDescriptorFactory
            .fromResource(R.mipmap.center_location_house);
    /**
     * Classrooms from the last successful search. A marker's zIndex is its index here, so only
     * onSucceed, which redraws right after refilling the list, changes it.
     */
    private List<ClassroomAllData.Classroom> classroom_list = new ArrayList<ClassroomAllData.Classroom>();
    /**
     * Sent as rows together with a page that the shown code only ever sets to 0, so one request
     * asks for up to 10000 classrooms around the centre.
     */
    private static final int ROWS = 10000;
    private List<ClassroomAllData.Classroom> mClassroomList = new ArrayList<ClassroomAllData.Classroom>();
    /**
     * Coordinates are kept as strings. The Pre pair is the saved location and the target of the
     * location button. latitude and longitude are the centre sent with each search. The End pair
     * is the centre after the last pan. The Move pair records the centre of the last successful
     * search.
     */
    public String latitudePre, longitudePre, latitude, longitude, latitudeEnd, longitudeEnd, latitudeMove, longitudeMove;
    /**
     * True while the course panel (type) is visible; every path that shows or hides that panel
     * updates this flag too.
     */
    private boolean isTypeShow = false;
    private Map<String, String> mMap = new HashMap<>();
    /**
     * Current filter values that getClassroomHomePage sends as query parameters; an empty string
     * is sent while no value has been chosen.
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
    private int page = 0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classroom_map, container, false);
        LogUtils.e(TAG, "onCreateView");
        // Injection must come before initData and initListener, which use the bound views straight
        // away.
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
        mBaiduMap = bmapView.getMap();
        // 注册 SDK 广播监听者
        IntentFilter iFilter = new IntentFilter();
        // The receiver registered for these actions is unregistered in onDestroyView, so each
        // created view registers once and unregisters once.
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mReceiver = new BaiDuMapSDKReceiver();
        getActivity().registerReceiver(mReceiver, iFilter);
        // These values are later parsed with Double.parseDouble, here and in the location button.
        // They must be numeric strings, or a NumberFormatException is thrown.
        latitudePre = PreferenceUtils.getLatitude();
        longitudePre = PreferenceUtils.getLongitude();
        latitude = latitudePre;
        longitude = longitudePre;
        itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_map_view, null);
        priceClassroom = (TextView) itemView.findViewById(R.id.price_classroom);
        titleClassroom = (TextView) itemView.findViewById(R.id.title_classroom);
        classroomLayout = (LinearLayout) itemView.findViewById(R.id.classroom_layout);
        // Hides the zoom buttons and shows the scale bar; the tilt gesture is turned off below to
        // match the zero overlook of the start status.
        bmapView.showZoomControls(false);//缩放的控制
        bmapView.showScaleControl(true);
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setOverlookingGesturesEnabled(false);
        // Starts centred on the saved location at zoom 14.5 with no tilt.
        LatLng latLng = new LatLng(Double.parseDouble(latitudePre), Double.parseDouble(longitudePre));
        MapStatus status = new MapStatus.Builder()
                .target(latLng)
                .zoom(14.5f)
                .overlook(0f)
                .build();
        MapStatusUpdate u = MapStatusUpdateFactory
                .newMapStatus(status);
        mBaiduMap.setMapStatus(u);
        resetLocation();
        // getClassroomHomePage must run first because it fills mQueue, which getAllCourses uses
        // without a null check.
        getClassroomHomePage();
        getAllCourses();
    }

    public void clearOverlay() {
        mBaiduMap.clear();
    }

    @Override
    public void initListener() {
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                /**
                 * 当点击覆盖物时，add 的时候设的 zIndex 值可通过 marker 的 getZIndex 方法获取到，
                 */
                int position = marker.getZIndex();
                // position is the zIndex set in initOverlay, that is, the marker's index in
                // classroom_list. For example, the fourth classroom drawn has zIndex 3 and maps
                // back to classroom_list.get(3).
                ClassroomAllData.Classroom classroom = classroom_list.get(position);
                // The texts are set on itemView before BitmapDescriptorFactory.fromView captures
                // it below, so the window shows this classroom's price and name.
                priceClassroom.setText(classroom.price);
                titleClassroom.setText(classroom.course_name + "教室");
                LatLng ll = marker.getPosition();
                InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                    public void onInfoWindowClick() {
                        Intent intent = new Intent(getActivity(), ClassroomDetailActivity.class);
                        // The detail screen receives the classroom's id under the key
                        // classroom_id.
                        intent.putExtra("classroom_id", classroom.id);
                        getActivity().startActivity(intent);
                        mBaiduMap.hideInfoWindow();
                    }
                };
                mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(itemView), ll, -47, listener);
                mBaiduMap.showInfoWindow(mInfoWindow);
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });
        BaiduMap.OnMapStatusChangeListener statusChangeListener = new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Runs once a pan or zoom settles. The new centre becomes the search point, a new
                // search is queued, and the current markers are cleared; onSucceed draws the new
                // ones when the response arrives.
                latitudeEnd = mapStatus.target.latitude + "";
                longitudeEnd = mapStatus.target.longitude + "";
                latitude = latitudeEnd;
                longitude = longitudeEnd;
                getClassroomHomePage();
                clearOverlay();
            }
        };
        mBaiduMap.setOnMapStatusChangeListener(statusChangeListener);
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves back to the saved location with animation. Zoom is unchanged because
                // newLatLng only sets the centre.
                LatLng latLng = new LatLng(Double.parseDouble(latitudePre), Double.parseDouble(longitudePre));
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
                mBaiduMap.animateMapStatus(update);
            }
        });
        // The three filter tabs, the panel background and the all-courses entry share onClick,
        // which dispatches by view id.
        search1Layout.setOnClickListener(this);
        search2Layout.setOnClickListener(this);
        search3Layout.setOnClickListener(this);
        type.setOnClickListener(this);
        allType.setOnClickListener(this);
        listviewType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes courseModel.course_list, the same list that TypeAdapter
                // displays. COURSE_ID keeps its previous value when the chosen course has no id.
                courseName = courseModel.course_list.get(position);
                if (null != courseName && null != courseName.id) {
                    COURSE_ID = courseName.id;
                }
                search2.setText(courseName.name + "教室");
                isTypeShow = false;
                // Closes the panel, then searches again with the new course filter.
                type.setVisibility(View.GONE);
                getClassroomHomePage();
            }
        });
    }

    @Override
    public void bindData() {

    }

    public void resetLocation() {
    }

    public void initOverlay() {
        // Adds one marker per classroom that has coordinates, using the loop index as zIndex so
        // that a tap can find its entry. Callers clear the map first so that markers do not stack.
        for (int i = 0; i < classroom_list.size(); i++) {
            ClassroomAllData.Classroom model = classroom_list.get(i);
            if (TextUtils.isEmpty(model.latitude) || TextUtils.isEmpty(model.longitude)) {
                // A classroom without coordinates is skipped and gets no marker; the entries
                // after it are still drawn.
                continue;
            }
            LatLng llB = new LatLng(Double.parseDouble(model.latitude), Double.parseDouble(model.longitude));
            OverlayOptions ooB = new MarkerOptions().position(llB).zIndex(i).icon(bdB);
            mBaiduMap.addOverlay(ooB);
        }
    }

    @Override
    public void onDestroyView() {
        // bmapView.onDestroy must run before ButterKnife.reset, which sets bmapView to null.
        bmapView.onDestroy();
        super.onDestroyView();
        ButterKnife.reset(this);
        // Pairs with registerReceiver in initData, which runs on each onCreateView.
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bdB is created once per fragment instance, so it is recycled once, when the fragment
        // itself is destroyed.
        bdB.recycle();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the lifecycle to MapView so the map pauses and resumes together with the
        // fragment.
        bmapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        bmapView.onResume();
    }

    /**
     * Handles the message posted when the date picker is confirmed. It shows the chosen time,
     * resets page and the list, and searches again.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EMPTY_MESSAGE:
                    // At this point TRAINING_TIME holds dialog.getTime() turned into a decimal
                    // string, which is what parseLong reads.
                    if (!TextUtils.isEmpty(TRAINING_TIME + ""))
                        search1.setText(StringUtils.encodeTime2(Long.parseLong(TRAINING_TIME) + ""));
                    page = 0;
                    mClassroomList.clear();
                    getClassroomHomePage();
                    break;
            }
        }
    };

    /**
     * Works like timeHandler, but for the whole-time choice: TRAINING_TIME has already been
     * emptied, and the label is set to the all-time text.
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
                    getClassroomHomePage();
                    break;
            }
        }
    };

    /**
     * Builds the query from the current filters and centre, then sends it as a GET request. Only a
     * success changes the map; onFail does nothing, so the map keeps whatever markers it had.
     */
    private void getClassroomHomePage() {
        if (mQueue == null)
            mQueue = MainApplication.getInstance().getRequestQueue();
        // Cleared first so that each request carries exactly these eleven keys, built from the
        // current values.
        mMap.clear();
        mMap.put("training_time", StringUtils.subTime(TRAINING_TIME));
        mMap.put("course_id", COURSE_ID);
        mMap.put("city", CITY);
        mMap.put("area", AREA);
        mMap.put("district", DISTRICT);
        mMap.put("price_level", PRICE_LEVEL);
        mMap.put("room_size", ROOM_SIZE);
        mMap.put("longitude", longitude);
        mMap.put("latitude", latitude);
        mMap.put("page", page + "");
        mMap.put("rows", ROWS + "");
        GsonRequest<ClassroomAllModel> gsonRequest = new GsonRequest<ClassroomAllModel>(getActivity(), "http://api.example/student/Home/Classroom/getAll?"
                + StringUtils.getStringByMap(mMap),
                ClassroomAllModel.class, new OnHttpRequestCallback<ClassroomAllModel>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(ClassroomAllModel result) {
                // A response that arrives after onDestroyView finds bmapView nulled by
                // ButterKnife.reset and returns without drawing.
                if (bmapView == null)
                    return;
                // Records the centre these results were requested for.
                latitudeMove = latitude;
                longitudeMove = longitude;
                classroom_list.clear();
                classroom_list.addAll(result.data.classroom_list);
                // Clearing before initOverlay makes the new list's markers replace the old ones
                // instead of adding to them.
                mBaiduMap.clear();
                initOverlay();
            }

            @Override
            public void onFail(String error) {
            }
        });
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_1_layout:
                // Opening the time picker first closes the course panel.
                if (isTypeShow) {
                    isTypeShow = false;
                    type.setVisibility(View.GONE);
                }
                showTimeDialog();
                break;
            case R.id.search_2_layout:
                // This tab toggles the panel: a second tap closes it and returns without touching
                // the list. An opening tap sets a fresh TypeAdapter, so any courses loaded since
                // the last opening are listed.
                if (isTypeShow) {
                    isTypeShow = false;
                    type.setVisibility(View.GONE);
                    return;
                } else {
                    isTypeShow = true;
                    type.setVisibility(View.VISIBLE);
                }
                TypeAdapter adapter = new TypeAdapter();
                listviewType.setAdapter(adapter);
                break;
            case R.id.search_3_layout:
                if (isTypeShow) {
                    isTypeShow = false;
                    type.setVisibility(View.GONE);
                }
                Intent intent = new Intent(getActivity(), ClassroomSortActivity.class);
                intent.putExtra("price_level", PRICE_LEVEL);
                intent.putExtra("room_size", ROOM_SIZE);
                // Started from the parent fragment with request code 117. The price_level and
                // room_size sent back are read in onActivityResult under the same code.
                getParentFragment().startActivityForResult(intent, 117);
                break;
            case R.id.type:
                // Tapping the panel area closes it.
                if (isTypeShow) {
                    isTypeShow = false;
                    type.setVisibility(View.GONE);
                }
                break;
            case R.id.all_type:
                // Clears the course filter, restores the tab label, and searches again from page
                // 0.
                COURSE_ID = "";
                isTypeShow = false;
                type.setVisibility(View.GONE);
                search2.setText("全部教室");
                page = 0;
                mClassroomList.clear();
                getClassroomHomePage();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with code 117 updates the filters. Empty or missing extras become empty
        // strings, and then a new search is sent.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case 117:
                    String price_level = data.getStringExtra("price_level");
                    String room_size = data.getStringExtra("room_size");
                    if (TextUtils.isEmpty(price_level))
                        PRICE_LEVEL = "";
                    else
                        PRICE_LEVEL = price_level;
                    if (TextUtils.isEmpty(room_size))
                        ROOM_SIZE = "";
                    else
                        ROOM_SIZE = room_size;
                    getClassroomHomePage();
                    break;
            }
        }
    }

    /**
     * Shows the date picker in a bottom dialog sized to the screen width. Confirming stores the
     * time and posts to timeHandler. Choosing whole time clears it and posts to wholeTimeHandler.
     * Cancel only dismisses.
     */
    private void showTimeDialog() {
        int width = Utils.getScreenWidth(getActivity());
        final BottomDatePickerDialog dialog = new BottomDatePickerDialog(getActivity());
        final Dialog customDialog = new Dialog(getActivity(), R.style.BottomDialog);
        WindowManager.LayoutParams localLayoutParams = customDialog.getWindow().getAttributes();
        localLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        localLayoutParams.x = width; // 新位置X坐标
        localLayoutParams.y = 0; // 新位置Y坐标
        dialog.setMinimumWidth(width);
        customDialog.onWindowAttributesChanged(localLayoutParams);
        customDialog.getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The later call with true is the one in effect, so a touch outside cancels the dialog.
        customDialog.setCanceledOnTouchOutside(false);

        customDialog.setCancelable(true);
        customDialog.setCanceledOnTouchOutside(true);// 设置在点击Dialog外是否取消Dialog
        customDialog.setContentView(dialog);
        customDialog.show();

        dialog.setPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // Stored before posting, so the handler reads the new value.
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
     * Lists courseModel.course_list in the course panel. getCount reports no rows while
     * courseModel is null; the other methods assume it is non-null.
     */
    private class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 until getAllCourses succeeds, so opening the panel earlier shows an empty
            // list.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are reused through convertView; only the label is rewritten for each
                // position.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_big_course, parent, false);
            }
            LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.big_course_layout);
            TextView big_course_text = (TextView) convertView.findViewById(R.id.big_course_text);
            CourseModel.CourseName model = courseModel.course_list.get(position);
            big_course_text.setText(model.name + "教室");
            return convertView;
        }
    }

    /**
     * Null until getAllCourses succeeds, and it stays null if that request fails.
     */
    private CourseModel courseModel;
    private CourseModel.CourseName courseName;
    private Map<String, String> courseMap = new HashMap<>();

    /**
     * Fetches the course list once, using the empty courseMap as its query. On success it stores
     * courseModel, and the next opening of the panel lists it.
     */
    private void getAllCourses() {
        GsonRequest<CourseModel> gsonRequest = new GsonRequest<CourseModel>(getActivity(), "http://api.example/student/Home/Course/getClassroomList?"
                + StringUtils.getStringByMap(courseMap),
                CourseModel.class, new OnHttpRequestCallback<CourseModel>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(CourseModel result) {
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment closes the course panel, so the panel is not open when the fragment
        // is shown again.
        if (hidden) {
            if (isTypeShow) {
                isTypeShow = false;
                type.setVisibility(View.GONE);
            }
        }
    }
}
