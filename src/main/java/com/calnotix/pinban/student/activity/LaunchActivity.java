/*
 * Shows a splash screen with a full-screen advertisement image, then closes itself. initData sizes
 * the image to the screen width at a 960:720 ratio, shows the banner cached in preferences if
 * there is one, and requests a fresh banner. It also creates a fade-in animation whose end
 * finishes the activity unless a countdown has taken over. A successful banner response shortens
 * the animation, shows the new image, makes it clickable and saves the response for the next
 * launch. When the banner has a numeric second value, it also starts a handler-driven countdown
 * that closes the screen. onDestroy cancels requests and pending countdown messages.
 */
package com.calnotix.pinban.student.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.application.MainApplication;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.BannerModelNew;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动页面
 */
public class LaunchActivity extends Activity {

    private static final String TAG = LaunchActivity.class.getName();

    //构建请求队列
    private RequestQueue mQueue;
    //自定义透明动画
    private AlphaAnimation aa;

    //初始化动画开始结束透明度与动画显示时长
    private static final float startAlpha = 0.8f;
    private static final float endAlpha = 1.0f;
    /**
     * Fade length in milliseconds used until a banner response arrives; a successful response
     * replaces it with TIME_SECOND.
     */
    private static final int TIME = 5000;

    private static final int TIME_SECOND = 2000;
    private static final int DEFAULT_HEADER_HEIGHT=960;
    private static final int DEFAULT_HEADER_WIDTH=720;


    @InjectView(R.id.advertisement)
    ImageView advertisement;
    @InjectView(R.id.linearlayout)
    LinearLayout linearlayout;

    @InjectView(R.id.count_down_text)
    TextView countDownText;
    @InjectView(R.id.count_down_layout)
    LinearLayout countDownLayout;
    // 是否是倒计时模式
    private boolean isCountDown = false;
    /**
     * Seconds left in the countdown; the handler shows this value in countDownText and decrements
     * it.
     */
    private int time;

    /**
     * Message codes for handler: START_TIMER shows the countdown, REPEAT_TIMER ticks once a
     * second, and STOP_TIMER closes the screen.
     */
    private final int START_TIMER = 1;
    private final int REPEAT_TIMER = 2;
    private final int STOP_TIMER = 3;


    /**
     * 获取banner数据存放集合
     */
    private Map<String, String> mBannerMaps = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //加载布局xml文件
        setContentView(R.layout.activity_launch);
        ButterKnife.inject(this);

        LogUtils.e(TAG, "onCreate");

        mQueue = MainApplication.getInstance().getRequestQueue();
        //获取定义的图片控件与界面布局控件
        advertisement = (ImageView) findViewById(R.id.advertisement);
        linearlayout = (LinearLayout) findViewById(R.id.linearlayout);
        initData();
        initListener();
    }

    private void initData() {
        // 数据存取
        config = PreferenceUtils.getHomeBanner();
        LogUtils.e(TAG, config);
        // The height follows the 960:720 ratio of the width, so a 1080-pixel-wide screen gives
        // 1080*960/720 = 1440 pixels; integer division drops any remainder.
        ViewGroup.LayoutParams params = advertisement.getLayoutParams();
        params.width = Utils.getScreenWidth(this);
        params.height = (params.width*DEFAULT_HEADER_HEIGHT) / DEFAULT_HEADER_WIDTH;
        advertisement.setLayoutParams(params);
        // The banner cached by an earlier launch is shown at once, before the network request
        // below can return. Its image URL is img_server followed by img_url.
        if (!TextUtils.isEmpty(config)) {
            BannerModelNew mBannerModelNew = new Gson().fromJson(config, BannerModelNew.class);
            LogUtils.e(TAG, "HomeModel: " + mBannerModelNew);
            if (mBannerModelNew != null && mBannerModelNew.data != null && mBannerModelNew.data.full_screen != null
                    && !TextUtils.isEmpty(mBannerModelNew.data.full_screen.img_url)) {
                LogUtils.e(TAG, "url: " + mBannerModelNew.data.img_server + mBannerModelNew.data.full_screen.img_url);
                ImageLoader.getInstance().displayImage(mBannerModelNew.data.img_server + mBannerModelNew.data.full_screen.img_url, advertisement);
            }
        }

        //获取banner数据
        getBanners();

        //实例化自定义的透明度动画
        aa = new AlphaAnimation(startAlpha, endAlpha);
        //设置动画播放时长
        aa.setDuration(TIME);

    }

    private void initListener() {
        //自定义透明度动画监听
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                LogUtils.e(TAG, "onAnimationEnd");

                // While a countdown runs, the handler decides when to close, so the animation end
                // is ignored.
                if (!isCountDown) {
                    jumpToMain();
                }
            }

        });
        advertisement.startAnimation(aa);
    }

    /**
     * Only finishes this activity; no other screen is started here.
     */
    private void jumpToMain() {
        finish();
    }

    /**
     * Left empty, so the back key cannot leave the splash screen early.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void getBanners() {
//      banner类别（1：启动界面）
        mBannerMaps.clear();
        mBannerMaps.put("type", "1");
        GsonRequest<BannerModelNew> gsonRequest = new GsonRequest<BannerModelNew>(this,
                "http://api.tutoring.example/student/Home/Ad/getAd?" + StringUtils.getStringByMap(mBannerMaps),
                BannerModelNew.class, new OnHttpRequestCallback<BannerModelNew>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(final BannerModelNew result) {
                // Applies TIME_SECOND as the fade duration for every successful response, even one
                // without data.
                aa.setDuration(TIME_SECOND);
                if (result.data != null) {
                    // 启动页广告
                    if (result != null && result.data != null && result.data.full_screen != null && !TextUtils.isEmpty(result.data.full_screen.img_url)) {
                        LogUtils.e(TAG, "url: " + result.data.img_server + result.data.full_screen.img_url);
                        ImageLoader.getInstance().displayImage(result.data.img_server + result.data.full_screen.img_url, advertisement);

                        advertisement.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Hands the tap to the banner model's own click handling, then
                                // closes the splash screen.
                                result.data.full_screen.clickBanner(LaunchActivity.this);
                                finish();
                            }
                        });

                        String second = result.data.full_screen.second;
                        // isDigitsOnly rejects signs and decimal points, so only plain digit
                        // strings start the countdown. A value of "0" shows 0 and closes after one
                        // tick.
                        if (!TextUtils.isEmpty(second) && TextUtils.isDigitsOnly(second)) {
                            isCountDown = true;
                            time = Integer.parseInt(second);
                            handler.sendEmptyMessage(START_TIMER);

                            countDownLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    jumpToMain();
                                }
                            });
                        }
                    } else {
                        // Without an image URL in the fresh response, the image is hidden even if
                        // a cached one was displayed.
                        advertisement.setVisibility(View.INVISIBLE);
                    }

                    // 数据存取
                    String bannerJson = new Gson().toJson(result);
                    LogUtils.e(TAG, bannerJson);
                    // The whole response is cached as JSON, and initData reads it back on the next
                    // launch.
                    PreferenceUtils.saveHomeBanner(new Gson().toJson(result));

                }
            }

            @Override
            public void onFail(String error) {
            }

        });
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Trace for a second value of "3": START shows 3 and schedules a tick, then ticks show
            // 2 and 1 a second apart. The next tick sees time <= 1 and sends STOP, so the screen
            // closes about three seconds after the countdown starts.
            switch (msg.what) {
                case START_TIMER:
                    countDownLayout.setVisibility(View.VISIBLE);
                    countDownText.setText(time + "");
                    sendEmptyMessageDelayed(REPEAT_TIMER, 1000);
                    break;
                case REPEAT_TIMER:
                    if (time <= 1) {
                        sendEmptyMessage(STOP_TIMER);
                    } else {
                        time--;
                        countDownText.setText(time + "");
                        sendEmptyMessageDelayed(REPEAT_TIMER, 1000);
                    }
                    break;
                case STOP_TIMER:
                    jumpToMain();
                    break;
            }
        }
    };

    /**
     * Cached banner JSON read from preferences in initData; initData checks it for emptiness
     * before parsing.
     */
    private String config;

    @Override
    protected void onDestroy() {
        mQueue.cancelAll(this);
        // A null token removes every pending message and callback, so no countdown tick reaches
        // jumpToMain after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
