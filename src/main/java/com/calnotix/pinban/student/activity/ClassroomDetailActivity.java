/*
 * Shows one classroom's detail screen. It reads a classroom id from the launching intent, fetches
 * the details with a GET request, and fills a header banner, info texts, a facilities area, a row
 * of day tabs and a half-hour time-slot grid. The request's success callback stores the model,
 * then builds the banner items (images plus an optional camera video), the facilities display
 * (icon grid or fixed flag views) and the day tabs. Picking a tab replaces the slot list through
 * resetTimeUI. Slot selection state (times, timeSelect, firstSelect, endSelect, dateSelect) is
 * shared between taps in TimeAdapter and the submit button, which turns the chosen range into time
 * strings and opens either the pay screen or the login screen.
 */
package com.calnotix.pinban.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.ClassroomDetailModel;
import com.calnotix.pinban.student.model.submodel.ClassroomDetailData;
import com.calnotix.pinban.student.model.submodel.Facilities;
import com.calnotix.pinban.student.model.submodel.TimeSet;
import com.calnotix.pinban.student.utils.DialogUtils;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.IntentUtils;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;
import com.calnotix.pinban.student.utils.Utils;
import com.calnotix.pinban.student.widget.AutoScrollViewPager;
import com.calnotix.pinban.student.widget.ClassroomTimePicker;
import com.calnotix.pinban.student.widget.MyGridView;
import com.calnotix.pinban.student.widget.RecyclingPagerAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教室行细节页面
 */
public class ClassroomDetailActivity extends BaseActivity implements CustomActivityMethod {

    /**
     * Used as the log tag when the submit handler logs each selected slot time.
     */
    private static final String TAG = ClassroomDetailActivity.class.getSimpleName();
    /**
     * The header height is the screen width times 405/720. For example, a 1080 px wide screen
     * gives 1080*405/720 = 607.5, which integer division cuts to 607.
     */
    private static final int DEFAULT_HEADER_WIDTH = 720;//头部默认宽
    private static final int DEFAULT_HEADER_HEIGHT = 405;//头部默认高
    @InjectView(R.id.home_title)
    TextView homeTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @InjectView(R.id.classroom_price)
    TextView classroomPrice;
    @InjectView(R.id.classroom_time)
    TextView classroomTime;
    @InjectView(R.id.classroom_address)
    TextView classroomAddress;
    @InjectView(R.id.classroom_location)
    TextView classroomLocation;
    @InjectView(R.id.text_title1)
    TextView textTitle1;
    @InjectView(R.id.text_content1)
    TextView textContent1;
    @InjectView(R.id.framelayout1)
    FrameLayout framelayout1;
    @InjectView(R.id.text_title2)
    TextView textTitle2;
    @InjectView(R.id.text_content2)
    TextView textContent2;
    @InjectView(R.id.framelayout2)
    FrameLayout framelayout2;
    @InjectView(R.id.text_title3)
    TextView textTitle3;
    @InjectView(R.id.text_content3)
    TextView textContent3;
    @InjectView(R.id.framelayout3)
    FrameLayout framelayout3;
    @InjectView(R.id.text_title4)
    TextView textTitle4;
    @InjectView(R.id.text_content4)
    TextView textContent4;
    @InjectView(R.id.framelayout4)
    LinearLayout framelayout4;
    @InjectView(R.id.time_grid)
    ClassroomTimePicker timeGrid;
    @InjectView(R.id.rootLayout)
    CoordinatorLayout rootLayout;
    @InjectView(R.id.banner)
    AutoScrollViewPager banner;
    @InjectView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @InjectView(R.id.radio_group)
    RadioGroup radioGroup;
    @InjectView(R.id.radio1)
    RadioButton radio1;
    @InjectView(R.id.radio2)
    RadioButton radio2;
    @InjectView(R.id.radio3)
    RadioButton radio3;
    @InjectView(R.id.radio4)
    RadioButton radio4;
    @InjectView(R.id.radio5)
    RadioButton radio5;
    @InjectView(R.id.btn_submit)
    Button btnSubmit;
    @InjectView(R.id.img_times)
    TextView imgTimes;
    @InjectView(R.id.call_phone)
    Button callPhone;
    @InjectView(R.id.grid_facilities)
    MyGridView gridFacilities;
    @InjectView(R.id.facilities_layout)
    LinearLayout facilitiesLayout;
    @InjectView(R.id.text1)
    TextView text1;
    @InjectView(R.id.sign1)
    TextView sign1;
    @InjectView(R.id.text2)
    TextView text2;
    @InjectView(R.id.sign2)
    TextView sign2;
    @InjectView(R.id.text3)
    TextView text3;
    @InjectView(R.id.sign3)
    TextView sign3;
    @InjectView(R.id.text4)
    TextView text4;
    @InjectView(R.id.sign4)
    TextView sign4;
    @InjectView(R.id.text5)
    TextView text5;
    @InjectView(R.id.sign5)
    TextView sign5;
    @InjectView(R.id.text6)
    TextView text6;
    @InjectView(R.id.sign6)
    TextView sign6;
    @InjectView(R.id.text7)
    TextView text7;
    @InjectView(R.id.sign7)
    TextView sign7;
    @InjectView(R.id.text8)
    TextView text8;
    @InjectView(R.id.sign8)
    TextView sign8;
    @InjectView(R.id.text9)
    TextView text9;
    @InjectView(R.id.sign9)
    TextView sign9;
    @InjectView(R.id.text10)
    TextView text10;
    @InjectView(R.id.sign10)
    TextView sign10;
    @InjectView(R.id.text11)
    TextView text11;
    @InjectView(R.id.sign11)
    TextView sign11;
    @InjectView(R.id.old_facilities_layout)
    LinearLayout oldFacilitiesLayout;
    /**
     * Holds the five day-tab buttons in order. Index i is shown for, and labelled from, time_set
     * entry i.
     */
    private List<RadioButton> radioButtons = new ArrayList<>();
    /**
     * Holds the icon-style facility entries copied from the response. MyGridAdapter reads this
     * list.
     */
    private List<Facilities> facilities = new ArrayList<>();
    /**
     * Holds the eleven sign views in order. Index i is switched on or off by the i-th flag of the
     * older facility list.
     */
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Holds the query parameters for the detail request. StringUtils.getStringByMap turns them
     * into the URL query string.
     */
    private Map<String, String> mMap = new HashMap<>();
    /**
     * These are the flag values in the older facility list: "1" shows the matching sign view and
     * "0" hides it.
     */
    private static final String HAS_FACILITIES="1";
    private static final String NOT_HAS_FACILITIES="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.inject, and inject must run before initData,
        // because initData resizes and reads the injected views at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom_detail);
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    @Override
    public void initUI() {
    }

    @Override
    public void initData() {
        // The id comes from the launching intent and is sent unchanged as the request's
        // classroom_id parameter.
        classroom_id = getIntent().getStringExtra("classroom_id");

        // The app bar and the banner are both sized to full screen width at a 720:405 ratio, so
        // the header and its pager keep the same proportions.
        ViewGroup.LayoutParams headerParams = appbarLayout.getLayoutParams();
        headerParams.width = Utils.getScreenWidth(this);
        headerParams.height = headerParams.width * DEFAULT_HEADER_HEIGHT / DEFAULT_HEADER_WIDTH;
        appbarLayout.setLayoutParams(headerParams);

        ViewGroup.LayoutParams viewpageParams = banner.getLayoutParams();
        viewpageParams.width = Utils.getScreenWidth(this);
        viewpageParams.height = viewpageParams.width * DEFAULT_HEADER_HEIGHT / DEFAULT_HEADER_WIDTH;
        banner.setLayoutParams(viewpageParams);
        // The toolbar's own title is cleared. The classroom title is put on the collapsing layout
        // once the data arrives.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);

        // The order here matters: the success callback indexes this list by facility flag
        // position.
        textViews.add(sign1);
        textViews.add(sign2);
        textViews.add(sign3);
        textViews.add(sign4);
        textViews.add(sign5);
        textViews.add(sign6);
        textViews.add(sign7);
        textViews.add(sign8);
        textViews.add(sign9);
        textViews.add(sign10);
        textViews.add(sign11);

        radioButtons.add(radio1);
        radioButtons.add(radio2);
        radioButtons.add(radio3);
        radioButtons.add(radio4);
        radioButtons.add(radio5);
        // The request starts only after both view lists are filled, because the success callback
        // indexes into them.
        getClassroomInfo();
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        classroomLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only longitude is checked. Latitude is passed on as received, even if it is
                // empty.
                if (!TextUtils.isEmpty(longitudes)) {
                    Intent intentMap = new Intent(ClassroomDetailActivity.this, MapActivity.class);
                    intentMap.putExtra("longitude", longitudes);
                    intentMap.putExtra("latitude", latitudes);
                    startActivity(intentMap);
                } else {
                    ToastUtils.showTextToast("该教室暂无地址信息");
                }
            }
        });

        callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the call dialog with the phone number stored in string resources, not with
                // any value from the classroom data.
                DialogUtils.callUser(ClassroomDetailActivity.this, getResources().getString(R.string.custom_show_phone));
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Maps each radio id to the time_set entry at the same index. This reads model, so it
            // relies on the detail request having succeeded and on the list having an entry for
            // the checked tab.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                List<TimeSet.Times> time = null;
                switch (checkedId) {
                    case R.id.radio1:
                        time = model.data.time_set.get(0).time;
                        dateSelect = model.data.time_set.get(0).date;
                        break;
                    case R.id.radio2:
                        time = model.data.time_set.get(1).time;
                        dateSelect = model.data.time_set.get(1).date;
                        break;
                    case R.id.radio3:
                        time = model.data.time_set.get(2).time;
                        dateSelect = model.data.time_set.get(2).date;
                        break;
                    case R.id.radio4:
                        time = model.data.time_set.get(3).time;
                        dateSelect = model.data.time_set.get(3).date;
                        break;
                    case R.id.radio5:
                        time = model.data.time_set.get(4).time;
                        dateSelect = model.data.time_set.get(4).date;
                        break;
                }

                // Replaces the slot grid with the chosen day's slots and clears any range selected
                // on the previous day.
                resetTimeUI(time);

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each selected grid cell is one half-hour slot. Picking 09:00 through 09:30, for
                // example, counts 2 and passes the check below, while a single slot counts 1 and
                // is rejected.
                int timeSelectTimes = 0;
                ArrayList<String> classroomTimeList = new ArrayList<>();
                for (int i = 0; i < times.size(); i++) {
                    TimeSet.Times timess = times.get(i);
                    // The unboxing here relies on resetTimeUI having stored a flag for every slot
                    // time in times.
                    if (timeSelect.get(timess.time)) {
                        timeSelectTimes++;
                        LogUtils.e(TAG, dateSelect + " " + timess.time + ":00");
                        // Builds a "date HH:mm:00" string from the chosen day and the slot start,
                        // then converts it with StringUtils.timeToString before adding it to the
                        // list sent on.
                        classroomTimeList.add(StringUtils.timeToString(dateSelect + " " + timess.time + ":00"));
                    }
                }
                if (timeSelectTimes <2) {
                    ToastUtils.showTextToast("请至少选择一小时时间");
                } else if (classroomTimeList.size() == 0) {
                    ToastUtils.showTextToast("请选择教室使用时间");
                } else {
                    // Without a login, the user is sent to the login screen and the selection
                    // stays in place. With a login, the selected times and the classroom's
                    // address, title, course type, price and id go to the pay screen.
                    if (!PreferenceUtils.isLogin()) {
                        IntentUtils.JumpToLoginActivity(ClassroomDetailActivity.this);
                    } else {
                        Intent intent = new Intent(ClassroomDetailActivity.this, ClassroomPayActivity.class);
                        intent.putStringArrayListExtra("classroom_time", classroomTimeList);
                        intent.putExtra("classroom_address", model.data.address);
                        intent.putExtra("classroom_name", model.data.title);
                        intent.putExtra("classroom_type", model.data.course_name);
                        intent.putExtra("classroom_price", model.data.price);
                        intent.putExtra("classroom_id", model.data.id);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void bindData() {
    }

    /**
     * Stays null until the detail request succeeds. The tab and submit handlers read it.
     */
    private ClassroomDetailModel model;
    private String classroom_id;
    /**
     * 获取教室的详情
     */
    private void getClassroomInfo() {
        // Puts the id from the intent into the shared parameter map before the request URL is
        // built from it.
        mMap.put("classroom_id", classroom_id);
        // Sends a GET request whose response is parsed into ClassroomDetailModel. onStart shows a
        // progress dialog, and each outcome callback dismisses it.
        GsonRequest<ClassroomDetailModel> gsonRequest = new GsonRequest<ClassroomDetailModel>(this, "http://classroom-api.example/student/Home/Classroom/getDetail?" + StringUtils.getStringByMap(mMap), ClassroomDetailModel.class, new OnHttpRequestCallback<ClassroomDetailModel>() {
            @Override
            public void onStart() {
                ProgressDialogUtils.showEmptyDialog(ClassroomDetailActivity.this);
            }

            @Override
            public void onSucceed(ClassroomDetailModel result) {
                ProgressDialogUtils.dismissDialog();
                model = result;
                ClassroomDetailData data = result.data;
                collapsingToolbarLayout.setTitle(data.title);
                // The image server is used as a prefix for relative image paths in banner images,
                // the gallery and facility icons. It is not added to the camera thumbnail.
                imageServer = result.data.img_server;
                longitudes = data.longitude;
                latitudes = data.latitude;
                classroomPrice.setText(data.price);
                classroomAddress.setText(data.address);
                // Each info field falls back to placeholder text when it is empty. Otherwise a
                // unit or suffix is appended: people, sets, classroom; remarks are shown as they
                // are.
                textContent1.setText(TextUtils.isEmpty(data.max_num) ? "暂无" : data.max_num + "人");
                textContent2.setText(TextUtils.isEmpty(data.number) ? "暂无" : data.number + "套");
                textContent3.setText(TextUtils.isEmpty(data.course_name) ? "暂无" : data.course_name + "教室");
                textContent4.setText(TextUtils.isEmpty(data.remarks) ? "暂无" : data.remarks);

                // A non-empty icon-style list wins and fills the grid. Otherwise the older flag
                // list drives the fixed sign views.
                if (result.data.facilitiess != null && result.data.facilitiess.size() > 0) {
                    facilities.addAll(result.data.facilitiess);
                    MyGridAdapter myGridAdapter = new MyGridAdapter();
                    gridFacilities.setAdapter(myGridAdapter);
                } else {
                    List<String> facility = result.data.facilities;
                    int size;
                    // The count is capped at the number of sign views. For example, 13 flags use
                    // only the first 11, and 4 flags use 4.
                    if (facility.size() > textViews.size()) {
                        size = textViews.size();
                    } else {
                        size = facility.size();
                    }
                    // An empty flag list hides the whole facilities area. Otherwise the older
                    // layout is shown. Flags other than "1" or "0" leave their view's visibility
                    // unchanged.
                    if(size <= 0) {
                        facilitiesLayout.setVisibility(View.GONE);
                    }else {
                        oldFacilitiesLayout.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < size; i++) {
                        if (TextUtils.equals(facility.get(i),HAS_FACILITIES)) {
                            textViews.get(i).setVisibility(View.VISIBLE);
                        }else if (TextUtils.equals(facility.get(i),NOT_HAS_FACILITIES)){
                            textViews.get(i).setVisibility(View.GONE);
                        }

                    }
                }


                // bannerList is filled from the server media only, before the camera item is
                // appended. Because of this, gallery positions match the image items, which come
                // first.
                banners.addAll(data.media);
                for (int i = 0; i < banners.size(); i++) {
                    bannerList.add(banners.get(i).media_url);
                }
                // When a camera stream exists, it is added last as a video item, with its snapshot
                // image as the thumbnail.
                if (!TextUtils.isEmpty(data.camera_rtmp)) {
                    ClassroomDetailData.Media media = new ClassroomDetailData.Media();
                    media.videoUrl = data.camera_rtmp;
                    media.media_url = data.camera_simg;
                    banners.add(media);
                }
                mBannerAdapter = new BannerAdapter();
                banner.setAdapter(mBannerAdapter);
                banner.setOffscreenPageLimit(5);
                banner.setStopScrollWhenTouch(false);
                banner.setScrollDurationFactor(1.5);
                banner.setBorderAnimation(false);
                // Starts five full rounds in, so the user can also swipe backward through the
                // endless count. For example, with 3 items it starts at position 15, and 15 % 3 =
                // 0 shows the first item.
                banner.setCurrentItem(banners.size() * 5);
                final int max_size  = banners.size();
                imgTimes.setText("1/" + max_size);
                banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Turns the endless pager position back into a 1-based label. For example,
                        // position 16 with 3 items shows "2/3".
                        imgTimes.setText((position % max_size + 1) + "/" + max_size);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                // Shows one tab per day in the response, up to the five buttons. Each tab is
                // labelled with the weekday and date.
                for (int i = 0; i < data.time_set.size(); i++) {
                    RadioButton radioButton = radioButtons.get(i);
                    radioButton.setVisibility(View.VISIBLE);
                    TimeSet timeSet = data.time_set.get(i);
                    radioButton.setText(encodeDate(timeSet.date, timeSet.week));
                }
                // The first day's slots are loaded by default, so dateSelect and the grid are set
                // even before any tab is checked.
                dateSelect = data.time_set.get(0).date;
                resetTimeUI(data.time_set.get(0).time);

            }

            @Override
            public void onFail(String error) {
                // The dialog is always closed. A toast appears only when the error text is
                // non-empty.
                ProgressDialogUtils.dismissDialog();
                if (!TextUtils.isEmpty(error))
                    ToastUtils.showTextToast(error);
            }
        });

        // Queues the request and starts the queue. The callbacks above then run with the result.
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    private BannerAdapter mBannerAdapter;
    private String imageServer;
    private String longitudes;
    private String latitudes;

    /**
     * Pages are recycled by RecyclingPagerAdapter. With more than one item the page count is
     * Integer.MAX_VALUE, and positions are wrapped by modulo, so swiping never reaches an end.
     */
    private class BannerAdapter extends RecyclingPagerAdapter {

        @Override
        public int getCount() {
            // With zero or one item, the real count is used, so a single item does not loop.
            return banners.size() <= 1 ? banners.size() : Integer.MAX_VALUE;
        }

        @Override
        public View getView(final int position, View view, ViewGroup container) {
            // A recycled page view is reused and only its image, overlay and click target are
            // refreshed.
            if (view == null)
                view = getLayoutInflater().inflate(R.layout.home_viewpage_item, container, false);
            if (banners.size() != 0) {
                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fragment_play);
                final ClassroomDetailData.Media bannerMedia = banners.get(position % banners.size());
                // Image items are loaded from the image server and open the gallery at their own
                // index. Video items load the thumbnail URL as given, show the play overlay, and
                // open the player with the stream URL.
                if (TextUtils.isEmpty(bannerMedia.videoUrl)) {
                    ImageLoader.getInstance().displayImage(imageServer + bannerMedia.media_url, imageView);
                    frameLayout.setVisibility(View.GONE);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ClassroomDetailActivity.this,GalleryActivity.class);
                            intent.putExtra("image_list",bannerList);
                            intent.putExtra("image_server",imageServer);
                            // Because video items come after all images, this wrapped index
                            // matches the index of the same image in bannerList.
                            intent.putExtra("product_position",position%banners.size());
                            startActivity(intent);
                        }
                    });
                } else {
                    ImageLoader.getInstance().displayImage(bannerMedia.media_url, imageView);
                    frameLayout.setVisibility(View.VISIBLE);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ClassroomDetailActivity.this, MediaPlayerDemo_Video.class);
                            intent.putExtra("url", bannerMedia.videoUrl);
                            startActivity(intent);
                        }
                    });
                }
            }

            return view;
        }

        @Override
        public int getRealCount() {
            return banners.size();
        }
    }

    /**
     * Fills the slot grid from times. Slots with status 0 are grey and cannot be tapped. Slots
     * with status 1 are green and tappable. Any other status gets neither a colour nor a click
     * handler.
     */
    public class TimeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return times.size();
        }

        @Override
        public Object getItem(int position) {
            return times.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new item view is inflated for every position, and convertView is ignored.
            View itemView = getLayoutInflater().inflate(R.layout.item_classroom_time, parent, false);
            FrameLayout layout = (FrameLayout) itemView.findViewById(R.id.layout);
            TextView classroom_time = (TextView) itemView.findViewById(R.id.classroom_time);
            final TextView frame = (TextView) itemView.findViewById(R.id.frame);
            final TextView point = (TextView) itemView.findViewById(R.id.point);
            final TimeSet.Times model = times.get(position);
            switch (model.status) {
                case 0:
                    classroom_time.setTextColor(getResources().getColor(R.color.text_gray));
                    layout.setOnClickListener(null);
                    break;
                case 1:
                    classroom_time.setTextColor(getResources().getColor(R.color.green_text));
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The first tap sets the anchor. A later tap picks the other end: the
                            // range is checked for any status-0 slot, then all flags are cleared
                            // and the range between anchor and tap is marked. The anchor stays
                            // put, so, for example, taps on 2, then 5, then 3 select 2..3 last.
                            // Tapping the anchor again clears everything.
                            if (firstSelect < 0) {
                                firstSelect = position;
                                timeSelect.put(model.time, true);
                            } else {
                                int endFlag = position;
                                if (endFlag < firstSelect) {

                                    for (int i = endFlag; i <= firstSelect; i++) {
                                        if (times.get(i).status == 0) {
                                            ToastUtils.showTextToast("中间有时间已被选择");
                                            return;
                                        }
                                    }

                                } else if (endFlag > firstSelect) {

                                    for (int i = firstSelect; i <= endFlag; i++) {
                                        if (times.get(i).status == 0) {
                                            ToastUtils.showTextToast("中间有时间已被选择");
                                            return;
                                        }
                                    }
                                }
                                endSelect = position;
                                if (firstSelect == endSelect) {
                                    firstSelect = -1;
                                    endSelect = -1;
                                    for (int i = 0; i < times.size(); i++) {
                                        timeSelect.put(times.get(i).time, false);
                                    }

                                } else {
                                    for (int i = 0; i < times.size(); i++) {
                                        timeSelect.put(times.get(i).time, false);
                                    }
                                    int i = firstSelect < endSelect ? firstSelect : endSelect;
                                    int j = firstSelect > endSelect ? firstSelect : endSelect;
                                    for (; i <= j; i++) {
                                        timeSelect.put(times.get(i).time, true);
                                    }
                                }
                            }
                            // Redraws every cell so the frame and dot markers match the flags just
                            // changed.
                            notifyDataSetChanged();
                        }
                    });
                    break;

            }
            // Each cell's markers follow its flag in timeSelect. The flags are keyed by slot time,
            // so two slots with the same time text would share one flag.
            if (timeSelect.get(model.time)) {
                frame.setVisibility(View.VISIBLE);
                point.setVisibility(View.VISIBLE);
            } else {
                frame.setVisibility(View.INVISIBLE);
                point.setVisibility(View.INVISIBLE);
            }
            // Labels each cell with its half-hour span, for example "09:00 - 09:30".
            classroom_time.setText(model.time + " - " + getEncodeTimeAfter30(model.time));
            return itemView;
        }
    }

    /**
     * These fields hold the current day's selection state. times holds that day's slots,
     * timeSelect holds a flag per slot time, and firstSelect/endSelect are grid indexes where -1
     * means not set. dateSelect is the day's date string used to build submitted times.
     */
    public List<TimeSet.Times> times = new ArrayList<>();
    private TimeAdapter timeAdapter;
    private String dateSelect;
    private Map<String, Boolean> timeSelect = new HashMap<>();
    private int firstSelect = -1;
    private int endSelect = -1;

    /**
     * 日期格式转换从yyyy-MM-dd 到 星期 + 换行 + MM.dd
     */
    private String encodeDate(String time, String week) {
        // Midnight is appended so the yyyy-MM-dd input fits the full pattern. The result is the
        // week text, a line break, then two-digit month and day joined by a dot.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(time + " 00:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");

        return week + "\n" + sdf.format(date);
    }

    /**
     * Clears both range indexes, copies the given slots, and sets every slot's flag to false
     * before the new adapter is attached. getView and submit unbox these flags, so every slot
     * needs an entry first.
     */
    private void resetTimeUI(List<TimeSet.Times> time) {
        firstSelect = -1;
        endSelect = -1;
        times.clear();
        times.addAll(time);
        timeSelect.clear();
        for (int i = 0; i < times.size(); i++) {
            timeSelect.put(times.get(i).time, false);
        }
        timeAdapter = new TimeAdapter();
        timeGrid.setAdapter(timeAdapter);
    }

    /**
     * Shows each icon-style facility as an icon and its title. The icon URL is the image server
     * prefix plus the entry's relative path.
     */
    public class MyGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return facilities.size();
        }

        @Override
        public Object getItem(int position) {
            return facilities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.item_facilities, parent, false);
            Facilities fac = facilities.get(position);
            ImageView imageView = (ImageView) view.findViewById(R.id.facilities_img);
            TextView textView = (TextView) view.findViewById(R.id.facilities_text);
            // Icons are forced to a 24 dp square, converted to pixels for this screen, whatever
            // size the layout declares.
            int height = Utils.convertDpToPixel(ClassroomDetailActivity.this, 24);

            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = height;
            params.width = height;
            imageView.setLayoutParams(params);
            ImageLoader.getInstance().displayImage(imageServer + fac.icon_url, imageView);
            textView.setText(fac.title);

            return view;
        }
    }

    /**
     * banners holds every pager item, including any camera video item. bannerList holds only the
     * server media paths and is passed to the gallery.
     */
    private List<ClassroomDetailData.Media> banners = new ArrayList<>();
    private ArrayList<String> bannerList = new ArrayList<>();

    /**
     * 获取时间加半个小时之后的时间
     * @param time  时间，格式HH:mm
     */
    public String getEncodeTimeAfter30(String time){
        // Splits at the colon. A minute of 0 gives ":30" in the same hour; any other minute moves
        // to the next hour at ":00". For example, "09:00" becomes "09:30", "09:30" becomes
        // "10:00", and hours under 10 are zero-padded.
        int hours = Integer.parseInt(time.substring(0,time.indexOf(":")));
        int min = Integer.parseInt(time.substring(time.indexOf(":")+1));
        String time02;
        if(min == 0){
            time02 = ":30";
        }else {
            hours++;
            time02 = ":00";
        }
        String hours02;
        if(hours <10)
            hours02 = "0"+hours;
        else
            hours02 = String.valueOf(hours);
        return hours02+time02;

    }
}
