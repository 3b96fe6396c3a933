/*
 * Shows one class's details and lets a student share it, save it, book it, call its provider and
 * browse related classes. onCreate injects the views, then initData reads the class id, sizes the
 * header, starts getClassDetail and hooks the pull view; initListener wires the discussion link
 * and the logic for the second price bar. When the detail request succeeds, its callback fills
 * every section from the returned model and attaches the click handlers, which read the shared
 * fields model, favourite and favouriteSign when tapped. favouriteAdd and favouriteDelete update
 * the save buttons before the server answers and put them back if the request fails.
 * onActivityResult reloads the details or updates the discussion count.
 */
package com.calnotix.pinban.student.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.interfaces.OnTopTouchListener;
import com.calnotix.pinban.student.interfaces.ShowOrDismissBottomListener;
import com.calnotix.pinban.student.model.ClassDetailModelNew;
import com.calnotix.pinban.student.model.submodel.ClassDetailData;
import com.calnotix.pinban.student.model.submodel.ClassInfoModel;
import com.calnotix.pinban.student.utils.DialogUtils;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.IntentUtils;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PhoneUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.ShareUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;
import com.calnotix.pinban.student.utils.Utils;
import com.calnotix.pinban.student.widget.AutoScrollViewPager;
import com.calnotix.pinban.student.widget.CircleImageView;
import com.calnotix.pinban.student.widget.CirclePageIndicator;
import com.calnotix.pinban.student.widget.ClassDetailGridView;
import com.calnotix.pinban.student.widget.PullScrollView;
import com.calnotix.pinban.student.widget.RateViewWithTextAndScore;
import com.calnotix.pinban.student.widget.RecyclingPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassDetailActivity extends BaseActivity implements CustomActivityMethod {
    /**
     * Passed to banner.setInterval as the time between automatic page changes.
     */
    public static final int BANNER_DISPLAY_TIME = 3000;
    /**
     * With DEFAULT_HEADER_HEIGHT this gives a 16:9 header; for a 1080 px wide screen the height is
     * 1080 * 405 / 720 = 607 after integer division.
     */
    private static final int DEFAULT_HEADER_WIDTH = 720;
    private static final int DEFAULT_HEADER_HEIGHT = 405;
    /**
     * Zero-based grid index of the twelfth student cell, which SortContentAdapter turns into a
     * "see more" cell when the class has more than twelve students.
     */
    private static final int CLICK_SEE_MORE_STUDENTS = 11;
    /**
     * Values of favorites_status as sent by the server and as stored in favourite; FAVOURITE means
     * saved, NOT_FAVOURITE means not saved.
     */
    private static final String FAVOURITE = "1";
    private static final String NOT_FAVOURITE = "0";
    private static final String TAG = ClassDetailActivity.class.getSimpleName();
    @InjectView(R.id.detail_share)
    ImageView detailShare;
    @InjectView(R.id.detail_discuss)
    TextView detailDiscuss;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.banner)
    AutoScrollViewPager banner;
    @InjectView(R.id.indicator)
    CirclePageIndicator indicator;
    @InjectView(R.id.banner_layout)
    RelativeLayout bannerLayout;
    @InjectView(R.id.class_photo)
    ImageView classPhoto;
    @InjectView(R.id.header_photo_title)
    TextView headerPhotoTitle;
    @InjectView(R.id.photo_times)
    TextView photoTimes;
    @InjectView(R.id.header_photo_layout)
    FrameLayout headerPhotoLayout;
    @InjectView(R.id.detail_price)
    TextView detailPrice;
    @InjectView(R.id.detail_save)
    TextView detailSave;
    @InjectView(R.id.detail_join)
    TextView detailJoin;
    @InjectView(R.id.class_start_time_title)
    TextView classStartTimeTitle;
    @InjectView(R.id.class_start_time_content)
    TextView classStartTimeContent;
    @InjectView(R.id.class_times_title)
    TextView classTimesTitle;
    @InjectView(R.id.class_times_content)
    TextView classTimesContent;
    @InjectView(R.id.class_address_title)
    TextView classAddressTitle;
    @InjectView(R.id.class_address_content)
    TextView classAddressContent;
    @InjectView(R.id.class_explain_title)
    TextView classExplainTitle;
    @InjectView(R.id.class_explain_content)
    TextView classExplainContent;
    @InjectView(R.id.teach_name)
    TextView teachName;
    @InjectView(R.id.circle_icon)
    CircleImageView circleIcon;
    @InjectView(R.id.class_detail_eight_name)
    TextView classDetailEightName;
    @InjectView(R.id.course_address)
    TextView courseAddress;
    @InjectView(R.id.comment_img)
    ImageView commentImg;
    @InjectView(R.id.call_img)
    ImageView callImg;

    @InjectView(R.id.join_in_student)
    TextView joinInStudent;
    @InjectView(R.id.gridview)
    ClassDetailGridView gridview;
    @InjectView(R.id.class_recommend)
    TextView classRecommend;
    @InjectView(R.id.class_recommend_layout)
    LinearLayout classRecommendLayout;
    @InjectView(R.id.thirteen_layout)
    LinearLayout thirteenLayout;
    @InjectView(R.id.web_view)
    WebView webView;
    @InjectView(R.id.class_address_layout)
    RelativeLayout classAddressLayout;
    @InjectView(R.id.back_image)
    ImageView backImage;
    @InjectView(R.id.pull_scroll_view)
    PullScrollView pullScrollView;
    @InjectView(R.id.scrollView1)
    NestedScrollView scrollView1;
    @InjectView(R.id.scrollView2)
    NestedScrollView scrollView2;
    @InjectView(R.id.rateview1)
    RateViewWithTextAndScore rateview1;
    @InjectView(R.id.rateview2)
    RateViewWithTextAndScore rateview2;
    @InjectView(R.id.rateview3)
    RateViewWithTextAndScore rateview3;
    @InjectView(R.id.average_score)
    TextView averageScore;
    @InjectView(R.id.more_comment)
    TextView moreComment;
    @InjectView(R.id.rating_bar)
    RatingBar ratingBar;
    @InjectView(R.id.join_in_student_times)
    TextView joinInStudentTimes;
    @InjectView(R.id.book_student_layout)
    LinearLayout bookStudentLayout;
    @InjectView(R.id.join_layout)
    LinearLayout joinLayout;
    @InjectView(R.id.detail_price2)
    TextView detailPrice2;
    @InjectView(R.id.detail_save2)
    TextView detailSave2;
    @InjectView(R.id.detail_join2)
    TextView detailJoin2;
    @InjectView(R.id.join_layout2)
    LinearLayout joinLayout2;
    /**
     * Given to pullScrollView so it can show backImage while the lower pane is open and hide it
     * again when that pane closes.
     */
    private ShowOrDismissBottomListener mShowOrDismissBottomListener;
    /**
     * Query parameters shared by every request in the activity. Each request method clears and
     * refills the map, then turns it into the URL at once, so one request never picks up another's
     * parameters.
     */
    private Map<String, String> mMap = new HashMap<>();
    private String class_id;
    /**
     * Class info from the last successful detail request. It stays null until that request
     * returns, and every click handler set up in onSucceed reads it when tapped rather than when
     * it is attached.
     */
    private ClassInfoModel model;
    /**
     * Last save action the user made: 0 means none, 1 means remove, 2 means save. It outlives a
     * reload, so the save buttons keep showing the user's own choice over the server's
     * favorites_status, and the failure callbacks set it back.
     */
    private int favouriteSign = 0;
    /**
     * Saved state as currently known, FAVOURITE or NOT_FAVOURITE. The save buttons use it to
     * choose between favouriteDelete and favouriteAdd; it is reset from the server on each reload
     * and otherwise changes only in the request callbacks.
     */
    private String favourite;
    private OnTopTouchListener mOnTopTouchListener;
    /**
     * Both heights are measured once in the toolbar's first global layout pass. Until then they
     * are 0, so touch() uses a threshold of 0.
     */
    private int toolbarHeight;
    private int statusbarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set and ButterKnife must inject the fields before initData and
        // initListener run, because both use the injected views straight away.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_class_detail);
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        // Set by whoever starts this activity, including the related-class rows below. It stays
        // null if the extra is missing and is sent as is in the detail request.
        class_id = getIntent().getStringExtra("class_id");
        toolbar.setTitle("");
        // The title is cleared before the toolbar becomes the action bar, so only the back arrow
        // shows; tapping it behaves like the back key.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The fallback header image is set to the full screen width with a 16:9 height, the same
        // rule later applied to the banner.
        android.view.ViewGroup.LayoutParams params = classPhoto.getLayoutParams();
        params.width = Utils.getScreenWidth(this);
        params.height = params.width * DEFAULT_HEADER_HEIGHT / DEFAULT_HEADER_WIDTH;
        classPhoto.setLayoutParams(params);

        // Starts loading the details while the rest of the listeners are still being attached; the
        // response arrives later on the callback.
        getClassDetail();

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the pull view back to its first pane. The button is only visible while
                // the lower pane is shown.
                pullScrollView.moveToFirst();
            }
        });

        mShowOrDismissBottomListener = new ShowOrDismissBottomListener() {
            @Override
            public void onShowListener() {

                backImage.setVisibility(View.VISIBLE);

            }

            @Override
            public void onDismissListener() {

                backImage.setVisibility(View.GONE);
            }
        };
        pullScrollView.setShowOrDismissBottomListener(mShowOrDismissBottomListener);
    }

    @Override
    public void initListener() {
        detailDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 108 is matched in onActivityResult, which reads the new discussion
                // count from the returned intent.
                Intent intentDiscuss = new Intent(ClassDetailActivity.this, DiscussActivity.class);
                intentDiscuss.putExtra("class_id", class_id);
                startActivityForResult(intentDiscuss, 108);
            }
        });

        // Runs on touches reported by pullScrollView. It compares the main price bar's top in
        // window coordinates with the bottom edge of the toolbar. For example, with a 72 px status
        // bar and a 168 px toolbar the limit is 240, so a bar at y = 300 hides joinLayout2 and a
        // bar at y = 200 shows it, keeping one price bar always in view.
        mOnTopTouchListener = new OnTopTouchListener() {
            @Override
            public void touch() {
                int[] position = new int[2];
                joinLayout.getLocationInWindow(position);
                LogUtils.e(TAG, toolbarHeight + " :y: " + position[1]);
                if (position[1] >= toolbarHeight + statusbarHeight) {
                    LogUtils.e(TAG, "View.GONE");
                    joinLayout2.setVisibility(View.GONE);
                } else {
                    LogUtils.e(TAG, "View.VISIBLE");
                    joinLayout2.setVisibility(View.VISIBLE);
                }
            }
        };
        pullScrollView.setTouch(mOnTopTouchListener);

        ViewTreeObserver vto2 = toolbar.getViewTreeObserver();
        // The toolbar has no size until layout, so its height and position are read in the first
        // global layout callback.
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the heights are captured only once and not
                // on every later layout pass.
                toolbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                toolbarHeight = toolbar.getHeight();

                int[] position = new int[2];
                toolbar.getLocationInWindow(position);
                // The toolbar's top in window coordinates is the space above it, and the code
                // takes that as the status bar height.
                statusbarHeight = position[1];
            }
        });
    }

    /**
     * Shows a centred dialog offering to call the provider or book anyway. The dialog's buttons
     * are looked up in SelectDialog.onCreate, which runs during show(), so the listeners can only
     * be attached after show(). Both actions read model, so the details must already be loaded.
     */
    public void showExpiredDialog() {
        final SelectDialog selectDialog = new SelectDialog(ClassDetailActivity.this,
                R.style.expired_dialog_style);
        Window dialogWindow = selectDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);


        // The dialog is 32 dp narrower than the screen; on a 1080 px screen at 3x density that is
        // 1080 - 96 = 984 px.
        lp.width = Utils.getScreenWidth(ClassDetailActivity.this) - Utils.convertDpToPixel(ClassDetailActivity.this, 32);
        lp.y = -100;
        dialogWindow.setAttributes(lp);
        // Tapping outside does nothing; the dialog closes only through its close image or the join
        // action.
        selectDialog.setCanceledOnTouchOutside(false);
        selectDialog.show();

        selectDialog.callTeachers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model.switchboard));
                startActivity(intent);
            }
        });

        selectDialog.joinNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The booking screen is opened before the dialog is cancelled; both rely on model
                // already being loaded.
                joinClass();
                selectDialog.cancel();
            }
        });

    }

    @Override
    public void bindData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so backing out of a child screen changes
        // nothing here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 102:
                    // Request code 102 triggers a full reload. The reload keeps favouriteSign, so
                    // a save choice made here still wins over the server's value.
                    getClassDetail();
                    break;
                case 108:
                    // The discussion screen returns its count as a string. An empty or missing
                    // value leaves the label as it is; "120" shows the 99+ label, and "5" shows 5
                    // followed by the label text.
                    String discuss_num = data.getStringExtra("discuss_amount");
                    if (!TextUtils.isEmpty(discuss_num)) {
                        int num = Integer.parseInt(discuss_num);
                        if (num > 99) {
                            detailDiscuss.setText("99+ 讨论");
                        } else {
                            detailDiscuss.setText(discuss_num + " 讨论");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Pager adapter that makes the image banner loop. Each page position is mapped to an image
     * with the modulo of the list size, so a very large page count can wrap around the real
     * images.
     */
    public class BannerAdapter extends RecyclingPagerAdapter {
        private List<String> mBannerList;
        private String mImgServer;

        public BannerAdapter(List<String> bannerList, String imgServer) {
            mBannerList = bannerList;
            mImgServer = imgServer;
        }

        @Override
        public int getCount() {
            // With zero or one image the real count is returned and the banner does not loop. With
            // two or more, Integer.MAX_VALUE lets the user swipe in either direction for
            // practically ever.
            return mBannerList.size() <= 1 ? mBannerList.size() : Integer.MAX_VALUE;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup container) {
            // Recycled views are reused when given; a new one is inflated only when none is passed
            // in.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.home_viewpage_item, container, false);
            }
            // An empty list returns the blank view before the modulo below, which would otherwise
            // divide by zero.
            if (mBannerList.size() == 0) {
                return convertView;
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
            // The page position is reduced to a list index; with three images, page 16 shows index
            // 16 % 3 = 1, the second image.
            String bannerUrl = mBannerList.get(position % mBannerList.size());
            ImageLoader.getInstance().displayImage(mImgServer + bannerUrl, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is copied into an ArrayList so it can be put in the intent as a
                    // Serializable extra for the gallery.
                    ArrayList<String> banders = new ArrayList<>();
                    banders.addAll(mBannerList);
                    Intent intent = new Intent(ClassDetailActivity.this, GalleryActivity.class);
                    intent.putExtra("image_list", banders);
                    intent.putExtra("image_server", mImgServer);
                    // The gallery gets the real image index, not the virtual page number, so it
                    // opens on the same picture.
                    intent.putExtra("product_position", position % mBannerList.size());
                    startActivity(intent);
                }
            });
            return convertView;
        }

        @Override
        public int getRealCount() {
            return mBannerList.size();
        }
    }

    /**
     * Grid adapter for the students who joined the class. getSucceed passes it at most twelve
     * entries, and the twelfth cell can turn into a "see more" cell.
     */
    public class SortContentAdapter extends BaseAdapter {
        private List<ClassInfoModel.TrainingStudent> mList;

        public SortContentAdapter(List<ClassInfoModel.TrainingStudent> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call and convertView is ignored, so no earlier
            // visibility changes can carry over into another cell.
            View v = getLayoutInflater().inflate(R.layout.item_class_detail_grid_view, parent, false);
            CircleImageView headImg = (CircleImageView) v.findViewById(R.id.item_class_detail_grid_head);
            TextView studentName = (TextView) v.findViewById(R.id.student_name);
            TextView seeMore = (TextView) v.findViewById(R.id.see_more);

            ClassInfoModel.TrainingStudent model = mList.get(position);
            // Sex "1" and "2" choose between two avatar icons; any other value keeps the image the
            // layout sets by default.
            switch (model.sex) {
                case "1": {
                    headImg.setImageDrawable(getResources().getDrawable(R.mipmap.icon_4));
                    break;
                }
                case "2": {
                    headImg.setImageDrawable(getResources().getDrawable(R.mipmap.icon_3));
                    break;
                }
                default:
                    break;
            }

            studentName.setText(model.name);

            // The test reads the activity's full student list, not the trimmed mList. With 15
            // students the grid holds 12, and cell 11 shows only the "see more" text, with the
            // avatar kept invisible so the cell keeps its size.
            if (position == CLICK_SEE_MORE_STUDENTS && ClassDetailActivity.this.model.training_student.size() > CLICK_SEE_MORE_STUDENTS + 1) {
                studentName.setVisibility(View.GONE);
                seeMore.setVisibility(View.VISIBLE);
                headImg.setVisibility(View.INVISIBLE);
            }
            return v;
        }

    }

    /**
     * Opens the booking screen with the class time, address, id, name and price taken from model.
     * An empty training_address is replaced with a fixed default city label.
     */
    private void joinClass() {
        Intent intent = new Intent(ClassDetailActivity.this, BookOrderActivity.class);
        String address = "";
        if (!TextUtils.isEmpty(model.training_address)) {
            address = model.training_address;
        } else {
            address = "北京市 · 北京市";
        }
        intent.putExtra("teaching_time", model.training_time);
        intent.putExtra("class_address", address);
        intent.putExtra("class_id", model.id);
        intent.putExtra("class_name", model.name);
        intent.putExtra("price", model.price);
        startActivity(intent);
    }

    private void getClassDetail() {
        // The map is cleared so values from an earlier favourite request cannot mix into this
        // query.
        mMap.clear();
        mMap.put("class_id", class_id);
        mMap.put("student_id", PreferenceUtils.getStudentId());
        GsonRequest<ClassDetailModelNew> request = new GsonRequest<>(this, "http://api.classapp.example/student/Home/Class/getDetail?" + StringUtils.getStringByMap(mMap), ClassDetailModelNew.class, new OnHttpRequestCallback<ClassDetailModelNew>() {
            @Override
            public void onStart() {
                // A progress dialog covers the screen from the moment the request starts; both
                // onSucceed and onFail dismiss it.
                ProgressDialogUtils.showEmptyDialog(ClassDetailActivity.this);
            }

            @Override
            public void onSucceed(final ClassDetailModelNew result) {
                ProgressDialogUtils.dismissDialog();

                // A response without data only dismisses the dialog; the views keep whatever they
                // showed before.
                if (result.data != null) {
                    final ClassDetailData data = result.data;

                    // model is replaced here on every reload, and every handler below reads it
                    // again when tapped.
                    model = data.class_info;

                    detailShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The share dialog gets the launcher icon as its image, plus the class
                            // id, name and price.
                            Bitmap mShareBitmap = ((BitmapDrawable) (getResources().getDrawable(R.mipmap.ic_launcher))).getBitmap();
                            ShareUtils.showShareClassDetailDialog(ClassDetailActivity.this, class_id, mShareBitmap, model.name, model.price);
                        }
                    });

                    // The same 99+ cap as in onActivityResult: a count of 150 shows the 99+ label.
                    int discuss_num = Integer.parseInt(model.discuss_num);
                    if (discuss_num > 99) {
                        detailDiscuss.setText("99+ 讨论");
                    } else {
                        detailDiscuss.setText(discuss_num + " 讨论");
                    }

                    // With images, the banner appears sized to 16:9 like the header photo; with no
                    // images, the static classPhoto is shown instead.
                    if (model.img_list != null && model.img_list.size() > 0) {
                        bannerLayout.setVisibility(View.VISIBLE);
                        BannerAdapter bannerAdapter;
                        android.view.ViewGroup.LayoutParams params = banner.getLayoutParams();
                        params.width = Utils.getScreenWidth(ClassDetailActivity.this);
                        params.height = params.width * DEFAULT_HEADER_HEIGHT / DEFAULT_HEADER_WIDTH;
                        banner.setLayoutParams(params);

                        bannerAdapter = new BannerAdapter(model.img_list, data.img_server);
                        // Number of real images, captured for the page counter; photoTimes starts
                        // at "1/N" to match the first image.
                        final int max_size = model.img_list.size();

                        photoTimes.setText(1 + "/" + max_size);
                        banner.setAdapter(bannerAdapter);
                        banner.setOffscreenPageLimit(5);
                        banner.setStopScrollWhenTouch(false);
                        banner.setScrollDurationFactor(1.5);
                        banner.setBorderAnimation(false);
                        // The banner starts on a multiple of the image count, so it shows the
                        // first image and can still be swiped backwards. With 4 images it opens on
                        // page 20, and 20 % 4 = 0.
                        banner.setCurrentItem(model.img_list.size() * 5);
                        banner.setInterval(BANNER_DISPLAY_TIME);
                        banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Java evaluates position % max_size + 1 as integers before adding
                                // "/" so with 4 images page 21 gives 21 % 4 + 1 = 2 and the text
                                // "2/4".
                                photoTimes.setText(position % max_size + 1 + "/" + max_size);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    } else {
                        classPhoto.setVisibility(View.VISIBLE);
                    }

                    headerPhotoTitle.setText(model.name);
                    detailPrice.setText(model.price);
                    Drawable drawable = null;
                    // The save icon and label start from the server's favorites_status; any value
                    // other than NOT_FAVOURITE counts as saved.
                    if (model.favorites_status.equals(NOT_FAVOURITE)) {
                        drawable = getResources().getDrawable(R.mipmap.class_detail_not_save);
                        detailSave.setText(" 收藏 ");
                    } else {
                        drawable = getResources().getDrawable(R.mipmap.class_detail_save);
                        detailSave.setText("已收藏");
                    }
                    // After the user has tapped save (sign 1 or 2), a reload shows that choice
                    // instead of the server value.
                    if (favouriteSign != 0) {
                        if (favouriteSign == 1) {
                            drawable = getResources().getDrawable(R.mipmap.class_detail_not_save);
                            detailSave.setText(" 收藏 ");
                        } else if (favouriteSign == 2) {
                            drawable = getResources().getDrawable(R.mipmap.class_detail_save);
                            detailSave.setText("已收藏");
                        }
                    }
                    // setCompoundDrawables draws a drawable at its current bounds, so the bounds
                    // are set to its size first; without that it would not show.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    detailSave.setCompoundDrawables(null, drawable, null, null);
                    // favourite is reset to the server's state on each reload, even if
                    // favouriteSign currently overrides what the button shows.
                    favourite = model.favorites_status;

                    // Users who are not logged in are sent to login. Otherwise the handler picks
                    // delete or add from favourite, sets favouriteSign, and redraws both save
                    // buttons at once, before the request returns. favourite itself only changes
                    // in the request callbacks.
                    detailSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!PreferenceUtils.isLogin()) {
                                IntentUtils.JumpToLoginActivity(ClassDetailActivity.this);
                            } else {
                                if (favourite.equals(FAVOURITE)) {
                                    favouriteSign = 1;
                                    favouriteDelete(model.id);
                                } else {
                                    favouriteSign = 2;
                                    favouriteAdd(model.id);
                                }
                                Drawable drawable = null;
                                if (favouriteSign != 0) {
                                    if (favouriteSign == 1) {
                                        drawable = getResources().getDrawable(R.mipmap.class_detail_not_save);
                                        detailSave.setText(" 收藏 ");
                                        detailSave2.setText(" 收藏 ");
                                    } else if (favouriteSign == 2) {
                                        drawable = getResources().getDrawable(R.mipmap.class_detail_save);
                                        detailSave.setText("已收藏");
                                        detailSave2.setText("已收藏");
                                    }
                                }
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                detailSave.setCompoundDrawables(null, drawable, null, null);
                                detailSave2.setCompoundDrawables(null, drawable, null, null);
                            }
                        }
                    });

                    // Booking is refused when the class is full: with join_num "20" and max_num
                    // "20", 20 >= 20 shows the full-class toast and the booking screen does not
                    // open.
                    detailJoin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int joinNum = Integer.parseInt(model.join_num);
                            int maxNum = Integer.parseInt(model.max_num);

                            if (joinNum >= maxNum) {
                                ToastUtils.showTextToast("课程已爆满");
                            } else {
                                joinClass();
                            }
                        }
                    });

                    // Fills the second price bar, which initListener shows once the first one
                    // scrolls under the toolbar. It uses the same rules, so both bars always
                    // match.
                    detailPrice2.setText(model.price);
                    Drawable drawable2 = null;
                    if (model.favorites_status.equals(NOT_FAVOURITE)) {
                        drawable2 = getResources().getDrawable(R.mipmap.class_detail_not_save);
                        detailSave2.setText(" 收藏 ");
                    } else {
                        drawable2 = getResources().getDrawable(R.mipmap.class_detail_save);
                        detailSave2.setText("已收藏");
                    }
                    if (favouriteSign != 0) {
                        if (favouriteSign == 1) {
                            drawable2 = getResources().getDrawable(R.mipmap.class_detail_not_save);
                            detailSave2.setText(" 收藏 ");
                        } else if (favouriteSign == 2) {
                            drawable2 = getResources().getDrawable(R.mipmap.class_detail_save);
                            detailSave2.setText("已收藏");
                        }
                    }
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    detailSave2.setCompoundDrawables(null, drawable2, null, null);
                    favourite = model.favorites_status;

                    // Same toggle as the first save button. Both handlers update both buttons, so
                    // either bar shows the current state.
                    detailSave2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!PreferenceUtils.isLogin()) {
                                IntentUtils.JumpToLoginActivity(ClassDetailActivity.this);
                            } else {
                                if (favourite.equals(FAVOURITE)) {
                                    favouriteSign = 1;
                                    favouriteDelete(model.id);
                                } else {
                                    favouriteSign = 2;
                                    favouriteAdd(model.id);
                                }
                                Drawable drawable2 = null;
                                if (favouriteSign != 0) {
                                    if (favouriteSign == 1) {
                                        drawable2 = getResources().getDrawable(R.mipmap.class_detail_not_save);
                                        detailSave.setText(" 收藏 ");
                                        detailSave2.setText(" 收藏 ");
                                    } else if (favouriteSign == 2) {
                                        drawable2 = getResources().getDrawable(R.mipmap.class_detail_save);
                                        detailSave.setText("已收藏");
                                        detailSave2.setText("已收藏");
                                    }
                                }
                                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                                detailSave.setCompoundDrawables(null, drawable2, null, null);
                                detailSave2.setCompoundDrawables(null, drawable2, null, null);
                            }
                        }
                    });

                    detailJoin2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int joinNum = Integer.parseInt(model.join_num);
                            int maxNum = Integer.parseInt(model.max_num);

                            if (joinNum >= maxNum) {
                                ToastUtils.showTextToast("课程已爆满");
                            } else {
                                joinClass();
                            }
                        }
                    });

                    // Appending "000" to the time string multiplies the value by 1000 before
                    // parsing, so 1500000000 becomes 1500000000000L.
                    classStartTimeContent.setText(StringUtils.encodeTime(Long.parseLong(model.training_time + "000")));
                    classTimesContent.setText(model.teaching_num + "节课");

                    classAddressContent.setText(model.training_address);

                    classAddressLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The map opens only for a non-empty latitude above zero; "0", a
                            // negative value or an empty string does nothing when tapped.
                            if (!TextUtils.isEmpty(model.latitude) && Double.parseDouble(model.latitude) > 0) {
                                Intent intentMap = new Intent(ClassDetailActivity.this, MapActivity.class);
                                intentMap.putExtra("longitude", model.longitude);//longitude
                                intentMap.putExtra("latitude", model.latitude);//latitude
                                startActivity(intentMap);
                            }
                        }
                    });

                    String description = model.description;

                    // A non-empty class_state is added right after the description with no
                    // separator.
                    if (!TextUtils.isEmpty(model.class_state)) {
                        description += model.class_state;
                    }

                    classExplainContent.setText(description);
                    ImageLoader.getInstance().displayImage(data.img_server + model.head_url, circleIcon);//头像
                    classDetailEightName.setText(model.teacher_name);//名字
                    // Only class type "1" shows the teacher's years of experience; other types
                    // hide the line but keep its space, since INVISIBLE still takes part in
                    // layout.
                    switch (model.class_type) {
                        case "1": {
                            courseAddress.setVisibility(View.VISIBLE);
                            courseAddress.setText("教龄" + model.teacher_age + "年");
                            break;
                        }
                        default: {
                            courseAddress.setVisibility(View.INVISIBLE);
                            break;
                        }
                    }

                    // Both branches open the provider's page with teacher_id, the same jump_from
                    // tag and the price; a class_type other than "1" or "2" makes the tap do
                    // nothing.
                    circleIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 区分是老师还是机构：1老师2机构
                            if (model.class_type.equals("1")) {//老师
                                Intent intent = new Intent(ClassDetailActivity.this, AnswerTeacherActivity.class);
                                intent.putExtra("teacher_id", model.teacher_id);
                                intent.putExtra("jump_from", "jump_from_order_detail");
                                intent.putExtra("price", model.price);
                                startActivity(intent);
                            } else if (model.class_type.equals("2")) {//机构
                                Intent intent = new Intent(ClassDetailActivity.this, AnswerCompanyActivity.class);
                                intent.putExtra("teacher_id", model.teacher_id);
                                intent.putExtra("jump_from", "jump_from_order_detail");
                                intent.putExtra("price", model.price);
                                startActivity(intent);
                            }
                        }
                    });


                    callImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The number is read from model when tapped; a confirmation dialog
                            // shows it, and only the positive button opens the dialer.
                            final String phone = model.switchboard;

                            MaterialDialog.ButtonCallback buttonCallback = new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                    startActivity(intent);
                                }
                            };
                            DialogUtils.defaultMaterialDialog(ClassDetailActivity.this, "拨打电话", phone, buttonCallback);
                        }
                    });

                    // With no students the grid is hidden. Otherwise at most the first twelve are
                    // shown, copied from subList into a list of their own.
                    if (model.training_student.size() == 0) {
                        gridview.setVisibility(View.GONE);
                    } else {
                        //最多显示12个学员
                        List<ClassInfoModel.TrainingStudent> sortContentList = new ArrayList<>();
                        // For 20 students max_num is 12 and the grid gets entries 0 to 11; for 5
                        // students it gets all 5.
                        SortContentAdapter adapter;
                        int max_size = model.training_student.size();
                        int max_num;
                        if (max_size > 12) {
                            max_num = 12;
                        } else {
                            max_num = max_size;
                        }
                        sortContentList.addAll(model.training_student.subList(0, max_num));
                        adapter = new SortContentAdapter(sortContentList);
                        gridview.setAdapter(adapter);
                        // The item listener is attached only when more than twelve students exist.
                        // Any cell, not just the "see more" one, then opens the full list.
                        if (max_size > 12) {
                            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    ArrayList<ClassInfoModel.TrainingStudent> sortContentList;
                                    sortContentList = new ArrayList<>();
                                    sortContentList.addAll(model.training_student);

                                    Intent intent = new Intent(ClassDetailActivity.this, AllJoinStudentsActivity.class);
                                    Bundle bundle = new Bundle();
                                    // The whole class model is converted to JSON and passed as one
                                    // string, so the next screen must parse it back into
                                    // ClassInfoModel.
                                    bundle.putString("training_students", new Gson().toJson(model));
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                        }
                    }

                    // The booked-count section is hidden when join_num is empty or not greater
                    // than zero.
                    if (!TextUtils.isEmpty(model.join_num) && Integer.parseInt(model.join_num) > 0) {
                        joinInStudentTimes.setText(model.join_num + "人");
                    } else {
                        bookStudentLayout.setVisibility(View.GONE);
                    }

                    // Each score is rounded to one decimal by the string helper and parsed back to
                    // a float. Service uses score_b and the professional rating uses score_a.
                    float score_a = Float.parseFloat(StringUtils.getTextWithOneDecimal(model.score_a));
                    float score_b = Float.parseFloat(StringUtils.getTextWithOneDecimal(model.score_b));
                    float score_c = Float.parseFloat(StringUtils.getTextWithOneDecimal(model.score_c));
                    rateview1.setRateAndNameScore("服务", score_b, score_b + "");
                    rateview2.setRateAndNameScore("专业", score_a, score_a + "");
                    // The third rating's label depends on class_type; for any other type rateview3
                    // keeps its earlier content.
                    switch (model.class_type) {
                        case "1": {
                            rateview3.setRateAndNameScore("沟通", score_c, score_c + "");
                            break;
                        }
                        case "2": {
                            rateview3.setRateAndNameScore("环境", score_c, score_c + "");
                            break;
                        }
                    }
                    float average_item1;
                    // Scores of 4.5, 4.0 and 3.8 add up to about 12.3, giving an average of about
                    // 4.1. That is rounded again to one decimal and drives both the text and the
                    // rating bar.
                    average_item1 = (score_a + score_b + score_c) / 3;
                    float average_score = Float.parseFloat(StringUtils.getTextWithOneDecimal(average_item1 + ""));
                    averageScore.setText(average_score + "");
                    ratingBar.setRating(average_score);

                    // The comment list is searched by teacher_id with the type "teacher" for every
                    // class type.
                    moreComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ClassDetailActivity.this, CommentListActivity.class);
                            intent.putExtra("object_id", model.teacher_id);
                            intent.putExtra("search_type", "teacher");
                            startActivity(intent);
                        }
                    });

                    // Old rows are removed first, so a reload through request 102 does not add the
                    // related classes twice.
                    classRecommendLayout.removeAllViews();
                    if (model.class_list.size() == 0) {
                        //没有相似课程
                        View v = LayoutInflater.from(ClassDetailActivity.this).inflate(R.layout.no_student_join, null);
                        // An empty related list shows a single placeholder row; the loop below
                        // then adds nothing.
                        classRecommendLayout.addView(v);
                    }

                    for (int i = 0; i < model.class_list.size(); i++) {
                        View v = LayoutInflater.from(ClassDetailActivity.this).inflate(R.layout.item_pinban, null);
                        ImageView icon = (ImageView) v.findViewById(R.id.icon);
                        TextView tag = (TextView) v.findViewById(R.id.tag);
                        TextView courseTitle = (TextView) v.findViewById(R.id.course_title);
                        TextView companyName = (TextView) v.findViewById(R.id.company_name);
                        TextView courseState = (TextView) v.findViewById(R.id.course_state);
                        TextView teachAge = (TextView) v.findViewById(R.id.teach_age);
                        TextView morePage = (TextView) v.findViewById(R.id.more_page);
                        TextView coursePrice = (TextView) v.findViewById(R.id.course_price);
                        TextView courseNum = (TextView) v.findViewById(R.id.course_num);
                        TextView distance = (TextView) v.findViewById(R.id.distance);
                        LinearLayout layout = (LinearLayout) v.findViewById(R.id.layout);
                        TextView specialPrice = (TextView) v.findViewById(R.id.special_price);

                        // Each related class gets a newly inflated row, filled from that entry and
                        // the image server of this response.
                        final ClassInfoModel.ClassList classModel = model.class_list.get(i);
                        courseTitle.setText(classModel.name);
                        icon.setImageDrawable(null);
                        tag.setText("");

                        if (!TextUtils.isEmpty(classModel.html_url)) {
                            morePage.setVisibility(View.VISIBLE);
                        } else {
                            morePage.setVisibility(View.GONE);
                        }

                        //是否加图片
                        if (TextUtils.isEmpty(classModel.img_url)) {
                            // A class without an image gets a colour chosen by its row index, with
                            // its course name on the tile.
                            icon.setBackgroundColor(PhoneUtils.getBgColor(i));
                            tag.setText(classModel.course_name);
                        } else {
                            ImageLoader.getInstance().displayImage(data.img_server + classModel.img_url, icon);
                        }

                        //老师和机构的区分
                        switch (classModel.class_type) {
                            // Class type "1" gets the teacher badge and a years-of-experience
                            // line; "2" gets the organisation badge with that line hidden; other
                            // types leave the row as inflated.
                            case "1": {//老师
                                courseState.setText("名师认证");
                                courseState.setBackgroundDrawable(getResources().getDrawable(R.drawable.teacher_bg));
                                teachAge.setVisibility(View.VISIBLE);
                                teachAge.setText(model.teacher_age + "年教龄");
                                break;
                            }
                            case "2": {//机构
                                courseState.setText("教育机构");
                                courseState.setBackgroundDrawable(getResources().getDrawable(R.drawable.institution_bg));
                                teachAge.setVisibility(View.GONE);
                                break;
                            }
                        }

                        //限时抢购
                        if (TextUtils.equals(classModel.is_sale, "0")) {
                            specialPrice.setVisibility(View.GONE);
                        } else {
                            specialPrice.setVisibility(View.VISIBLE);
                        }

                        coursePrice.setText(classModel.price);
                        courseNum.setText("/" + classModel.teaching_num + "节课");
                        distance.setVisibility(View.INVISIBLE);
                        // An empty nick_name is replaced with a fixed default display name.
                        companyName.setText(TextUtils.isEmpty(classModel.nick_name) ? "小鹦鹉" : classModel.nick_name);

                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到本界面
                                Intent intent = new Intent(ClassDetailActivity.this, ClassDetailActivity.class);
                                // Tapping a related class opens a new instance of this activity
                                // for that class, on top of the current one.
                                intent.putExtra("class_id", classModel.id);
                                startActivity(intent);
                            }
                        });
                        classRecommendLayout.addView(v);
                    }

                    // Without html_url the lower pane of the pull view is dismissed. With one, the
                    // web section is shown and the page loads in the WebView, with the settings
                    // below applied first.
                    if (TextUtils.isEmpty(model.html_url)) {
                        pullScrollView.setBottomViewDismiss();
                    } else {
                        thirteenLayout.setVisibility(View.VISIBLE);
                        scrollView2.setVisibility(View.VISIBLE);
                        setDefaultWebSettings(webView);
                        // A plain WebViewClient keeps link navigation inside the WebView instead
                        // of opening an outside browser.
                        webView.setWebViewClient(new WebViewClient());
                        webView.loadUrl(model.html_url);
                    }
                }

            }

            @Override
            public void onFail(String error) {
                // Failure dismisses the progress dialog and shows the error text only when it is
                // non-empty.
                ProgressDialogUtils.dismissDialog();
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.showTextToast(error);
                }
            }
        });
        // The request is queued and the queue started here; its callbacks come back later.
        mQueue.add(request.sendGet());
        mQueue.start();
    }

    /**
     * Shared WebView setup: UTF-8 text, wide viewport, narrow-column layout, JavaScript and DOM
     * storage on, zoom controls off and scrollbars drawn over the content.
     */
    public static void setDefaultWebSettings(WebView wev) {
        wev.getSettings().setDefaultTextEncodingName("UTF-8");
        wev.getSettings().setUseWideViewPort(true);
        wev.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wev.getSettings().setJavaScriptEnabled(true);
        wev.getSettings().setDomStorageEnabled(true);
        wev.getSettings().setBuiltInZoomControls(false);
        wev.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Both overrides only call super, so JavaScript alerts and confirms get the default
        // WebChromeClient handling.
        wev.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }
        });
    }

    /**
     * Asks the server to remove the class from the student's saved list. The button already shows
     * "not saved"; favourite changes only once the server answers.
     */
    private void favouriteDelete(String class_id) {
        mMap.clear();
        mMap.put("class_id", class_id);
        mMap.put("student_id", PreferenceUtils.getStudentId());
        GsonRequest<ClassDetailModelNew> request = new GsonRequest<>(this, "http://api.classapp.example/student/Home/Favorites/del?" + StringUtils.getStringByMap(mMap), ClassDetailModelNew.class, new OnHttpRequestCallback<ClassDetailModelNew>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(final ClassDetailModelNew result) {
                if (result.data != null) {
                }
                // Any successful response marks the class as not saved, even when data is null.
                favourite = NOT_FAVOURITE;
            }

            @Override
            public void onFail(String error) {
                ToastUtils.showTextToast(error);
                // Failure turns the save action back: favouriteSign 2 and FAVOURITE are restored,
                // and both buttons redraw as saved next to the error toast.
                favouriteSign = 2;
                favourite = FAVOURITE;
                Drawable drawable = null;
                if (favouriteSign != 0) {
                    if (favouriteSign == 1) {
                        drawable = getResources().getDrawable(R.mipmap.class_detail_not_save);
                        detailSave.setText(" 收藏 ");
                        detailSave2.setText(" 收藏 ");
                    } else if (favouriteSign == 2) {
                        drawable = getResources().getDrawable(R.mipmap.class_detail_save);
                        detailSave.setText("已收藏");
                        detailSave2.setText("已收藏");
                    }
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                detailSave.setCompoundDrawables(null, drawable, null, null);
                detailSave2.setCompoundDrawables(null, drawable, null, null);
            }
        });
        mQueue.add(request.sendGet());
        mQueue.start();
    }

    /**
     * Asks the server to save the class. Success sets favourite to FAVOURITE; failure restores the
     * not-saved state on both buttons.
     */
    private void favouriteAdd(String class_id) {
        mMap.clear();
        mMap.put("class_id", class_id);
        mMap.put("student_id", PreferenceUtils.getStudentId());
        GsonRequest<ClassDetailModelNew> request = new GsonRequest<>(this, "http://api.classapp.example/student/Home/Favorites/add?" + StringUtils.getStringByMap(mMap), ClassDetailModelNew.class, new OnHttpRequestCallback<ClassDetailModelNew>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(final ClassDetailModelNew result) {
                // Success redraws both buttons from favouriteSign only when data is present;
                // favourite is set to FAVOURITE either way.
                if (result.data != null) {
                    Drawable drawable = null;
                    if (favouriteSign != 0) {
                        if (favouriteSign == 1) {
                            drawable = getResources().getDrawable(R.mipmap.class_detail_not_save);
                            detailSave.setText(" 收藏 ");
                            detailSave2.setText(" 收藏 ");
                        } else if (favouriteSign == 2) {
                            drawable = getResources().getDrawable(R.mipmap.class_detail_save);
                            detailSave.setText("已收藏");
                            detailSave2.setText("已收藏");
                        }
                    }
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    detailSave.setCompoundDrawables(null, drawable, null, null);
                    detailSave2.setCompoundDrawables(null, drawable, null, null);
                }
                favourite = FAVOURITE;
            }

            @Override
            public void onFail(String error) {
                ToastUtils.showTextToast(error);
                // Failure sets favouriteSign 1 and NOT_FAVOURITE, so the next tap sends another
                // add request.
                favouriteSign = 1;
                favourite = NOT_FAVOURITE;
                Drawable drawable = null;
                if (favouriteSign != 0) {
                    if (favouriteSign == 1) {
                        drawable = getResources().getDrawable(R.mipmap.class_detail_not_save);
                        detailSave.setText(" 收藏 ");
                        detailSave2.setText(" 收藏 ");
                    } else if (favouriteSign == 2) {
                        drawable = getResources().getDrawable(R.mipmap.class_detail_save);
                        detailSave.setText("已收藏");
                        detailSave2.setText("已收藏");
                    }
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                detailSave.setCompoundDrawables(null, drawable, null, null);
                detailSave2.setCompoundDrawables(null, drawable, null, null);
            }
        });
        mQueue.add(request.sendGet());
        mQueue.start();
    }

    /**
     * Dialog shown by showExpiredDialog. Its public views are null until onCreate runs on the
     * first show(), so callers must attach listeners after showing it.
     */
    public class SelectDialog extends AlertDialog {
        public TextView callTeachers;
        public TextView joinNow;
        public ImageView closeImg;

        public SelectDialog(Context context, int theme) {
            super(context, theme);
        }

        public SelectDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.item_class_expired);
            // The close image only cancels the dialog; the other two buttons get their actions
            // from showExpiredDialog.
            closeImg = (ImageView) findViewById(R.id.close_pop_img);
            callTeachers = (TextView) findViewById(R.id.call_teachers);
            joinNow = (TextView) findViewById(R.id.join_now);
            closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
        }
    }
}
