/*
 * Shows one post's detail, fetched by the bbs_id from the launching intent. It fills in the
 * author, time, text, discussion count, avatar and up to three pictures. The first picture to load
 * becomes the bitmap used for sharing; otherwise the launcher icon is used. The discussion button
 * opens a screen whose result updates the count. The "share my experience" button opens
 * publishing, or login if the student is not signed in. A successful publish closes this screen
 * with RESULT_OK.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.GuangchangDetailModel;
import com.calnotix.pinban.student.model.submodel.GuangChangDetailData;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.IntentUtils;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PhoneUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.ShareUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.widget.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuangchangDetailActivity extends BaseActivity implements CustomActivityMethod {

    private static final String TAG = GuangchangDetailActivity.class.getSimpleName();
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.user_icon)
    CircleImageView userIcon;
    @InjectView(R.id.user_name)
    TextView userName;
    @InjectView(R.id.user_time)
    TextView userTime;
    @InjectView(R.id.content)
    TextView content;
    @InjectView(R.id.image1)
    ImageView image1;
    @InjectView(R.id.image2)
    ImageView image2;
    @InjectView(R.id.image3)
    ImageView image3;
    @InjectView(R.id.share_my_experience)
    TextView shareMyExperience;
    @InjectView(R.id.detail_share)
    ImageView detailShare;
    @InjectView(R.id.detail_discuss)
    TextView detailDiscuss;

    /**
     * These are the three picture slots, filled in initData. Picture i from the response is shown
     * in slot i.
     */
    private ImageView[] imageViews = new ImageView[3];
    private Map<String, String> mMap = new HashMap<>();
    /**
     * mPosition arrives as a string extra and is parsed as an int to pick a built-in avatar when
     * the post has no head image.
     */
    private String mPosition, bbs_id, discussNo;
    /**
     * This holds the first picture once it has loaded. The share click replaces it with the
     * launcher icon if it is still null or has been recycled.
     */
    private Bitmap shareBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guangchang_detail);
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    @Override
    public void initUI() {
    }

    @Override
    public void initData() {
        bbs_id = getIntent().getStringExtra("bbs_id");
        mPosition = getIntent().getStringExtra("position");
        //初始化toolbar的UI
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        imageViews[0] = image1;
        imageViews[1] = image2;
        imageViews[2] = image3;

        // bbs_id is the only query parameter of the detail request.
        mMap.put("bbs_id", bbs_id);
        getGuangChangDetail();
    }

    @Override
    public void initListener() {
        detailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareBitmap == null || shareBitmap.isRecycled()) {
                    shareBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap();
                }
                ShareUtils.showShareGuangchangDetailDialog(
                        GuangchangDetailActivity.this,bbs_id,shareBitmap);
            }
        });

        detailDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent commentIntent = new Intent(GuangchangDetailActivity.this, DiscussActivity.class);
                commentIntent.putExtra("bbs_id", bbs_id);
                // Request code 108 is matched in onActivityResult to refresh the discussion count.
                startActivityForResult(commentIntent, 108);
            }
        });

        shareMyExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Students who are not logged in go to login instead. Request code 113 is matched
                // in onActivityResult.
                if (!PreferenceUtils.isLogin()) {
                    IntentUtils.JumpToLoginActivity(GuangchangDetailActivity.this);
                } else {
                    Intent intent = new Intent(GuangchangDetailActivity.this,
                            PublishBBSActivity.class);
                    startActivityForResult(intent, 113);
                }
            }
        });
    }

    @Override
    public void bindData() {

    }

    private void getGuangChangDetail() {
        GsonRequest<GuangchangDetailModel> gsonRequest = new GsonRequest<GuangchangDetailModel>(this,
                "http://s.tutoring.example/student/Home/BBS/getDetail?"
                        + StringUtils.getStringByMap(mMap),
                GuangchangDetailModel.class,
                new OnHttpRequestCallback<GuangchangDetailModel>() {
            @Override
            public void onStart() {
                // A progress dialog is shown while loading, and both onSucceed and onFail dismiss
                // it.
                ProgressDialogUtils.showEmptyDialog(GuangchangDetailActivity.this);
            }

            @Override
            public void onSucceed(GuangchangDetailModel result) {
                ProgressDialogUtils.dismissDialog();
                GuangChangDetailData model = result.data;
                userName.setText(model.nick_name);
                // create_time is taken as seconds and turned into milliseconds by appending three
                // zeros as text, for example "12" becomes "12000".
                userTime.setText(StringUtils.encodeTime2(model.create_time + "000"));
                content.setText(model.content);

                // Counts above 99 are capped in the label. 150 shows "99+ 讨论", while 42 shows "42
                // 讨论". A count that is not a number throws here.
                if (Integer.parseInt(model.comm_num) > 99) {
                    detailDiscuss.setText("99+ 讨论");
                } else {
                    detailDiscuss.setText(model.comm_num + " 讨论");
                }

                // With no head image URL, a local drawable chosen by mPosition is used. Otherwise
                // the image server base and path are joined and loaded.
                if (TextUtils.isEmpty(model.head_url)) {
                    userIcon.setBackgroundDrawable(
                            PhoneUtils.getIconDrawable(Integer.parseInt(mPosition)));
                } else {
                    ImageLoader.getInstance().displayImage(model.img_server + model.head_url, userIcon);
                }

                List<GuangChangDetailData.PicModel> picModel = model.pic_urls;
                // Only slots that have a picture are made visible. Any slot beyond the picture
                // count keeps the visibility set by the layout.
                for (int i = 0; i < picModel.size(); i++) {
                    imageViews[i].setVisibility(View.VISIBLE);
                    final int finalI = i;
                    ImageLoader.getInstance().displayImage(
                            model.img_server + picModel.get(i).media_url,
                            imageViews[finalI], new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            LogUtils.e(TAG, "height: " + bitmap.getHeight());
                            LogUtils.e(TAG, "width: " + bitmap.getWidth());
                            // Only slot 0's bitmap is kept for sharing. Other pictures are just
                            // displayed.
                            if (finalI == 0) {
                                shareBitmap = bitmap;
                            }
                            // This is the target width in pixels: screen width minus 32dp. On a
                            // 1080 px screen at density 3, that is 1080 - 96 = 984.
                            int width = (int) (PhoneUtils
                                    .getScreenWidth(GuangchangDetailActivity.this) - PhoneUtils
                                    .convertDpToPixel(32, GuangchangDetailActivity.this));
                            int scaledHeight = (width * (bitmap.getHeight() / bitmap.getWidth()));
                            ViewGroup.LayoutParams lp = imageViews[finalI].getLayoutParams();
                            lp.width = width;
                            // Width is fixed and height wraps the content, with max width equal to
                            // that width and max height five times it. With the 984 px example,
                            // that gives a maximum height of 4920 px.
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            imageViews[finalI].setLayoutParams(lp);
                            imageViews[finalI].setMaxWidth(width);
                            imageViews[finalI].setMaxHeight(width * 5);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                        }
                    });
                }
            }

            @Override
            public void onFail(String error) {
                ProgressDialogUtils.dismissDialog();
            }
        });
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed child screens change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 108:
                // This reads the updated count returned by the discussion screen, applies the same
                // 99+ cap, and ignores an empty value.
                String discussNo = data.getStringExtra("discuss_amount");
                if (!TextUtils.isEmpty(discussNo)) {
                    if (Integer.parseInt(discussNo) > 99) {
                        detailDiscuss.setText("99+ 讨论");
                    } else {
                        detailDiscuss.setText(discussNo + " 讨论");
                    }
                }
                break;
            case 113:
                // After a successful publish, the OK result is passed on to this screen's caller
                // and the detail screen closes.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}
