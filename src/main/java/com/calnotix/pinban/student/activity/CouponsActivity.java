/*
 * Lists the student's coupons from the server and lets the user redeem an exchange code. initData
 * builds the query map from intent extras and the stored phone number, clears the red-point flag
 * with a broadcast, then calls getCouponsList. That GET replaces mLists and refreshes the
 * CouponAdapter. The exchange dialog stores the entered code and calls exchangeCoupon; on success
 * it reloads the list and calls getRedId, which saves the latest coupon id only if it is newer.
 * With jump_from 1 the screen also offers a "don't use" option that returns RESULT_OK without
 * data.
 */
package com.calnotix.pinban.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.adapter.CouponAdapter;
import com.calnotix.pinban.student.application.MainApplication;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.CouponListModel;
import com.calnotix.pinban.student.model.LatestRedModel;
import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.CouponListData;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠券页面
 */
public class CouponsActivity extends BaseActivity implements CustomActivityMethod{
    @InjectView(R.id.home_title)
    TextView homeTitle;
    @InjectView(R.id.exchange)
    TextView exchange;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.disable_coupon)
    TextView disableCoupon;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.no_list)
    TextView noList;

    /**
     * Page size, sent as the rows parameter.
     */
    private static final int ROW = 10;//每页加载多少条
    private static final String ROWS = "rows";
    private static final String PAGE = "page";
    private static final String TYPE = "type";
    private static final String ORDER_PRICE = "order_price";

    /**
     * Intent extras that shape the list query in initData.
     */
    private String classId,classroomId,price;
    private List<CouponListData> mLists = new ArrayList<>();

    private LinearLayoutManager mLinearLayoutManager;
    private CouponAdapter mAdapter;

    /**
     * Replaced in initData by the jump_from extra, which defaults to 0. The value 1 shows the
     * "don't use" option and is passed on to the adapter.
     */
    private int jumpFrom = -1;
    /**
     * Starts at 0 and is written into maps once in initData. onSucceed increments it when data
     * arrives.
     */
    private int page = 0;

    private String exchange_code;
    private String type;
    /**
     * maps holds the list query, mapsExchange the redeem query and mLatestRedMap the latest-coupon
     * query, so their parameters never mix.
     */
    private Map<String,String> maps = new HashMap<String,String>();
    private Map<String,String> mapsExchange = new HashMap<String,String>();
    private Map<String,String> mLatestRedMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setHasFixedSize(true);
        //接收的参数
        classId = getIntent().getStringExtra("class_id");
        classroomId = getIntent().getStringExtra("classroom_id");
        jumpFrom = getIntent().getIntExtra("jump_from", 0);
        type = getIntent().getStringExtra("type");
        price = getIntent().getStringExtra("price");
        if (jumpFrom == 1){
            disableCoupon.setVisibility(View.VISIBLE);
        }
        // order_price is sent only when a price was passed. type always gets a value, falling back
        // to "0".
        if (!TextUtils.isEmpty(price)){
            maps.put(ORDER_PRICE,price);
        }
        if (!TextUtils.isEmpty(type)){
            maps.put(TYPE,type);
        } else {
            maps.put(TYPE,"0");
        }
        //设置标题栏
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        //参数设置
        maps.put("student_phone", PreferenceUtils.getStudentPhone());
        // class_id falls back to "0". coupon_status "1" is added when either a class id or a
        // classroom id was passed.
        if (!TextUtils.isEmpty(classId)){
            maps.put("class_id",classId);
            maps.put("coupon_status","1");
        } else {
            maps.put("class_id","0");
        }
        if (!TextUtils.isEmpty(classroomId)){
            maps.put("coupon_status","1");
            maps.put("classroom_id",classroomId);
        }
        // With the initial values this adds rows=10 and page=0 to the query.
        maps.put(ROWS,"" + ROW);
        maps.put(PAGE,""+page);
        //请求优惠券列表
        if (PreferenceUtils.isShowRedPoint()){
            Intent intent = new Intent("red_point_gone_action");
            intent.putExtra("point_visible", false);
            sendBroadcast(intent);
            PreferenceUtils.setShowRedPoint(false);
        }
        // Sent only after every parameter is in maps, since the URL is built from the map when the
        // request is created.
        getCouponsList();
    }

    @Override
    public void initListener() {
        //返回
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //兑换优惠券
        exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a custom dialog with a code field and cancel and confirm buttons.
                View view = getLayoutInflater().inflate(R.layout.view_exchange_coupon, null);
                final EditText coupon_code = (EditText) view.findViewById(R.id.coupon_code);
                TextView view_cancel = (TextView) view.findViewById(R.id.view_cancel);
                TextView view_sure = (TextView) view.findViewById(R.id.view_sure);
                final MaterialDialog.Builder builder = new MaterialDialog.Builder(CouponsActivity.this);
                builder.customView(view, false);
                final MaterialDialog dialog = builder.show();

                view_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                view_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The trimmed code must be non-empty; otherwise a toast is shown and the
                        // dialog stays open.
                        if (!TextUtils.isEmpty(coupon_code.getText().toString().trim())) {
                            exchange_code = coupon_code.getText().toString().trim();
                            exchangeCoupon();
                            dialog.dismiss();
                        } else {
                            ToastUtils.showTextToast("兑换码不能为空");
                        }
                    }
                });
            }
        });
        //不使用
        disableCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK with no data intent, so the caller gets a result that carries
                // no coupon.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void bindData() {

    }

    /**
     * 获取优惠券列表
     */
    private void getCouponsList(){
        // The query string is built from maps at this moment; later changes to maps affect only
        // later requests.
        GsonRequest<CouponListModel> gsonRequest = new GsonRequest<>(
                this,
                "http://s.school-app.example/student/Home/Coupon/getList?" + StringUtils.getStringByMap(maps),
                CouponListModel.class,
                new OnHttpRequestCallback<CouponListModel>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(CouponListModel result) {
                        // Also dismisses the progress dialog that exchangeCoupon's onStart shows
                        // before reloading the list.
                        ProgressDialogUtils.dismissDialog();
                        // The list is replaced rather than appended. Because the adapter keeps
                        // this same list instance, notifyDataSetChanged is enough after the first
                        // load.
                        mLists.clear();
                        mLists.addAll(result.data);
                        // An empty result shows noList, and any result hides it again.
                        if (mLists.size() == 0){
                            noList.setVisibility(View.VISIBLE);
                        } else {
                            noList.setVisibility(View.GONE);
                        }
                        if (result.data.size() > 0){
                            page = page + 1;
                        }
                        if (mLists.size() > 0 && jumpFrom == 1){
                            disableCoupon.setVisibility(View.VISIBLE);
                        }
                        // The adapter is created on the first successful load and reused after
                        // that.
                        if (mAdapter == null){
                            mAdapter = new CouponAdapter(CouponsActivity.this,mLists,jumpFrom);
                            recyclerView.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        ProgressDialogUtils.dismissDialog();
                        if (!TextUtils.isEmpty(error)){
                            ToastUtils.showTextToast(error);
                        }
                    }
                }
        );
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    /**
     * 优惠券兑换
     */
    private void exchangeCoupon(){
        // The code entered in the dialog and the stored phone number are the only exchange
        // parameters.
        mapsExchange.put("exchange_code",exchange_code);
        mapsExchange.put("student_phone", PreferenceUtils.getStudentPhone());
        GsonRequest<BaseModel> gsonRequest = new GsonRequest<>(
                this,
                "http://s.school-app.example/student/Home/Coupon/exchange?" + StringUtils.getStringByMap(mapsExchange),
                BaseModel.class,
                new OnHttpRequestCallback<BaseModel>() {
                    @Override
                    public void onStart() {
                        // Shows the progress dialog. It is dismissed in onFail, or by the success
                        // handlers of the list reload and getRedId.
                        ProgressDialogUtils.showEmptyDialog(CouponsActivity.this);
                    }

                    @Override
                    public void onSucceed(BaseModel result) {
                        // After a redeem, the list is reloaded and the newest coupon id is
                        // fetched.
                        getCouponsList();
                        getRedId();
                    }

                    @Override
                    public void onFail(String error) {
                        ProgressDialogUtils.dismissDialog();
                        if (!TextUtils.isEmpty(error)){
                            ToastUtils.showTextToast(error);
                        }
                    }
                }
        );
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    /**
     * 获取最新优惠券
     */
    private void getRedId(){
        // Gets the shared request queue from the application if none is set yet.
        if (mQueue == null){
            mQueue = MainApplication.getInstance().getRequestQueue();
        }
        mLatestRedMap.put("student_phone", PreferenceUtils.getStudentPhone());
        GsonRequest<LatestRedModel> gsonRequest = new GsonRequest<>(
                this,
                "http://s.school-app.example/student/Home/Coupon/getLastCoupon?" + StringUtils.getStringByMap(mLatestRedMap),
                LatestRedModel.class,
                new OnHttpRequestCallback<LatestRedModel>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(LatestRedModel result) {
                        ProgressDialogUtils.dismissDialog();
                        String red_id = result.data.id;
                        String latest_red_id = PreferenceUtils.getLatestRedId();
                        // The stored id is replaced when it is empty, or when the new id is
                        // numerically larger. For example, stored "12" with new "15" saves "15",
                        // while new "9" keeps "12". Both ids must parse as long values.
                        if (!TextUtils.equals(PreferenceUtils.getLatestRedId(),red_id)){
                            if (TextUtils.isEmpty(PreferenceUtils.getLatestRedId())){
                                PreferenceUtils.setLatestRedId(red_id);
                            } else if (Long.parseLong(latest_red_id) < Long.parseLong(red_id)){
                                PreferenceUtils.setLatestRedId(red_id);
                            }
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }
}
