/*
 * Shows one classroom camera whose details arrive as a JSON string in the launching Intent.
 * onCreate inflates the layout, injects the views, then initData parses the JSON into the shared
 * cameraModel and fills the header image, toolbar and text fields. initListener then wires the
 * clicks, and each one reads that same cameraModel to open the map, the video player or the
 * classroom page, or to show the share dialog. cameraModel must be set before any click can run,
 * which the order of calls in onCreate ensures.
 */
package com.calnotix.pinban.student.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.model.submodel.CameraModel;
import com.calnotix.pinban.student.utils.JsonUtils;
import com.calnotix.pinban.student.utils.ShareUtils;
import com.calnotix.pinban.student.utils.ToastUtils;
import com.calnotix.pinban.student.utils.Utils;

/**
 * Implements the CustomActivityMethod callbacks. Only initData and initListener do any work, and
 * onCreate calls them directly.
 */
public class CameraDetailActivity extends BaseActivity implements CustomActivityMethod {

    private static final String TAG = CameraDetailActivity.class.getSimpleName();

    /**
     * Raw JSON taken from the "camera_model" extra. Its only use is to build cameraModel.
     */
    private String mCameraJson;

    /**
     * Parsed once in initData. Every click handler reads it afterward, so it has to be set before
     * the user can interact.
     */
    private CameraModel cameraModel;

    /**
     * Image for the share dialog. It is loaded on the first share click and reused on later
     * clicks.
     */
    private Bitmap shareBitmap;


    /**
     * Together with DEFAULT_HEADER_HEIGHT this sets a 720:405 (16:9) aspect ratio for the header
     * image.
     */
    private final static int DEFAULT_HEADER_WIDTH = 720;
    private final static int DEFAULT_HEADER_HEIGHT = 405;

    @InjectView(R.id.home_title)
    TextView homeTitle;
    @InjectView(R.id.detail_share)
    ImageView detailShare;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.image)
    ImageView image;
    @InjectView(R.id.img_play)
    ImageView imgPlay;
    @InjectView(R.id.fragment_play)
    FrameLayout fragmentPlay;
    @InjectView(R.id.fragment_parent)
    FrameLayout fragmentParent;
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
    @InjectView(R.id.see_more_detail)
    TextView seeMoreDetail;


    /**
     * The order matters: views exist only after setContentView, the fields are filled only after
     * inject, and initData dereferences them.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_detail);
        ButterKnife.inject(this);
        initData();
        initListener();
    }


    @Override
    public void initUI() {

    }

    @Override
    public void initData() {

        // Sizes the header to the full screen width and a 16:9 height. For a 1080 px screen, 1080
        // * 405 / 720 = 607 after integer division. Multiplying before dividing keeps that
        // precision, whereas 1080 / 720 * 405 would give 405.
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = Utils.getScreenWidth(this);
        params.height = params.width * DEFAULT_HEADER_HEIGHT / DEFAULT_HEADER_WIDTH;
        image.setLayoutParams(params);

        mCameraJson = getIntent().getStringExtra("camera_model");

        cameraModel = JsonUtils.getModelByGson(mCameraJson, CameraModel.class);

        // Clears the toolbar's own title so the custom homeTitle view carries the camera title.
        toolbar.setTitle("");

        homeTitle.setText(cameraModel.title);

        setSupportActionBar(toolbar);

        // getSupportActionBar only returns the toolbar after setSupportActionBar, so these calls
        // must come after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);

        ImageLoader.getInstance().displayImage(cameraModel.room_url, image);

        classroomPrice.setText(cameraModel.price);

        classroomAddress.setText(cameraModel.address);

        // TextUtils.isEmpty treats null and "" alike, so either one shows the "暂无" placeholder.
        // Otherwise a unit is appended, for example max_num "30" becomes "30人".
        textContent1.setText(TextUtils.isEmpty(cameraModel.max_num) ? "暂无" : cameraModel.max_num + "人");

        textContent2.setText(TextUtils.isEmpty(cameraModel.number) ? "暂无" : cameraModel.number + "套");

        textContent3.setText(TextUtils.isEmpty(cameraModel.course_name) ? "暂无" : cameraModel.course_name + "教室");

        textContent4.setText(TextUtils.isEmpty(cameraModel.remarks) ? "暂无" : cameraModel.remarks);

    }

    @Override
    public void initListener() {

        classroomLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only latitude decides whether the map opens. When it does, longitude is passed
                // along as it is.
                if (!TextUtils.isEmpty(cameraModel.latitude)) {
                    Intent intentMap = new Intent(CameraDetailActivity.this, MapActivity.class);
                    intentMap.putExtra("longitude", cameraModel.longitude);
                    intentMap.putExtra("latitude", cameraModel.latitude);
                    startActivity(intentMap);
                } else {
                    ToastUtils.showTextToast("该教室暂无地址信息");
                }

            }
        });

        // This play area and the header image below start the same player and pass the RTMP
        // address under the "url" key.
        fragmentParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CameraDetailActivity.this, MediaPlayerDemo_Video.class);
                intent.putExtra("url", cameraModel.camera_rtmp);
                startActivity(intent);
            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CameraDetailActivity.this, MediaPlayerDemo_Video.class);
                intent.putExtra("url", cameraModel.camera_rtmp);
                startActivity(intent);
            }
        });

        seeMoreDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CameraDetailActivity.this, ClassroomDetailActivity.class);
                intent.putExtra("classroom_id", cameraModel.id);
                startActivity(intent);
            }
        });

        detailShare.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Falls back to the launcher icon when no bitmap is cached or the cached one was
                // recycled. Drawing a recycled bitmap would fail.
                if (null == shareBitmap || shareBitmap.isRecycled()) {
                    shareBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher))
                            .getBitmap();
                }
                // The shared link is the HTTP camera address, not the RTMP one that the player
                // uses.
                ShareUtils.showShareVideoDetailDialog(CameraDetailActivity.this,
                        shareBitmap,
                        cameraModel.camera_http,
                        cameraModel.title);
            }
        });

        // The up arrow set in initData acts the same as the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) { onBackPressed(); }
        });

    }

    @Override
    public void bindData() {

    }
}
