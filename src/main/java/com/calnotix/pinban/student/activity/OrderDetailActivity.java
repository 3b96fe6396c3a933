/*
 * Shows one order's details, fetched from the server by its order code, and offers the action that
 * fits its status: pay, cancel, request a refund, or confirm and comment. initData reads
 * order_code from the intent, requests the detail, and registers a receiver for the payment
 * success broadcast; onDestroy unregisters it. handleRequest fills the views and picks buttons and
 * visibility from order_status. Cancel and refund each send their own request and close the screen
 * on success, and finish always reports RESULT_OK to the caller.
 */
package com.calnotix.pinban.student.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.OrderDetailModel;
import com.calnotix.pinban.student.model.Student;
import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.ClassDetail;
import com.calnotix.pinban.student.model.submodel.OrderDetail;
import com.calnotix.pinban.student.utils.DialogUtils;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.ShareUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;
import com.calnotix.pinban.student.widget.PayView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends BaseActivity implements CustomActivityMethod, View.OnClickListener {
    private static final String TAG = OrderDetailActivity.class.getSimpleName();
    @InjectView(R.id.home_title)
    TextView homeTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.order_id)
    TextView orderIds;
    @InjectView(R.id.class_name)
    TextView className;
    @InjectView(R.id.teacher_name)
    TextView teacherName;
    @InjectView(R.id.class_position)
    TextView classPosition;
    @InjectView(R.id.student_name)
    TextView studentName;
    @InjectView(R.id.class_start_time)
    TextView classStartTime;
    @InjectView(R.id.bottom_btn)
    Button bottomBtn;
    @InjectView(R.id.order_status)
    TextView orderStatus;
    @InjectView(R.id.call_teacher)
    TextView callTeacher;
    @InjectView(R.id.student_phone)
    TextView studentPhone;
    @InjectView(R.id.total_price)
    TextView totalPrice;
    @InjectView(R.id.class_coupon_price)
    TextView classCouponPrice;
    @InjectView(R.id.pay_view)
    PayView payView;
    @InjectView(R.id.cancel_order)
    TextView cancelOrder;
    @InjectView(R.id.red_purse)
    ImageView redPurse;

    private String class_type;
    private String mPrice;
    private String mClassName;
    private String mTeachingTime;
    private String mTeacherPhone;
    private String mTeacherName;
    private String mStudentPhone;
    private String mStudentName;
    private String mClassAddress;
    private ClassDetail mClassDetail;

    /**
     * Query parameters for the detail request; it holds only order_code.
     */
    private Map<String, String> map = new HashMap<>();
    private String mOrderId;
    private String mObjectString;
    /**
     * The loaded order, read later by the click handlers that handleRequest sets.
     */
    private OrderDetail detail;
    /**
     * Order code from the launching intent, reused by cancel, refund and the payment success
     * broadcast.
     */
    private String orderCode;
    private Map<String, String> payMap = new HashMap<>();
    private int organizationId;
    /**
     * Kept between calls, so each put overwrites the same keys rather than adding new ones.
     */
    private Map<String, String> cancelMap = new HashMap<>();
    private Map<String, String> refundMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Binding must come before initUI and initData, because they touch the bound views.
        ButterKnife.inject(this);
        initUI();
        initData();
        initListener();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        // The toolbar's own title is blanked; homeTitle shows the heading "order details" instead.
        toolbar.setTitle("");
        homeTitle.setText("订单详情");
        setSupportActionBar(toolbar);
        // setSupportActionBar has to run first, or getSupportActionBar returns null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.this.onBackPressed();
            }
        });
        // Every later request and the success broadcast key off this intent extra.
        orderCode = getIntent().getStringExtra("order_code");
        map.put("order_code", orderCode);
        getOrderDetail();
        // Registered here and unregistered in onDestroy. The two must stay paired, since
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        IntentFilter intentFilter = new IntentFilter("com.pay.success.action");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Fetches the order by code with a GET request. A progress dialog shows from start until
     * success or failure. A failure shows its message as a toast only when the message is
     * non-empty, and success hands the parsed model to handleRequest.
     */
    private void getOrderDetail() {
        GsonRequest<OrderDetailModel> gsonRequest = new GsonRequest<OrderDetailModel>(this, "http://api.example/student/Home/Order/getDetail?"
                + StringUtils.getStringByMap(map), OrderDetailModel.class, new OnHttpRequestCallback<OrderDetailModel>() {
            @Override
            public void onStart() {
                ProgressDialogUtils.showEmptyDialog(OrderDetailActivity.this);
            }

            @Override
            public void onSucceed(OrderDetailModel result) {
                ProgressDialogUtils.dismissDialog();
                handleRequest(result);
            }

            @Override
            public void onFail(String error) {
                ProgressDialogUtils.dismissDialog();
                if (!TextUtils.isEmpty(error))
                    ToastUtils.showTextToast(error);
            }
        });
        // Queues the request and starts mQueue; the callbacks above then run with the response.
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    /**
     * Fills every view from model.data and wires the buttons for the current status. model.data
     * and order_status must be non-null, because the equals call and the switch would otherwise
     * throw NullPointerException. Each call sets the listeners again, replacing earlier ones.
     */
    public void handleRequest(OrderDetailModel model) {
        detail = model.data;
        mOrderId = detail.id;
        orderIds.setText(detail.order_code);
        className.setText(detail.class_name);
        // teacher_name is written only when non-empty; otherwise the label keeps its layout text.
        if (!TextUtils.isEmpty(detail.teacher_name)) {
            teacherName.setText(detail.teacher_name);
        }
        class_type = detail.teacher_type;
        classPosition.setText(detail.training_address);
        // Appending "000" as text multiplies training_time by 1000 before parsing, so "1500000000"
        // becomes 1500000000000. An empty or non-numeric value makes parseLong throw
        // NumberFormatException.
        classStartTime.setText(StringUtils.encodeTime(Long.parseLong(detail.training_time + "000")));
        totalPrice.setText(detail.price);
        List<Student> lists = model.data.training_student;
        // Names are joined with a trailing comma that is then cut off: students A and B give
        // "A,B," and then "A,B". Only the first student's phone is shown.
        if (lists != null && lists.size() > 0) {
            String name = "";
            for (int i = 0; i < lists.size(); i++) {
                name = name + lists.get(i).name + ",";
            }
            if (!TextUtils.isEmpty(name)) {
                studentName.setText(name.substring(0, name.length() - 1));
            }
            studentPhone.setText(lists.get(0).phone);
        }
        // The discount is total_price minus price, subtracted in BigDecimal so the subtraction
        // itself has no binary rounding. For example, "100.00" minus "80.00" gives 20.0 and the
        // text "已优惠￥20.0元" (saved ¥20.0), while zero or a negative result leaves the label
        // untouched. Both strings must parse as numbers, or the constructor throws.
        BigDecimal b1 = new BigDecimal(detail.total_price);
        BigDecimal b2 = new BigDecimal(detail.price);
        double coupon_price = b1.subtract(b2).doubleValue();

        if (coupon_price > 0) {
            classCouponPrice.setText("已优惠￥" + coupon_price + "元");
        }
        if (detail.order_status.equals("1")) {   //  只有待付款显示取消订单
            cancelOrder.setVisibility(View.VISIBLE);
            // Cancel asks for confirmation first and calls cancelOrder only on the positive
            // button.
            cancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MaterialDialog.ButtonCallback callback = new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            cancelOrder();
                        }
                    };
                    DialogUtils.defaultMaterialDialog(OrderDetailActivity.this, "提示", "确认取消订单？", callback);
                }
            });
        } else {
            cancelOrder.setVisibility(View.GONE);
        }
        // The cases follow the string resources: 1 unpaid, 2 in service, 3 awaiting comment, 4
        // over, 5 refunding, 6 refunded, 7 cancelled. Any other code hides the status text and the
        // pay view.
        switch (detail.order_status) {
            case "1":
                orderStatus.setText(getString(R.string.state_unpay));
                orderStatus.setTextColor(getResources().getColor(R.color.state_unpay));
                payView.setVisibility(View.VISIBLE);
                bottomBtn.setText("马上支付");
                bottomBtn.setVisibility(View.VISIBLE);
                bottomBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // PayView gets this order's code and class name right before doPay, so the
                        // payment is for this order.
                        payView.setInitData(detail.order_code,detail.class_name);
                        payView.doPay();
                    }
                });
                redPurse.setVisibility(View.GONE);
                break;
            case "2":
                orderStatus.setText(getString(R.string.state_service));
                orderStatus.setTextColor(getResources().getColor(R.color.state_service));
                payView.setVisibility(View.GONE);
                bottomBtn.setText("申请退款");
                bottomBtn.setVisibility(View.VISIBLE);
                bottomBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The refund request is sent only after the user confirms the dialog.
                        MaterialDialog.ButtonCallback callback = new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                doRefund();
                            }
                        };
                        DialogUtils.defaultMaterialDialog(OrderDetailActivity.this, "提示", "确认申请退款", callback);
                    }
                });
                redPurse.setVisibility(View.VISIBLE);
                break;
            case "3":
                orderStatus.setText(getString(R.string.state_uncomment));
                orderStatus.setTextColor(getResources().getColor(R.color.state_uncomment));
                payView.setVisibility(View.GONE);
                bottomBtn.setText("确认完成并评价");
                bottomBtn.setVisibility(View.VISIBLE);
                bottomBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderDetailActivity.this, CommentDetailActivity.class);

                        intent.putExtra("order_id", mOrderId);
                        intent.putExtra("order_code", detail.order_code);
                        intent.putExtra("organization_id", organizationId);
                        // Request code 103 lets onActivityResult close this screen once the
                        // comment screen returns RESULT_OK.
                        startActivityForResult(intent, 103);
                    }
                });
                redPurse.setVisibility(View.VISIBLE);
                break;
            case "4":
                orderStatus.setText(getString(R.string.state_over));
                orderStatus.setTextColor(getResources().getColor(R.color.state_over));
                payView.setVisibility(View.GONE);
                redPurse.setVisibility(View.VISIBLE);
                break;
            case "5":
                orderStatus.setText(getString(R.string.state_refunding));
                orderStatus.setTextColor(getResources().getColor(R.color.state_refunding));
                payView.setVisibility(View.GONE);
                redPurse.setVisibility(View.GONE);
                break;
            case "6":
                orderStatus.setText(getString(R.string.state_refund));
                orderStatus.setTextColor(getResources().getColor(R.color.state_refunded));
                payView.setVisibility(View.GONE);
                redPurse.setVisibility(View.GONE);
                break;
            case "7":
                orderStatus.setText(getString(R.string.state_cancle));
                payView.setVisibility(View.GONE);   // 订单被取消 付款按钮隐藏
                orderStatus.setTextColor(getResources().getColor(R.color.state_cancle));
                redPurse.setVisibility(View.GONE);
                break;
            default:
                payView.setVisibility(View.GONE);
                orderStatus.setVisibility(View.INVISIBLE);
                redPurse.setVisibility(View.GONE);
                break;
        }
        // This runs after the switch, so an empty coupon_red_code hides redPurse even for statuses
        // 2, 3 and 4, which made it visible.
        if (TextUtils.isEmpty(detail.coupon_red_code)) {
            redPurse.setVisibility(View.GONE);
        }
        // Without a teacher phone, the label keeps its layout text and gets no click handler.
        if (!TextUtils.isEmpty(detail.teacher_phone)) {
            callTeacher.setText(detail.teacher_phone);
            callTeacher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.callUser(OrderDetailActivity.this, detail.teacher_phone);
                }
            });
        }
        // Set whatever the status, but it only fires while redPurse is visible, which needs a
        // non-empty coupon_red_code.
        redPurse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.showShareRedDialog(OrderDetailActivity.this, detail.class_id, detail.coupon_red_code, 0, "2");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request 103 closes this screen; other results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103:   //  评价成功后关闭当前页面
                    finish();
                    break;
            }
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void bindData() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void finish() {
        // Every exit through finish, including after cancel, refund or comment, returns RESULT_OK
        // to whoever started this screen.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * On the payment success broadcast, opens the success screen for orderCode with order_type "1"
     * and leaves this screen open underneath.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.pay.success.action")) {   // 支付成功后跳转到成功页面
                Intent jumpToSuccessIntent = new Intent(OrderDetailActivity.this, BookOrderSuccessActivity.class);
                jumpToSuccessIntent.putExtra("order_code", orderCode);    //  订单编号
                jumpToSuccessIntent.putExtra("order_type", "1");
                startActivity(jumpToSuccessIntent);
            }
        }
    };

    /**
     * Sends order_code and the stored student id to cancel the order. On success the screen closes
     * with RESULT_OK; on failure it stays open and any non-empty message is shown as a toast.
     */
    private void cancelOrder() {
        cancelMap.put("order_code", orderCode);
        cancelMap.put("student_id", PreferenceUtils.getStudentId());
        GsonRequest<BaseModel> gsonRequest = new GsonRequest<BaseModel>(this, "http://api.example/student/Home/Order/cancelOrder?"
                + StringUtils.getStringByMap(cancelMap), BaseModel.class, new OnHttpRequestCallback<BaseModel>() {
            @Override
            public void onStart() {
                ProgressDialogUtils.showEmptyDialog(OrderDetailActivity.this);
            }

            @Override
            public void onSucceed(BaseModel result) {
                ProgressDialogUtils.dismissDialog();
                finish();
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

    /**
     * Requests a refund with order_code only. The response is parsed as an order detail but not
     * used, and success just closes the screen.
     */
    private void doRefund() {
        refundMap.put("order_code", orderCode);
        GsonRequest<OrderDetailModel> gsonRequest = new GsonRequest<OrderDetailModel>(this, "http://api.example/student/Home/Refund?"
                + StringUtils.getStringByMap(refundMap), OrderDetailModel.class, new OnHttpRequestCallback<OrderDetailModel>() {
            @Override
            public void onStart() {
                ProgressDialogUtils.showEmptyDialog(OrderDetailActivity.this);
            }

            @Override
            public void onSucceed(OrderDetailModel result) {
                ProgressDialogUtils.dismissDialog();
                finish();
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
