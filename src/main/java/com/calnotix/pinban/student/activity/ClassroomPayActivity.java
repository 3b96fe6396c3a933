/*
 * Shows the time slots and price of a classroom booking, lets the user pick a coupon, asks the
 * server for the discounted total, then creates an order and starts payment. onCreate binds the
 * views, then initData reads the booking from the Intent extras and calls getCouponsList; when
 * that succeeds it calls checkOrderPrice, whose reply feeds resetBottomPrice. A coupon picked in
 * CouponsActivity comes back through onActivityResult and runs the price check again. Pressing
 * submit calls bookClassroom, which stores order_code and passes it to payView; a
 * "com.pay.success.action" broadcast then opens BookOrderSuccessActivity with that code.
 */
package com.calnotix.pinban.student.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.CheckOrderPriceModel;
import com.calnotix.pinban.student.model.CouponListModel;
import com.calnotix.pinban.student.model.CreateNewOrderModel;
import com.calnotix.pinban.student.model.submodel.CouponListData;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.JsonUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;
import com.calnotix.pinban.student.widget.PayView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassroomPayActivity extends BaseActivity implements CustomActivityMethod {
    private final static String TAG=ClassroomPayActivity.class.getSimpleName();

    @InjectView(R.id.coupon_used)
    TextView couponUsed;
    @InjectView(R.id.coupon_left)
    TextView couponLeft;
    @InjectView(R.id.coupon_layout)
    LinearLayout couponLayout;
    @InjectView(R.id.classroom_address)
    TextView classroomAddress;
    @InjectView(R.id.classroom_time)
    TextView classroomTime;
    /**
     * Replaced in initData by the "classroom_time" extra. Each entry is the start of one slot, and
     * the list is used for the display text, for use_num in the price check, for the fallback
     * total and for time_json.
     */
    private ArrayList<String> classroomTimeList=new ArrayList<>();
    @InjectView(R.id.rmb_flag)
    TextView rmbFlag;
    @InjectView(R.id.now_price)
    TextView nowPrice;
    @InjectView(R.id.minus_price)
    TextView minusPrice;
    @InjectView(R.id.normal_price)
    TextView normalPrice;
    @InjectView(R.id.submit)
    TextView submit;
    @InjectView(R.id.bottom)
    LinearLayout bottom;
    @InjectView(R.id.home_title)
    TextView homeTitle;
    @InjectView(R.id.home_sub_title)
    TextView homeSubTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.pay_view)
    PayView payView;

    private String price;
    private String address;
    private String name;
    private String type;
    private String classroomId;
    /**
     * Number of coupons in the last list reply, shown in couponLeft; picking a coupon in
     * CouponsActivity does not change it.
     */
    private int coupon_amount;
    /**
     * Coupon currently applied; null means none, in which case the buy request sends no coupon_id
     * and the price check sends an empty one.
     */
    private CouponListData couponInfo;
    /**
     * Set when the buy request succeeds and read by the receiver, so the success screen gets the
     * code of the latest order.
     */
    private String order_code;
    /**
     * Registered in initData and unregistered in onDestroy; on the pay-success action it opens the
     * success screen with the current order_code and order type "2".
     */
    BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.pay.success.action")){
                Intent intent1=new Intent(ClassroomPayActivity.this,BookOrderSuccessActivity.class);
                intent1.putExtra("order_code",order_code);
                intent1.putExtra("order_type","2");
                startActivity(intent1);
            }
        }
    };
    /**
     * The query maps are fields that are reused on every call, so keys from earlier requests stay
     * in them unless they are overwritten or removed.
     */
    private Map<String,String> maps=new HashMap<>();
    private Map<String,String> classroomMaps=new HashMap<>();
    private Map<String,String> checkClassroomOrderPrice=new HashMap<>();
    /**
     * Last server price check. It is null until a check succeeds, and again after the user drops
     * the coupon; null makes resetBottomPrice fall back to the local total.
     */
    private CheckOrderPriceModel.CheckOrderPrice checkOrderPriceData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom_pay);
        // Injection must run before initData, which writes to the injected views.
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        price=getIntent().getStringExtra("classroom_price");
        address=getIntent().getStringExtra("classroom_address");
        classroomTimeList=getIntent().getStringArrayListExtra("classroom_time");
        name=getIntent().getStringExtra("classroom_name");
        type=getIntent().getStringExtra("classroom_type");
        classroomId=getIntent().getStringExtra("classroom_id");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        // The strike-through marks normalPrice as the sum before the discount.
        normalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        homeTitle.setText(name);
        homeSubTitle.setText(type+"·"+"￥"+price+"/30分钟");
        classroomAddress.setText(address);
        String timeString="";
        // Builds one line per slot. Three zeros are appended to the start value (the number times
        // 1000) before it is formatted into a date and an hour, and the end of the slot is that
        // hour plus 30 minutes.
        for (int i=0;i<classroomTimeList.size();i++){
            String dateTime=classroomTimeList.get(i)+"000";
            String date= StringUtils.encodeTime2(dateTime);
            String hour=StringUtils.encodeTime3(dateTime);
            String hour2=getEncodeTimeAfter30(hour);
            timeString=timeString+date+"  "+hour+"-"+hour2+"\n";
        }
        classroomTime.setText(timeString);
        // Must run after classroomTimeList is set, because its success path runs checkOrderPrice,
        // which reads the size of the list.
        getCouponsList();
        IntentFilter filter=new IntentFilter("com.pay.success.action");
        registerReceiver(receiver,filter);
    }

    /**
     * Adds 30 minutes to an "HH:mm" string and assumes the minutes are 0 or 30: "09:00" gives
     * "09:30", while any nonzero minute moves to the next hour, so "09:30" gives "10:00". Hours
     * below 10 are zero-padded.
     */
    public String getEncodeTimeAfter30(String content){
        int h=Integer.parseInt(content.substring(0,content.indexOf(":")));
        int m=Integer.parseInt(content.substring(content.indexOf(":")+1));
        String mString="";
        if(m==0){
            mString=":30";
        }else{
            h=h+1;
            mString=":00";
        }
        String hString="";
        if(h<10){
            hString="0"+h;
        }else{
            hString=String.valueOf(h);
        }

        return hString+mString;
    }

    /**
     * Moves to the start of the next hour and ignores the minutes: "08:15" gives "09:00" and
     * "11:40" gives "12:00".
     */
    public String getEncodeTime00(String content){
        int h=Integer.parseInt(content.substring(0,content.indexOf(":")));
        h=h+1;
        String hString="";
        if(h<10){
            hString="0";
        }
        return hString+h+":00";
    }

    @Override
    public void initListener() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookClassroom();
            }
        });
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
     * Loads the usable coupons for this classroom, sending the student phone, status "1" and type
     * "2". It fills the coupon row and sets couponInfo to the best coupon before the price check
     * runs.
     */
    private void getCouponsList() {
        maps.put("student_phone",PreferenceUtils.getStudentPhone());
        maps.put("classroom_id", classroomId);
        maps.put("coupon_status","1");
        maps.put("type","2");
        GsonRequest<CouponListModel> gsonRequest = new GsonRequest<CouponListModel>(this, "http://api.example/student/Home/Coupon/getList?" + StringUtils.getStringByMap(maps), CouponListModel.class, new OnHttpRequestCallback<CouponListModel>() {

            @Override
            public void onStart() {
                ProgressDialogUtils.showEmptyDialog(ClassroomPayActivity.this);
            }

            @Override
            public void onSucceed(CouponListModel result) {
                ProgressDialogUtils.dismissDialog();
                List<CouponListData> list = result.data;
                // Selects the coupon with the highest parsed price. The comparison is strictly
                // greater, so among equal prices the earliest one stays; for example, prices 5,
                // 10, 10 pick the first 10.
                if (list.size() > 0) {
                    coupon_amount = list.size();
                    couponInfo=result.data.get(0);
                    for(int i=0;i<list.size();i++){
                        CouponListData model=list.get(i);
                        if(Float.parseFloat(model.price)>Float.parseFloat(couponInfo.price)){
                            couponInfo=list.get(i);
                        }
                    }
                    String text1= null;
                    // Common coupons show an amount and other coupons show a discount ratio;
                    // onActivityResult builds the same text.
                    if(couponInfo.isCommonCoupon()){
                        text1="使用一张￥<font color=\"#fcae48\">"+couponInfo.price+"</font>元优惠券";
                    }else{
                        text1="使用一张<font color=\"#fcae48\">"+couponInfo.ratio+"折</font>优惠券";
                    }
                    couponUsed.setText(Html.fromHtml(text1));
                    String text2="(还有<font color=\"#fcae48\">"+coupon_amount+"</font>张优惠券可用)";
                    couponLeft.setText(Html.fromHtml(text2));
                    couponLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToGetCoupon();
                        }
                    });
                } else {
                    couponUsed.setText("暂无可用优惠券");
                    couponLeft.setVisibility(View.INVISIBLE);
                    couponLayout.setOnClickListener(null);
                }
                // Runs after either branch, so the bottom bar reflects the chosen coupon or the
                // lack of one.
                checkOrderPrice();
            }

            @Override
            public void onFail(String error) {
                ProgressDialogUtils.dismissDialog();
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.showTextToast(error);
                }
                couponUsed.setText("点击获取优惠券");
                couponLeft.setVisibility(View.VISIBLE);
                couponLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToGetCoupon();
                    }
                });
                // On failure no price check is made; resetBottomPrice uses whatever
                // checkOrderPriceData holds, which is null on first load and so gives the local
                // total.
                resetBottomPrice();
            }
        });
        // The request is added to the inherited mQueue, which is then started; every request in
        // this class follows the same pattern.
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    /**
     * With no server check, or a coupon_price that parses to zero, it shows price times slot count
     * in the title colour and clears the discount labels; for example, price "50" with 3 slots
     * shows 150.0. Otherwise it shows the server's pay_price, the struck-through sum_price and the
     * amount deducted, in orange.
     */
    private void resetBottomPrice() {
        if(checkOrderPriceData==null||Double.parseDouble(checkOrderPriceData.coupon_price)==0){
            BigDecimal price1=new BigDecimal(Double.parseDouble(price));
            BigDecimal price2=new BigDecimal(classroomTimeList.size());
            float nowPrice2=price1.multiply(price2).floatValue();
            rmbFlag.setText("￥");
            rmbFlag.setTextColor(getResources().getColor(R.color.action_bar_title_color));
            nowPrice.setText(""+nowPrice2);
            normalPrice.setText("");
            minusPrice.setText("");
            rmbFlag.setTextColor(getResources().getColor(R.color.action_bar_title_color));
            nowPrice.setTextColor(getResources().getColor(R.color.action_bar_title_color));
        }else{
            nowPrice.setText(checkOrderPriceData.pay_price);
            normalPrice.setText("￥"+checkOrderPriceData.sum_price);
            minusPrice.setText("已减￥"+checkOrderPriceData.coupon_price);
            rmbFlag.setText("￥");
            rmbFlag.setTextColor(getResources().getColor(R.color.home_orange));
            nowPrice.setTextColor(getResources().getColor(R.color.home_orange));
        }
    }

    /**
     * Request code 110 must match the case in onActivityResult; the classroom id and type "2" go
     * along so the list matches this booking.
     */
    private void jumpToGetCoupon() {
        Intent intent = new Intent(this, CouponsActivity.class);
        intent.putExtra("classroom_id",classroomId);
        intent.putExtra("jump_from",1);
        intent.putExtra("type","2");
        startActivityForResult(intent, 110);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 110:
                if (resultCode == RESULT_OK) {
                    // An OK result without data means the user chose no coupon. couponInfo and
                    // checkOrderPriceData are cleared so the bar shows the plain total until the
                    // new check returns.
                    if (data == null) {
                        couponInfo=null;
                        couponUsed.setText("暂不使用优惠券");
                        couponLeft.setVisibility(View.VISIBLE);
                        couponLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                jumpToGetCoupon();
                            }
                        });
                        checkOrderPriceData=null;
                        resetBottomPrice();
                    } else {
                        try {
                            // The picked coupon arrives as JSON in the "coupon" extra.
                            couponInfo = JsonUtils.getModelByGson(data.getStringExtra("coupon"), CouponListData.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String text1= null;
                        if(couponInfo.isCommonCoupon()){
                            text1="使用一张￥<font color=\"#fcae48\">"+couponInfo.price+"</font>元优惠券";
                        }else{
                            text1="使用一张<font color=\"#fcae48\">"+couponInfo.ratio+"折</font>优惠券";
                        }
                        couponUsed.setText(Html.fromHtml(text1));
                        String text2="(还有<font color=\"#fcae48\">"+coupon_amount+"</font>张优惠券可用)";
                        couponLeft.setText(Html.fromHtml(text2));
                    }
                    // Both branches run the price check again with the current couponInfo.
                    checkOrderPrice();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates the order through the buy request. coupon_id is removed when no coupon is set,
     * because the map is a field and would otherwise keep an earlier id.
     */
    private void bookClassroom() {
        classroomMaps.put("classroom_id", classroomId);
        classroomMaps.put("user_id", PreferenceUtils.getStudentId());
        classroomMaps.put("user_type", "student");
        classroomMaps.put("time_json", getTimeJson());
        if(couponInfo!=null){
            classroomMaps.put("coupon_id", couponInfo.id);
        }else{
            classroomMaps.remove("coupon_id");
        }
        GsonRequest<CreateNewOrderModel> gsonRequest = new GsonRequest<CreateNewOrderModel>(this, "http://api.example/student/Home/Classroom/buy?" + StringUtils.getStringByMap(classroomMaps), CreateNewOrderModel.class, new OnHttpRequestCallback<CreateNewOrderModel>() {

            @Override
            public void onStart() {
                ProgressDialogUtils.showEmptyDialog(ClassroomPayActivity.this);
            }

            @Override
            public void onSucceed(CreateNewOrderModel result) {
                ProgressDialogUtils.dismissDialog();
                // order_code is stored before payment starts so the success broadcast can pass it
                // on.
                order_code=result.data.order_code;
                payView.setInitData(order_code,name);
                payView.doPay();
            }

            @Override
            public void onFail(String error) {
                ProgressDialogUtils.dismissDialog();
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.showTextToast(error);
                }
            }
        });
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();

    }

    /**
     * Joins the slot values into a bracketed, comma-separated list; for example, entries "12" and
     * "34" give "[12,34]". The list must not be empty, because the trailing comma is cut with
     * substring(0, length-1), which needs at least one character.
     */
    private String getTimeJson() {
        String result="";
        for(int i=0;i<classroomTimeList.size();i++){
            result=result+classroomTimeList.get(i)+",";
        }
        result="["+result.substring(0,result.length()-1)+"]";
        return result;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in initData.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Asks the server for the total of use_num slots with the current coupon id, or an empty id
     * when there is none. Success stores the reply and redraws the bar; failure only shows a toast
     * and leaves the bar as it was.
     */
    private void checkOrderPrice() {
        checkClassroomOrderPrice.put("classroom_id",classroomId);
        checkClassroomOrderPrice.put("coupon_id",couponInfo!=null?couponInfo.id:"");
        checkClassroomOrderPrice.put("use_num",classroomTimeList.size()+"");
        GsonRequest<CheckOrderPriceModel> gsonRequest = new GsonRequest<CheckOrderPriceModel>(this, "http://api.example/student/Home/Classroom/clacOrder?" + StringUtils.getStringByMap(checkClassroomOrderPrice), CheckOrderPriceModel.class, new OnHttpRequestCallback<CheckOrderPriceModel>() {

            @Override
            public void onStart() {
                ProgressDialogUtils.showEmptyDialog(ClassroomPayActivity.this);
            }

            @Override
            public void onSucceed(CheckOrderPriceModel result) {
                ProgressDialogUtils.dismissDialog();
               checkOrderPriceData=result.data;
                resetBottomPrice();
            }

            @Override
            public void onFail(String error) {
                ProgressDialogUtils.dismissDialog();
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.showTextToast(error);
                }
            }
        });
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }
}
