/*
 * Shows the details of a classroom booking order, built entirely from strings passed in the
 * launching Intent, and offers actions that depend on the order's status. onCreate binds the views
 * and then calls initData, which reads every extra, fills the classroom and order sections, and
 * wires the buttons for the current status. initData also registers a broadcast receiver, which
 * onDestroy unregisters. Cancel and refund each send a GET request through mQueue, show a progress
 * dialog while it runs, and close the activity on success. Paying is handed to PayView; a later
 * payment-success broadcast opens BookOrderSuccessActivity.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.OrderDetailModel;
import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.Facilities;
import com.calnotix.pinban.student.model.submodel.FacilitiesList;
import com.calnotix.pinban.student.utils.DialogUtils;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.JsonUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.ShareUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;
import com.calnotix.pinban.student.widget.PayView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassroomOrderDetailActivity extends BaseActivity implements CustomActivityMethod{
    private static final String TAG = ClassroomOrderDetailActivity.class.getSimpleName();

    /**
     * Bound by ButterKnife.inject in onCreate, so these views are null until that call and nothing
     * may touch them earlier.
     */
    @InjectView(R.id.home_title)
    TextView homeTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.text_title1)
    TextView textTitle1;
    @InjectView(R.id.text_content1)
    TextView textContent1;
    @InjectView(R.id.linearlayout1)
    LinearLayout linearlayout1;
    @InjectView(R.id.text_title2)
    TextView textTitle2;
    @InjectView(R.id.text_content2)
    TextView textContent2;
    @InjectView(R.id.linearlayout2)
    LinearLayout linearlayout2;
    @InjectView(R.id.text_title3)
    TextView textTitle3;
    @InjectView(R.id.text_content3)
    TextView textContent3;
    @InjectView(R.id.linearlayout3)
    LinearLayout linearlayout3;
    @InjectView(R.id.text_title4)
    TextView textTitle4;
    @InjectView(R.id.text_content4)
    TextView textContent4;
    @InjectView(R.id.linearlayout4)
    LinearLayout linearlayout4;
    @InjectView(R.id.content1)
    TextView content1;
    @InjectView(R.id.framelayout1)
    FrameLayout framelayout1;
    @InjectView(R.id.content2)
    TextView content2;
    @InjectView(R.id.framelayout2)
    FrameLayout framelayout2;
    @InjectView(R.id.content3)
    TextView content3;
    @InjectView(R.id.framelayout3)
    FrameLayout framelayout3;
    @InjectView(R.id.content4)
    TextView content4;
    @InjectView(R.id.framelayout4)
    FrameLayout framelayout4;
    @InjectView(R.id.content5)
    TextView content5;
    @InjectView(R.id.framelayout5)
    FrameLayout framelayout5;
    @InjectView(R.id.content6)
    TextView content6;
    /**
     * Declared as a LinearLayout, so the view with this id in the layout must be a LinearLayout or
     * the injected cast fails.
     */
    @InjectView(R.id.framelayout6)
    LinearLayout framelayout6;

    @InjectView(R.id.book_order_time)
    TextView bookOrderTime;
    @InjectView(R.id.book_order_no)
    TextView bookOrderNo;
    @InjectView(R.id.order_flag)
    TextView orderFlag;
    @InjectView(R.id.book_order_price)
    TextView bookOrderPrice;
    @InjectView(R.id.book_order_coupon)
    TextView bookOrderCoupon;
    @InjectView(R.id.btn)
    Button btn;

    @InjectView(R.id.pay_view)
    PayView payView;
    @InjectView(R.id.red_purse)
    ImageView redPurse;
    @InjectView(R.id.cancel_order)
    TextView cancelOrder;
    @InjectView(R.id.cancel_order_copy)
    TextView cancelOrderCopy;

    /**
     * Raw Intent extras, all kept as strings, including times in seconds and prices; each is
     * parsed only where it is displayed or used.
     */
    private String remarks;
    private String title;
    private String course_name;
    private String start_time;
    private String end_time;
    private String classroom_price;
    private String classroom_address;
    private String service_tel;
    private String max_num;
    private String number;
    private String facilities;
    private String facilitiess;
    private String order_code;
    private String create_time;
    private String price;
    private String total_price ;
    private String coupon_price;
    private String coupon_red_code;
    private String order_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom_order_detail);
        // Must run before initData, which writes to the injected views straight away.
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    @Override
    public void initUI() {
    }

    @Override
    public void initData() {
        // The launcher must supply start_time, end_time, create_time, price, total_price,
        // order_status, facilities and facilitiess: they are parsed or dereferenced below without
        // null checks, and getStringExtra returns null for a missing key.
        Intent intent = getIntent();
        max_num =  intent.getStringExtra("max_num");
        number = intent.getStringExtra("number");
        facilities = intent.getStringExtra("facilities");
        facilitiess = intent.getStringExtra("facilitiess");
        remarks = intent.getStringExtra("remarks");
        title = intent.getStringExtra("title");
        course_name = intent.getStringExtra("course_name");
        start_time = intent.getStringExtra("start_time");
        end_time = intent.getStringExtra("end_time");
        classroom_price = intent.getStringExtra("classroom_price");
        service_tel = intent.getStringExtra("service_tel");
        classroom_address = intent.getStringExtra("classroom_address");
        create_time = intent.getStringExtra("create_time");
        order_code = intent.getStringExtra("order_code");
        price = intent.getStringExtra("price");
        total_price = intent.getStringExtra("total_price");
        coupon_price = intent.getStringExtra("coupon_price");
        order_status = intent.getStringExtra("order_status");
        coupon_red_code = intent.getStringExtra("coupon_red_code");
        // The toolbar's own title is blanked because homeTitle shows the title text instead.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        homeTitle.setText(title);

        // Facility names, in the order of the flags in the legacy "facilities" array
        List<String> facility = new ArrayList<>();
        facility.add("黑板");
        facility.add("投影仪");
        facility.add("摄像头");
        facility.add("空调");
        facility.add("饮水机");
        facility.add("钢琴");
        facility.add("镜子");
        facility.add("木地板");
        facility.add("灯光");
        facility.add("音响");
        facility.add("橡胶地板");

        // Collects facility names separated by spaces; the result keeps a trailing space, and an
        // empty result later shows the placeholder.
        String flag = "";
        // The facilitiess JSON is used when its list has entries; otherwise the code falls back to
        // the flag array in facilities.
        FacilitiesList facilitiesList = JsonUtils.getModelByGson(facilitiess, FacilitiesList.class);
        if(facilitiesList.facilitiesList.size()>0){
            for(int i=0;i<facilitiesList.facilitiesList.size();i++){
                Facilities fac = facilitiesList.facilitiesList.get(i);
                flag += fac.title + " ";
            }
        }else{
            // Drops the first and last characters (the brackets) and splits on commas, so the
            // string needs at least two characters. For example, ["1","0","1"] gives the names at
            // index 0 and 2.
            String facilitiesString = facilities.substring(1,facilities.length()-1);
            String[] facilitiesArray = facilitiesString.split(",");
            for(int i=0;i<facilitiesArray.length;i++){
                // Elements are compared with their quotes included, so a bare 1 or an element with
                // a space after the comma does not count. The array may hold at most as many
                // elements as the facility list, or get(i) throws.
                if(facilitiesArray[i].equals("\"1\"")){
                    flag += facility.get(i)+" ";
                }
            }
        }
        // An empty or null value shows the placeholder; otherwise the count gets a unit suffix.
        textContent1.setText(TextUtils.isEmpty(max_num) ? "暂无" : max_num+"人");
        textContent2.setText(TextUtils.isEmpty(number) ? "暂无" : number+"套");
        textContent3.setText(TextUtils.isEmpty(flag) ? "暂无" : flag);
        textContent4.setText(TextUtils.isEmpty(remarks) ? "暂无" : remarks);
        content1.setText(course_name+"教室");
        // Appending "000" turns seconds into milliseconds as text; for example, "1500000000"
        // becomes 1500000000000 before formatting.
        content2.setText(StringUtils.encodeTime(Long.parseLong(start_time+"000")));
        // The end time is shown as a date from encodeTime2 followed by the clock part, which is
        // passed through encodeTime3 and then getEncodeTimeAfter30.
        String dateTime = end_time+"000";
        String date = StringUtils.encodeTime2(dateTime);
        String hourString2 = StringUtils.getEncodeTimeAfter30(StringUtils.encodeTime3(dateTime));
        String timeString = date + " " + hourString2;
        content3.setText(timeString);
        // The classroom price is labelled as a rate per 30 minutes.
        content4.setText("￥"+classroom_price + "/30分钟");
        content5.setText(service_tel);
        content6.setText(classroom_address);

        bookOrderTime.setText(StringUtils.encodeTime(Long.parseLong(create_time+"000")));
        bookOrderNo.setText("订单号 "+order_code);
        bookOrderPrice.setText(price);
        // The discount is total_price minus price, done in BigDecimal so decimal strings subtract
        // exactly. For example, "50.00" minus "45.50" gives 4.5 and the label reads 已优惠￥4.5元.
        BigDecimal b1 = new BigDecimal(total_price);
        BigDecimal b2 = new BigDecimal(price);
        double coupon_price = b1.subtract(b2).doubleValue();
        // When there is no positive discount, the label keeps whatever text the layout gives it.
        if(coupon_price>0){
            bookOrderCoupon.setText("已优惠￥"+coupon_price+"元");
        }

        // Tapping the phone row hands service_tel to DialogUtils.callUser.
        framelayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.callUser(ClassroomOrderDetailActivity.this,service_tel);
            }
        });

        // Only status "1" gets a cancel action; the copy view is made INVISIBLE here so it still
        // takes up its space, while other statuses remove both with GONE.
        if(order_status.equals("1")){
            cancelOrder.setVisibility(View.VISIBLE);
            cancelOrderCopy.setVisibility(View.INVISIBLE);
            cancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // cancelOrder runs only from the dialog's positive button, so each cancel
                    // needs a confirmation.
                    MaterialDialog.ButtonCallback callback = new MaterialDialog.ButtonCallback() {

                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            cancelOrder();
                        }

                    };
                    DialogUtils.defaultMaterialDialog(ClassroomOrderDetailActivity.this, "提示", "确认取消订单？", callback);

                }
            });
        }else{
            cancelOrder.setVisibility(View.GONE);
            cancelOrderCopy.setVisibility(View.GONE);
        }
        // Status picks what appears at the bottom: "1" shows PayView and a pay button, "2" shows a
        // refund button and the red purse, "3" and "4" hide the button and PayView, and "7" hides
        // all three.
        switch (order_status){
            case "1":
                payView.setVisibility(View.VISIBLE);
                btn.setText("马上支付");
                btn.setBackgroundColor(getResources().getColor(R.color.green_text));
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // PayView gets the order code and title before doPay, so each payment uses
                        // this order.
                        payView.setInitData(order_code, title);
                        payView.doPay();
                    }
                });
                redPurse.setVisibility(View.GONE);
                break;
            case "2":
                payView.setVisibility(View.GONE);
                btn.setText("申请退款");
                btn.setBackgroundColor(getResources().getColor(R.color.green_text));
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MaterialDialog.ButtonCallback callback = new MaterialDialog.ButtonCallback() {

                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                // The refund request is sent only after the user confirms.
                                doRefund();
                            }

                        };
                        DialogUtils.defaultMaterialDialog(ClassroomOrderDetailActivity.this, "提示", "确认申请退款", callback);
                    }
                });
                redPurse.setVisibility(View.VISIBLE);
                break;
            // "3" falls through to "4", so both statuses share the same view setup.
            case "3":
            case "4":
                redPurse.setVisibility(View.VISIBLE);
                btn.setVisibility(View.GONE);
                payView.setVisibility(View.GONE);
                break;
            case "7":
                payView.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                redPurse.setVisibility(View.GONE);
                break;
            // Unlike "7", this branch leaves payView at the visibility the layout gives it.
            default:
                redPurse.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                break;
        }

        // Runs after the switch so that a missing red code hides the purse even for statuses "2",
        // "3" and "4".
        if(TextUtils.isEmpty(coupon_red_code)){
            redPurse.setVisibility(View.GONE);
        }


        // The listener is attached for every status but can only fire while the purse is visible.
        redPurse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.showShareClassroomRedDialog(ClassroomOrderDetailActivity.this,coupon_red_code,0,"2");
            }
        });
        // Registered on every initData call and paired with the unregister in onDestroy.
        IntentFilter intentFilter = new IntentFilter("com.pay.success.action");
        registerReceiver(receiver,intentFilter);
    }

    /**
     * Takes the hour before the first colon, adds one and zero-pads it: "09:30" gives "10:00" and
     * "8:15" gives "09:00". It does not wrap, so "23:10" gives "24:00", and a string with no colon
     * makes substring throw.
     */
    public String getEncodeTime00(String time) {
        int hour = Integer.parseInt(time.substring(0, time.indexOf(":")));
        hour++;
        String hourString = "";
        if (hour < 10) {
            hourString += "0";
        }
        hourString += hour + ":00";

        return hourString;
    }

    @Override
    public void initListener() {
        // The toolbar's back arrow acts like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void bindData() {

    }

    /**
     * Opens the success screen with this order's code and order_type "2"; this activity stays on
     * the back stack.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.pay.success.action")) {
                Intent jumpToSuccessIntent = new Intent(ClassroomOrderDetailActivity.this,BookOrderSuccessActivity.class);
                jumpToSuccessIntent.putExtra("order_code",order_code);
                jumpToSuccessIntent.putExtra("order_type", "2");
                startActivity(jumpToSuccessIntent);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the receiver cannot fire on a destroyed activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Reused across calls; put overwrites, so repeated cancels always send the same two
     * parameters.
     */
    private Map<String,String> cancelMap = new HashMap<>();

    private void cancelOrder(){
        cancelMap.put("order_code",order_code);
        cancelMap.put("student_id",PreferenceUtils.getStudentId());
        // The parameters are appended to the URL as a query string by StringUtils.getStringByMap.
        // Any success callback closes the screen without reading the returned model.
        GsonRequest<BaseModel> gsonRequest = new GsonRequest<BaseModel>(this, "http://s.app.example/student/Home/Order/cancelOrder?" + StringUtils.getStringByMap(cancelMap), BaseModel.class, new OnHttpRequestCallback<BaseModel>() {
            @Override
            public void onStart() {
                ProgressDialogUtils.showEmptyDialog(ClassroomOrderDetailActivity.this);
            }

            @Override
            public void onSucceed(BaseModel result) {
                ProgressDialogUtils.dismissDialog();
                ClassroomOrderDetailActivity.this.finish();
            }

            @Override
            public void onFail(String error) {
                ProgressDialogUtils.dismissDialog();
                // An empty or null error message closes the progress dialog without showing a
                // toast.
                if(!TextUtils.isEmpty(error)) {
                    ToastUtils.showTextToast(error);
                }
            }
        });
        // mQueue comes from BaseActivity; the request is queued first and then the queue is
        // started.
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    /**
     * A refund sends only order_code, with no student_id, unlike cancel.
     */
    private Map<String, String> refundMap = new HashMap<>();
    private void doRefund() {
        refundMap.put("order_code",order_code);
        // The response is parsed as OrderDetailModel, but on success the screen is simply closed.
        GsonRequest<OrderDetailModel> gsonRequest = new GsonRequest<OrderDetailModel>(this, "http://s.app.example/student/Home/Refund?" + StringUtils.getStringByMap(refundMap), OrderDetailModel.class, new OnHttpRequestCallback<OrderDetailModel>() {
            @Override
            public void onStart() {
                ProgressDialogUtils.showEmptyDialog(ClassroomOrderDetailActivity.this);
            }

            @Override
            public void onSucceed(OrderDetailModel result) {
                ProgressDialogUtils.dismissDialog();
                ClassroomOrderDetailActivity.this.finish();
            }

            @Override
            public void onFail(String error) {
                ProgressDialogUtils.dismissDialog();
                if(!TextUtils.isEmpty(error)) {
                    ToastUtils.showTextToast(error);
                }
            }
        });
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

}
