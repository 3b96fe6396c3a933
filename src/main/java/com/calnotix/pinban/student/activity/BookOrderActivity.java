/*
 * Order screen for joining a class: it shows the address, time and name passed in the starting
 * intent, holds one to three student forms and keeps a price footer current. The footer uses the
 * intent's unit price times the number of forms, or, once a coupon is applied, a server price
 * check that resetBottomPrice draws. Submitting validates the forms, logs in by phone and SMS code
 * when no one is logged in, creates the order, then hands students, price and order code to
 * ConfirmOrderActivity. Request maps, the forms list and the coupon and price fields are shared
 * and overwritten by these callbacks in turn.
 */
package com.calnotix.pinban.student.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.CheckOrderPriceModel;
import com.calnotix.pinban.student.model.CouponListModel;
import com.calnotix.pinban.student.model.CreateNewOrderModel;
import com.calnotix.pinban.student.model.LoginModel;
import com.calnotix.pinban.student.model.Student;
import com.calnotix.pinban.student.model.StudentListModel;
import com.calnotix.pinban.student.model.submodel.CouponListData;
import com.calnotix.pinban.student.utils.DialogUtils;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.HttpUtils;
import com.calnotix.pinban.student.utils.JsonUtils;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;
import com.calnotix.pinban.student.widget.BookOrderInfoView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拼课下单
 */
public class BookOrderActivity extends BaseActivity implements CustomActivityMethod {
    private static final String TAG = BookOrderActivity.class.getSimpleName();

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
    @InjectView(R.id.header)
    LinearLayout header;
    @InjectView(R.id.rmb_flag)
    TextView rmbFlag;
    @InjectView(R.id.now_price)
    TextView nowPrice;
    @InjectView(R.id.minus_price)
    TextView minusPrice;
    @InjectView(R.id.normal_price)
    TextView normalPrice;            //划线的原价
    @InjectView(R.id.submit)
    TextView submit;
    @InjectView(R.id.bottom)
    LinearLayout bottom;
    @InjectView(R.id.phone_no)
    EditText phoneNo;                //手机号
    @InjectView(R.id.login_info)
    LinearLayout loginInfo;
    @InjectView(R.id.identifying)
    EditText identifying;
    @InjectView(R.id.identifying_code)
    TextView identifyingCode;            //获取验证码
    @InjectView(R.id.login_layout)
    LinearLayout loginLayout;        //登录界面
    @InjectView(R.id.student_info)
    LinearLayout studentInfo;        //学生信息
    @InjectView(R.id.add_student)
    TextView addStudent;            //添加学生按钮
    @InjectView(R.id.coupon_used)
    TextView couponUsed;
    @InjectView(R.id.coupon_left)
    TextView couponLeft;            //剩余优惠券;
    @InjectView(R.id.coupon_layout)
    LinearLayout couponLayout;


    /**
     * Last result of the server price check. While it is non-null, resetBottomPrice draws the pay,
     * sum and coupon prices from it instead of the local unit price times head count. It is
     * cleared only when the coupon picker returns without a coupon.
     */
    private CheckOrderPriceModel.CheckOrderPrice checkOrderPriceData;
    /**
     * One form per student, in the same order as the children of studentInfo. Removal by index
     * depends on the two staying aligned.
     */
    private List<BookOrderInfoView> views = new ArrayList<>();
    /**
     * Rebuilt from the forms before the order is created, and again before the screen moves on.
     */
    private List<Student> students = new ArrayList<>();
    /**
     * Number of usable coupons shown in couponLeft. It comes from the size of the coupon list or
     * from the picker's result.
     */
    private int coupon_amount;
    /**
     * Coupon currently applied. Null means none, which makes checkOrderPrice skip the server and
     * makes createOrder leave out coupon_id.
     */
    private CouponListData couponInfo;
    private String classId;
    private String classAddress;
    private String teachingTime;
    private String className;
    /**
     * Unit price per student, as a string from the intent. It is parsed with Float.parseFloat
     * whenever the local total is computed, so a missing or non-numeric value throws at that
     * point.
     */
    private String price;
    private String order_code;
    /**
     * Price handed to the confirm screen, set by resetBottomPrice. It is either the server's
     * pay_price string or the local total, e.g. "200.0" for a unit price of 100 and two forms.
     */
    private String totalPrice;
    private String platform = "Android";
    private String ORDER_PRICE = "order_price";
    /**
     * Query parameters shared by the coupon list, the code request and login. Login clears it
     * first, but the code request only adds phone and device to whatever it already holds.
     */
    private Map<String, String> maps = new HashMap<>();
    private String phone;
    private float coupon_price;
    //用来控制获取验证码计时
    private int time = 60;
    /**
     * True while no countdown is running. The phone watcher enables the code button only then, so
     * typing during a countdown cannot turn it back on.
     */
    private boolean isStop = true;
    private final int START_TIMER = 1;
    private final int REPEAT_TIMER = 2;
    private final int STOP_TIMER = 3;
    /**
     * Runs the code-button countdown on the main thread. START shows the current seconds and
     * schedules REPEAT one second later. Each REPEAT decrements time and reschedules itself until
     * time reaches zero, then STOP restores the button and resets time to 60. Starting from 60 the
     * label goes 60秒, 59秒 … 0秒, so about 60 seconds pass before the button is usable again.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_TIMER:
                    isStop = false;
                    identifyingCode.setEnabled(false);
                    identifyingCode.setTextColor(getResources().getColor(R.color.basic_text_color));
                    identifyingCode.setText(time + "秒");
                    handler.sendEmptyMessageDelayed(REPEAT_TIMER, 1000);
                    break;
                case REPEAT_TIMER:
                    isStop = false;
                    --time;
                    identifyingCode.setEnabled(false);
                    identifyingCode.setTextColor(getResources().getColor(R.color.basic_text_color));
                    identifyingCode.setText(time + "秒");
                    // At zero the label shows 0秒 until STOP replaces it. time is reset inside
                    // STOP, so the next START again begins at 60.
                    if (time <= 0)
                        handler.sendEmptyMessage(STOP_TIMER);
                    else
                        handler.sendEmptyMessageDelayed(REPEAT_TIMER, 1000);
                    break;
                case STOP_TIMER:
                    isStop = true;
                    time = 60;
                    identifyingCode.setEnabled(true);
                    identifyingCode.setTextColor(getResources().getColor(R.color.green_text));
                    identifyingCode.setText(R.string.get_verify);
                    break;
            }

        }
    };


    private Map<String, String> mapsBook = new HashMap<>();    //提交订单请求数据
    /**
     * Sent as pay_way with every order; nothing on this screen changes it.
     */
    private String payWay = "1";
    /**
     * Parameters for the price check. All three keys are overwritten on every call.
     */
    private Map<String, String> checkOrderPrice = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_order);
        // Injection has to follow setContentView so the ids resolve, and initData writes to the
        // injected views, so it has to come after injection.
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages so the handler does not touch the views after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        classAddress = getIntent().getStringExtra("class_address");
        teachingTime = getIntent().getStringExtra("teaching_time");
        classId = getIntent().getStringExtra("class_id");
        className = getIntent().getStringExtra("class_name");
        price = getIntent().getStringExtra("price");
        addressContent.setText(classAddress);
        // teaching_time arrives in seconds, and appending "000" turns it into milliseconds, e.g.
        // "1500000000" becomes 1500000000000. The extra must be present and numeric, or parseLong
        // throws.
        timeContent.setText(StringUtils.encodeTime(Long.parseLong(teachingTime + "000")));
        // The login fields are shown only when no student id is stored; otherwise the layout keeps
        // its default visibility.
        if (TextUtils.isEmpty(PreferenceUtils.getStudentId())) {
            loginLayout.setVisibility(View.VISIBLE);
        }
        title.setText(className);

        normalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);              //原价加删除线

        // The screen starts with one student form, added to both studentInfo and views so the two
        // stay index-aligned.
        BookOrderInfoView view = new BookOrderInfoView(this);
        studentInfo.addView(view);
        views.add(view);
        // Wires the long-press delete on the form and, through checkOrderPrice, draws the first
        // footer price.
        resetOnLongClickListener();
        //获取我的优惠券
        if (PreferenceUtils.isLogin()) {
            couponLayout.setVisibility(View.VISIBLE);
            maps.clear();
            maps.put("student_phone", PreferenceUtils.getStudentPhone());
            maps.put("class_id", classId);
            maps.put("coupon_status", "1");
            maps.put("type", "1");
            getCouponsList();
        }


    }

    /**
     * Reattaches a delete handler to every form, each capturing the form's current index, then
     * refreshes the price. It runs after every add and remove because a removal shifts later
     * indices, and the captured index must match the form's position in both views and
     * studentInfo.
     */
    private void resetOnLongClickListener() {
        for (int i = 0; i < views.size(); i++) {
            final int flag = i;
            views.get(i).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Deletion is offered only while more than one form exists, so at least one
                    // student always remains. Confirming removes the same index from the list and
                    // from the container, then rewires the indices.
                    if (views.size() > 1) {
                        MaterialDialog.ButtonCallback callback = new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                views.remove(flag);
                                studentInfo.removeViewAt(flag);
                                resetOnLongClickListener();
                            }
                        };
                        DialogUtils.defaultMaterialDialog(BookOrderActivity.this, "删除本条信息", "确认删除?", callback);
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
        // Every call, whether from setup, an add or a removal, recomputes the price for the new
        // head count.
        checkOrderPrice();
    }


    @Override
    public void initListener() {

        //提交
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops at the first form whose checkInfo fails, and then nothing is sent.
                for (int i = 0; i < views.size(); i++) {
                    if (!views.get(i).checkInfo())
                        return;
                }
                // A logged-in user orders directly. Otherwise phone and code must both be filled
                // in, and login creates the order once it succeeds.
                if (PreferenceUtils.isLogin()) {
                    createOrder();

                } else {
                    if (TextUtils.isEmpty(phoneNo.getText().toString().trim())) {
                        ToastUtils.showTextToast("请输入手机号");
                    } else if (TextUtils.isEmpty(identifying.getText().toString().trim())) {
                        ToastUtils.showTextToast("请输入验证码");
                    } else {
                        login();
                    }
                }
            }
        });

        //添加学生
        addStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fourth form is refused. A new form is added to both the container and the
                // list, then the indices and the footer price are refreshed.
                if (views.size() >= 3) {
                    ToastUtils.showTextToast("目前最多支持三位同时拼班");
                } else {
                    BookOrderInfoView view = new BookOrderInfoView(BookOrderActivity.this);
                    studentInfo.addView(view);
                    views.add(view);
                    resetOnLongClickListener();
                    resetBottomPrice();
                }
            }
        });

        //验证码
        phoneNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // length counts characters, so the button is enabled at exactly eleven characters
                // and only while no countdown runs. The click handler still checks that all eleven
                // are digits.
                if (phoneNo.length() == 11 && isStop) {
                    identifyingCode.setEnabled(true);
                } else {
                    identifyingCode.setEnabled(false);
                }
            }
        });
        identifyingCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed phone number is kept in the phone field and put into maps, which
                // MyTask turns into its query string.
                phone = phoneNo.getText().toString().trim();
                if (phone.equals("")) {
                    Toast.makeText(BookOrderActivity.this, R.string.input_mobile, Toast.LENGTH_SHORT).show();
                } else if (!phone.matches("\\d{11}")) {
                    Toast.makeText(BookOrderActivity.this, R.string.mobile_number_too_short, Toast.LENGTH_SHORT).show();
                } else {
                    maps.put("phone", phone);
                    maps.put("device", platform);
                    MyTask myTask = new MyTask();
                    // The progress dialog is dismissed in MyTask.onPostExecute.
                    ProgressDialogUtils.showEmptyDialog(BookOrderActivity.this);
                    myTask.execute();
                }
            }
        });
        //返回键
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    //拼装学生数据,传递至下一界面
    private void jumpToNextPage() {
        // Rebuilds the student list only from forms that pass checkInfo. A form that fails is
        // skipped instead of stopping the jump.
        students.clear();
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i).checkInfo()) {
                students.add(views.get(i).getStudent(PreferenceUtils.getStudentPhone()));
            }
        }
        // Everything goes to ConfirmOrderActivity in one bundle: the students serialized as a
        // StudentListModel under "object", the coupon as JSON only when one is applied, totalPrice
        // as "price", and the order code from createOrder.
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        StudentListModel studentListModel = new StudentListModel();
        studentListModel.students = students;
        String json = new Gson().toJson(studentListModel);
        Bundle bundle = new Bundle();
        bundle.putString("teaching_time", teachingTime);
        bundle.putString("class_address", classAddress);
        bundle.putString("class_id", classId);
        if (couponInfo != null)
            bundle.putString("coupon_info", new Gson().toJson(couponInfo));
        bundle.putString("price", totalPrice);
        bundle.putString("class_name", className);
        bundle.putString("order_code", order_code);
        bundle.putString("object", json);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //禁用获取验证码按钮并开始倒计时
    private void disableCodeButton() {
        // The handler's first message sets isStop to false, so the phone watcher keeps the button
        // off until STOP.
        handler.sendEmptyMessage(START_TIMER);
    }

    //获取优惠券信息
    private void getCouponsList() {
        // The order price sent with the lookup is unit price times form count, e.g. "100" with two
        // forms gives "200.0".
        float normalPrices = Float.parseFloat(price) * views.size();
        maps.put(ORDER_PRICE, normalPrices + "");
        GsonRequest<CouponListModel> gsonRequest = new GsonRequest<>(this, "http://s.host.example/student/Home/Coupon/getList?" + StringUtils.getStringByMap(maps), CouponListModel.class, new OnHttpRequestCallback<CouponListModel>() {
            @Override
            public void onStart() {
                ProgressDialogUtils.showEmptyDialog(BookOrderActivity.this);
            }

            @Override
            public void onSucceed(CouponListModel result) {
                ProgressDialogUtils.dismissDialog();
                List<CouponListData> list = result.data;
                // When coupons exist, this picks the one with the largest price, keeping the first
                // on ties; prices 5, 20 and 10 select 20. It then shows either the amount or the
                // discount ratio, depending on isCommonCoupon, and requests the discounted total.
                if (list.size() > 0) {
                    coupon_amount = list.size();
                    couponInfo = result.data.get(0);
                    for (int index = 0; index < list.size(); index++) {
                        CouponListData model = list.get(index);
                        if (Float.parseFloat(model.price) > Float.parseFloat(couponInfo.price))
                            couponInfo = list.get(index);
                    }

                    String couponUsedText;
                    if (couponInfo.isCommonCoupon())
                        couponUsedText = "使用一张￥<font color=\"#fcae48\">" + couponInfo.price + "</font>元优惠券";
                    else
                        couponUsedText = "使用一张<font color=\"#fcae48\">" + couponInfo.ratio + "折</font>优惠券";
                    couponUsed.setText(Html.fromHtml(couponUsedText));
                    String couponLeftText = "(还有<font color=\"#fcae48\">" + coupon_amount + "</font>张优惠券可用)";
                    couponLeft.setText(Html.fromHtml(couponLeftText));
                    couponLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToGetCoupon();
                        }
                    });
                    checkOrderPrice();
                } else {
                    couponUsed.setText("暂无可用优惠券");
                    couponLeft.setVisibility(View.INVISIBLE);
                    couponLayout.setOnClickListener(null);
                    resetBottomPrice();
                }
            }

            @Override
            public void onFail(String error) {
                // On failure the coupon section still opens the coupon picker, and the footer
                // shows the local total.
                ProgressDialogUtils.dismissDialog();
                if (!TextUtils.isEmpty(error))
                    ToastUtils.showTextToast(error);
                couponUsed.setText("点击获取优惠券");
                couponLeft.setVisibility(View.VISIBLE);
                couponLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToGetCoupon();
                    }
                });
                resetBottomPrice();
            }
        });
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    @Override
    public void bindData() {

    }

    /**
     * Opens the coupon picker with request code 110, which onActivityResult matches. It passes the
     * class id, the fixed type "1" and the current total of unit price times form count.
     */
    private void jumpToGetCoupon() {
        Intent intent = new Intent(this, CouponsActivity.class);
        intent.putExtra("class_id", classId);
        intent.putExtra("jump_from", 1);
        intent.putExtra("type", "1");
        float normalPrices = Float.parseFloat(price) * views.size();
        intent.putExtra("price", normalPrices + "");
        startActivityForResult(intent, 110);
    }

    private void resetBottomPrice() {
        // Both branches format with two decimals, so 200 is shown as 200.00.
        DecimalFormat df = new DecimalFormat("#0.00");
        // With a server result, the footer shows the pay price in orange, the struck-through sum
        // and the coupon saving. totalPrice takes the server's pay_price string.
        if (checkOrderPriceData != null) {
            totalPrice = checkOrderPriceData.pay_price;
            nowPrice.setText(df.format(Float.parseFloat(checkOrderPriceData.pay_price)));
            normalPrice.setText("￥" + df.format(Float.parseFloat(checkOrderPriceData.sum_price)));
            minusPrice.setText("已减￥" + df.format(Float.parseFloat(checkOrderPriceData.coupon_price)));
            rmbFlag.setText("￥");
            rmbFlag.setTextColor(getResources().getColor(R.color.home_orange));
            nowPrice.setTextColor(getResources().getColor(R.color.home_orange));
        } else {
            Float normalPrices = Float.parseFloat(price) * views.size();
            rmbFlag.setText("￥");
            rmbFlag.setTextColor(getResources().getColor(R.color.action_bar_title_color));
            nowPrice.setText(df.format(normalPrices));
            totalPrice = normalPrices + "";
            normalPrice.setText("");
            minusPrice.setText("");
            rmbFlag.setTextColor(getResources().getColor(R.color.action_bar_title_color));
            nowPrice.setTextColor(getResources().getColor(R.color.action_bar_title_color));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is handled; any other result leaves the coupon and the price
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //优惠券
                case 110:
                    // No data means the user chose no coupon. Both the coupon and the server price
                    // are cleared, so the footer returns to the local total.
                    if (data == null) {
                        couponInfo = null;
                        couponUsed.setText("暂不使用优惠券");
                        couponLeft.setVisibility(View.VISIBLE);
                        couponLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                jumpToGetCoupon();
                            }
                        });
                        checkOrderPriceData = null;
                        resetBottomPrice();
                        break;
                    }
                    try {
                        couponInfo = JsonUtils.getModelByGson(data.getStringExtra("coupon"), CouponListData.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // coupon_amount arrives as a string extra and is parsed to an int for the
                    // counter text.
                    coupon_amount = Integer.parseInt(data.getStringExtra("coupon_amount"));
                    String couponUsedText;
                    if (couponInfo.isCommonCoupon())
                        couponUsedText = "使用一张￥<font color=\"#fcae48\">" + couponInfo.price + "</font>元优惠券";
                    else
                        couponUsedText = "使用一张<font color=\"#fcae48\">" + couponInfo.ratio + "折</font>优惠券";
                    couponUsed.setText(Html.fromHtml(couponUsedText));
                    String couponLeftText = "(还有<font color=\"#fcae48\">" + coupon_amount + "</font>张优惠券可用)";
                    couponLeft.setText(Html.fromHtml(couponLeftText));
                    // Recomputes the total for the chosen coupon and the current head count.
                    checkOrderPrice();
                    break;
            }
        }
    }


    //登录
    private void login() {
        // Clearing maps first means the login query carries only phone and code.
        maps.clear();
        String phones = phoneNo.getText().toString().trim();
        if (phones.equals("")) {
            Toast.makeText(this, R.string.input_mobile, Toast.LENGTH_SHORT).show();
        } else if (!phones.matches("\\d{11}")) {
            Toast.makeText(this, R.string.mobile_number_too_short, Toast.LENGTH_SHORT).show();
        } else {
            maps.put("phone", phones);
            maps.put("code", identifying.getText().toString().trim());
            GsonRequest<LoginModel> gsonRequest = new GsonRequest<>(this, "http://s.host.example/student/Home/Member/login?" + StringUtils.getStringByMap(maps), LoginModel.class, new OnHttpRequestCallback<LoginModel>() {
                @Override
                public void onStart() {
                    ProgressDialogUtils.showEmptyDialog(BookOrderActivity.this);
                }

                @Override
                public void onSucceed(LoginModel result) {
                    ProgressDialogUtils.dismissDialog();
                    // A status of 0 means the server refused the login, and its message is shown.
                    // Otherwise the id, nickname and phone are saved before createOrder runs,
                    // because createOrder reads the stored id and phone.
                    if (result.status == 0)
                        ToastUtils.showTextToast(result.msg);
                    else {
                        PreferenceUtils.saveStudentId(result.data.id);
                        PreferenceUtils.saveNickName(result.data.nick_name);
                        PreferenceUtils.saveStudentPhone(result.data.phone);
                        createOrder();
                    }
                }

                @Override
                public void onFail(String error) {
                    ProgressDialogUtils.dismissDialog();
                    if (!TextUtils.isEmpty(error))
                        ToastUtils.showTextToast(error);
                }
            });
            mQueue.add(gsonRequest.sendGet());
            mQueue.start();
        }
    }

    //获取验证码
    private class MyTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            LogUtils.e(TAG, "doInBackground");
            return HttpUtils.getStringByHttpGet("http://s.host.example/student/Home/Member/getVerificationCode?" + StringUtils.getStringByMap(maps));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ProgressDialogUtils.dismissDialog();
            // Any non-empty response counts as success and starts the countdown. An empty one
            // shows the failure text and leaves the button as it is.
            if (!TextUtils.isEmpty(result)) {
                ToastUtils.showTextToast("获取验证码成功");
                disableCodeButton();
            } else
                ToastUtils.showTextToast(getString(R.string.operation_failed));
        }
    }

    //创建订单
    private void createOrder() {
        // Unlike jumpToNextPage, a single invalid form aborts the whole order here. Each student
        // is built with the stored phone number.
        students.clear();
        //检查学生信息
        for (int i = 0; i < views.size(); i++) {
            if (!views.get(i).checkInfo())
                return;
            students.add(views.get(i).getStudent(PreferenceUtils.getStudentPhone()));
        }
        mapsBook.clear();
        mapsBook.put("student_id", PreferenceUtils.getStudentId());
        mapsBook.put("student_json", new Gson().toJson(students));
        mapsBook.put("class_id", classId);
        // coupon_id is sent only when a coupon is applied.
        if (couponInfo != null)
            mapsBook.put("coupon_id", couponInfo.id);
        mapsBook.put("pay_way", payWay);
        GsonRequest<CreateNewOrderModel> gsonRequest = new GsonRequest<>(this, "http://s.host.example/student/Home/Order/joinClass?" + StringUtils.getStringByMap(mapsBook), CreateNewOrderModel.class, new OnHttpRequestCallback<CreateNewOrderModel>() {
            @Override
            public void onStart() {
                ProgressDialogUtils.showEmptyDialog(BookOrderActivity.this);
            }

            @Override
            public void onSucceed(CreateNewOrderModel result) {
                ProgressDialogUtils.dismissDialog();
                // The returned order code is stored before jumpToNextPage reads it.
                order_code = result.data.order_code;
                jumpToNextPage();
            }

            @Override
            public void onFail(String error) {
                ProgressDialogUtils.dismissDialog();
                if (!TextUtils.isEmpty(error))
                    ToastUtils.showTextToast(error);
            }
        });
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    //人数或优惠券改变时重新计算总价,未使用优惠券时按原价显示
    private void checkOrderPrice() {
        // Without a coupon the footer is drawn locally at once. With one, the server computes the
        // total for that coupon and the head count, and the result is stored before the footer is
        // redrawn.
        if (couponInfo == null)
            resetBottomPrice();
        else {
            checkOrderPrice.put("class_id", classId);
            checkOrderPrice.put("coupon_id", couponInfo.id);
            checkOrderPrice.put("people_num", views.size() + "");
            GsonRequest<CheckOrderPriceModel> gsonRequest = new GsonRequest<>(this, "http://s.host.example/student/Home/Order/clacOrder?" + StringUtils.getStringByMap(checkOrderPrice), CheckOrderPriceModel.class, new OnHttpRequestCallback<CheckOrderPriceModel>() {
                @Override
                public void onStart() {
                    ProgressDialogUtils.showEmptyDialog(BookOrderActivity.this);
                }

                @Override
                public void onSucceed(CheckOrderPriceModel result) {
                    ProgressDialogUtils.dismissDialog();
                    checkOrderPriceData = result.data;
                    resetBottomPrice();
                }

                @Override
                public void onFail(String error) {
                    // On failure checkOrderPriceData keeps its previous value, and the footer is
                    // not redrawn.
                    ProgressDialogUtils.dismissDialog();
                    if (!TextUtils.isEmpty(error))
                        ToastUtils.showTextToast(error);
                }
            });
            mQueue.add(gsonRequest.sendGet());
            mQueue.start();


        }
    }


}
