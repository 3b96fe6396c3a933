/*
 * Shows the page after a successful payment and offers a shareable coupon. initData reads
 * order_code and order_type, requests the coupon for that order with getRed, and registers a
 * receiver for the share broadcast. When the coupon arrives, the success callback fills in the
 * coupon text and shows a share button. The save button and the broadcast both lead to jumpToList,
 * which opens the order list for the order type and finishes. The back key is ignored, so leaving
 * goes through jumpToList. The receiver registered in initData is unregistered in onDestroy, so
 * the two must stay paired.
 */
package com.calnotix.pinban.student.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.CouponInfoModel;
import com.calnotix.pinban.student.model.submodel.CouponInfoData;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.ShareUtils;
import com.calnotix.pinban.student.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 拼课支付成功
 */

public class BookOrderSuccessActivity extends BaseActivity implements CustomActivityMethod {

    @InjectView(R.id.book_success_header_layout)
    LinearLayout bookSuccessHeaderLayout;

    @InjectView(R.id.bird)
    ImageView bird;

    @InjectView(R.id.baseline)
    View baseline;

    @InjectView(R.id.share)
    Button share;

    @InjectView(R.id.save)
    TextView save;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.coupon_content)
    TextView couponContent;

    @InjectView(R.id.coupon_extra)
    TextView couponExtra;

    private String order_code;
    private String order_type;

    /**
     * Registered at runtime in initData with a filter for the same action, and reacts only to that
     * action.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.wxshare.action"))
                jumpToList();
        }
    };

    /**
     * Query parameters for the coupon request: order_code and order_type.
     */
    private Map<String, String> maps = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_order_success);
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        order_code = getIntent().getStringExtra("order_code");
        order_type = getIntent().getStringExtra("order_type");
        // The coupon request and the receiver registration both happen here; onDestroy relies on
        // the registration having run.
        getRed();

        IntentFilter intentFilter = new IntentFilter("com.wxshare.action");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void initListener() {
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToList();
            }
        });

    }

    private void jumpToList() {
        // order_type must not be null, because switching on a null String throws
        // NullPointerException. "1" opens OrderListActivity with order_state 0, "2" opens
        // ClassroomOrderListActivity, and any other value opens nothing.
        switch (order_type) {
            case "1":
                //拼课
                Intent mIntent = new Intent(BookOrderSuccessActivity.this, OrderListActivity.class);
                mIntent.putExtra("order_state", 0);
                startActivity(mIntent);
                break;
            case "2":
                //活动拼班
                Intent intent = new Intent(BookOrderSuccessActivity.this, ClassroomOrderListActivity.class);
                startActivity(intent);
                break;
        }


        // Finishes in every case, including an unmatched order_type.
        finish();
    }

    @Override
    public void bindData() {

    }

    /**
     * Leaving this empty makes the back key do nothing, so the screen closes only through
     * jumpToList.
     */
    @Override
    public void onBackPressed() {
        //返回键不做处理
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in initData and runs before the base class cancels pending
        // requests.
        unregisterReceiver(receiver);
        super.onDestroy();
    }


    //拿到红包信息then分享
    private void getRed() {
        maps.put("order_code", order_code);
        maps.put("order_type", order_type);

        GsonRequest<CouponInfoModel> gsonRequest = new GsonRequest<>(BookOrderSuccessActivity.this, "http://s.tutoring.example/student/Home/Coupon/getRed?" + StringUtils.getStringByMap(maps), CouponInfoModel.class, new OnHttpRequestCallback<CouponInfoModel>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(CouponInfoModel result) {
                final CouponInfoData data = result.data;

                String noteString;
                // For coupon_type "1", sum_price is parsed as a double and cut toward zero, so
                // "12.80" shows 12 in green. Other types show a generic message.
                if (TextUtils.equals(data.coupon_type, "1")) {
                    noteString = "恭喜您获得 <font color=\"#51cc34\">" + (int) Double.parseDouble(data.sum_price) + "元</font> 大礼包";
                } else {
                    noteString = "恭喜您获得分享大礼包";
                }
                couponContent.setText(Html.fromHtml(noteString));
                // The extra text and share button become visible only after a successful response.
                couponExtra.setVisibility(View.VISIBLE);
                share.setVisibility(View.VISIBLE);
                //分享功能
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The order type chooses the share dialog; only type "1" also passes the
                        // class id.
                        switch (order_type) {
                            case "1":
                                //拼课
                                ShareUtils.showShareRedDialog(BookOrderSuccessActivity.this, data.class_id, data.coupon_code, (int) Double.parseDouble(data.sum_price), data.coupon_type);
                                break;
                            case "2":
                                //活动拼班
                                ShareUtils.showShareClassroomRedDialog(BookOrderSuccessActivity.this, data.coupon_code, (int) Double.parseDouble(data.sum_price), data.coupon_type);
                                break;
                        }
                    }
                });
            }

            @Override
            public void onFail(String error) {

            }
        });

        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }
}
