/*
 * Shows an order for the user to confirm before paying. It reads the class, time, price, coupon
 * and a JSON student list from the launching intent, fills the summary fields, and inflates one
 * row per student into infoLayout. The pay button hands the order code and class name to PayView
 * and starts payment. Success comes back as the "com.pay.success.action" broadcast, which the
 * receiver registered in initData turns into a launch of BookOrderSuccessActivity. onDestroy
 * unregisters that receiver, pairing with the registration made during onCreate.
 */
package com.calnotix.pinban.student.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.model.Student;
import com.calnotix.pinban.student.model.StudentListModel;
import com.calnotix.pinban.student.model.submodel.CouponListData;
import com.calnotix.pinban.student.utils.JsonUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.widget.PayView;

/**
 * 确认订单
 */
public class ConfirmOrderActivity extends BaseActivity implements CustomActivityMethod{
    private static final String TAG = ConfirmOrderActivity.class.getSimpleName();
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.address_title)
    TextView addressTitle;
    @InjectView(R.id.address_content)
    TextView addressContent;
    @InjectView(R.id.time_title)
    TextView timeTitle;
    @InjectView(R.id.time_content)
    TextView timeContent;
    @InjectView(R.id.amount_title)
    TextView amountTitle;
    @InjectView(R.id.amount_content)
    TextView amountContent;
    @InjectView(R.id.phone_title)
    TextView phoneTitle;
    @InjectView(R.id.phone_content)
    TextView phoneContent;
    @InjectView(R.id.total_price)
    TextView totalPrice;
    @InjectView(R.id.class_coupon_price)
    TextView classCouponPrice;
    @InjectView(R.id.pay_view)
    PayView payView;
    @InjectView(R.id.info_layout)
    LinearLayout infoLayout;
    @InjectView(R.id.pay_btn)
    Button payBtn;


    /**
     * Filled from intent extras in initData. order_code is read later by both the pay button and
     * the success receiver, so it must be set before either fires.
     */
    private String classAddress,className, teachingTime, classId, couponId, price, order_code, coupon_info;

    private StudentListModel studentListModel;

    private LinearLayoutManager mLinearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_confirm_order);
        // Injection must come before initData, because initData writes straight into the injected
        // views.
        ButterKnife.inject(this);

        initData();
        initListener();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        classAddress = getIntent().getStringExtra("class_address");
        teachingTime = getIntent().getStringExtra("teaching_time");
        classId = getIntent().getStringExtra("class_id");
        couponId = getIntent().getStringExtra("coupon_id");
        className = getIntent().getStringExtra("class_name");
        price = getIntent().getStringExtra("price");
        order_code = getIntent().getStringExtra("order_code");
        coupon_info = getIntent().getStringExtra("coupon_info");
        String json = getIntent().getStringExtra("object");
        title.setText(className);
        // The coupon line is filled only when coupon_info is present; otherwise classCouponPrice
        // keeps whatever the layout gives it.
        if(!TextUtils.isEmpty(coupon_info)){
            CouponListData data = JsonUtils.getModelByGson(coupon_info, CouponListData.class);
            String couponUsedText = "";
            // A common coupon shows a money amount off, and any other coupon shows a discount
            // ratio followed by 折. The value is wrapped in a font tag so Html.fromHtml renders it
            // in the highlight colour.
            if (data.isCommonCoupon()){
                couponUsedText = "已使用一张￥<font color=\"#fcae48\">" + data.price + "</font>元优惠券";
            }else {
                couponUsedText = "已使用一张<font color=\"#fcae48\">" + data.ratio + "折</font>优惠券";
            }
            classCouponPrice.setText(Html.fromHtml(couponUsedText));
        }
        // The "object" extra is parsed into StudentListModel; its students list drives both the
        // count shown and the rows built below.
        studentListModel = new Gson().fromJson(json, StudentListModel.class);
        addressContent.setText(classAddress);
        // teaching_time is treated as seconds: appending "000" multiplies by 1000 to give
        // milliseconds, so "1500000000" becomes 1500000000000. The extra must be all digits for
        // Long.parseLong to succeed.
        timeContent.setText(StringUtils.encodeTime(Long.parseLong(teachingTime+"000")));
        // Concatenating with "" turns the count into a String. Passing a bare int to
        // TextView.setText would be read as a string resource id instead.
        amountContent.setText(""+studentListModel.students.size());
        phoneContent.setText(PreferenceUtils.getStudentPhone());
        totalPrice.setText(price);
        for (int i = 0 ; i < studentListModel.students.size() ; i ++){
            // One row is inflated per student and appended to infoLayout in list order.
            View view = getLayoutInflater().inflate(R.layout.item_confirm_order, null);
            TextView userNameContent = (TextView)view.findViewById(R.id.user_name_content);
            TextView userAgeContent = (TextView)view.findViewById(R.id.user_age_content);
            TextView userSexContent = (TextView)view.findViewById(R.id.user_sex_content);

            Student model = studentListModel.students.get(i);
            userNameContent.setText(model.name);
            userAgeContent.setText(model.age);
            // A String switch dereferences sex, so it must not be null. "1" shows 男 and "2" shows
            // 女; any other value leaves the row's sex text as the layout has it.
            switch(model.sex){
                case "1":
                    userSexContent.setText("男");
                    break;
                case "2":
                    userSexContent.setText("女");
                    break;
            }
            infoLayout.addView(view);
        }
        // The receiver is registered on every creation, which is what makes the unconditional
        // unregisterReceiver in onDestroy valid.
        IntentFilter intentFilter = new IntentFilter("com.pay.success.action");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void initListener() {
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setInitData must run before doPay so the PayView pays for this order's code and
                // class name.
                payView.setInitData(order_code,className);
                payView.doPay();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void bindData() {

    }

    /**
     * As an instance field initializer, this receiver exists before onCreate runs, so initData can
     * register it.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.pay.success.action")) {
                Intent jumpToSuccessIntent = new Intent(ConfirmOrderActivity.this,BookOrderSuccessActivity.class);
                // Forwards the same order code used for payment, along with a fixed order_type of
                // "1".
                jumpToSuccessIntent.putExtra("order_code",order_code);
                jumpToSuccessIntent.putExtra("order_type", "1");
                startActivity(jumpToSuccessIntent);
            }
        }
    };

    @Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, balancing the registration from initData.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
