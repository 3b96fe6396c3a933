/*
 * Drives the student's "my" page. It inflates and binds the view, then fetches the user's profile
 * and order counts with a GsonRequest on the shared request queue, and fills in the avatar, name,
 * phone, class money and order badges. Taps are sent to onClick, which opens the matching
 * activity. A broadcast receiver and stored preferences control the coupon red dot. The last
 * response is kept in mUserDataModel for the avatar tap. The data is fetched again when the
 * fragment becomes visible or when profile editing returns RESULT_OK. onDestroyView unregisters
 * the receiver, cancels requests and clears the bound views.
 */
package com.calnotix.pinban.student.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.ClassroomOrderListActivity;
import com.calnotix.pinban.student.activity.CouponsActivity;
import com.calnotix.pinban.student.activity.EditUserInfoActivity;
import com.calnotix.pinban.student.activity.FavouriteActivity;
import com.calnotix.pinban.student.activity.OrderListActivity;
import com.calnotix.pinban.student.activity.SettingActivity;
import com.calnotix.pinban.student.activity.WaitingActivity;
import com.calnotix.pinban.student.application.MainApplication;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.UserDataModel;
import com.calnotix.pinban.student.model.submodel.UserData;
import com.calnotix.pinban.student.utils.DialogUtils;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ShareUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：“我的”界面模块
 */
public class WodeFragment extends BaseFragmentV4 implements View.OnClickListener {

    /**
     * Used as the log tag in onCreateView.
     */
    private static final String TAG = WodeFragment.class.getSimpleName();
    private static final String FRIEND = "friend";
    private static final String WECHAT = "wechat";

    /**
     * The injected fields are package-private so that WodeFragment$$ViewInjector in the same
     * package can assign them. They are null before onCreateView and after onDestroyView.
     */
    @InjectView(R.id.user_icon)
    CircleImageView userIcon;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.phone)
    TextView phone;
    @InjectView(R.id.money)
    TextView money;
    @InjectView(R.id.all_order_text)
    TextView allOrderText;
    @InjectView(R.id.all_order_layout)
    LinearLayout allOrderLayout;
    @InjectView(R.id.service_order_text)
    TextView serviceOrderText;
    @InjectView(R.id.service_order_layout)
    LinearLayout serviceOrderLayout;
    @InjectView(R.id.comment_order_text)
    TextView commentOrderText;
    @InjectView(R.id.comment_order_layout)
    LinearLayout commentOrderLayout;
    @InjectView(R.id.calnotix_image)
    ImageView calnotixImage;
    @InjectView(R.id.calnotix_text)
    TextView calnotixText;
    @InjectView(R.id.calnotix_layout)
    RelativeLayout calnotixLayout;
    @InjectView(R.id.save_image)
    ImageView saveImage;
    @InjectView(R.id.save_text)
    TextView saveText;
    @InjectView(R.id.save_layout)
    RelativeLayout saveLayout;
    @InjectView(R.id.coupon_image)
    ImageView couponImage;
    @InjectView(R.id.coupon_text)
    TextView couponText;
    @InjectView(R.id.coupon_layout)
    RelativeLayout couponLayout;
    @InjectView(R.id.share_image)
    ImageView shareImage;
    @InjectView(R.id.share_text)
    TextView shareText;
    @InjectView(R.id.share_layout)
    RelativeLayout shareLayout;
    @InjectView(R.id.setting_image)
    ImageView settingImage;
    @InjectView(R.id.setting_text)
    TextView settingText;
    @InjectView(R.id.setting_layout)
    RelativeLayout settingLayout;
    /**
     * Tapping this view opens a confirmation dialog that leads to the phone dialer.
     */
    @InjectView(R.id.tel)
    TextView tel;
    /**
     * Visible only while the in-service order count is above zero.
     */
    @InjectView(R.id.service_order_point)
    ImageView serviceOrderPoint;
    @InjectView(R.id.comment_order_point)
    ImageView commentOrderPoint;

    private List<String> mLists = new ArrayList<>();

    @InjectView(R.id.classroom_text)
    TextView classroomText;
    @InjectView(R.id.classroom_layout)
    LinearLayout classroomLayout;
    @InjectView(R.id.whole_layout)
    LinearLayout wholeLayout;
    /**
     * Its visibility comes from PreferenceUtils.isShowRedPoint when the view is created or shown
     * again, and from the receiver's broadcast after that.
     */
    @InjectView(R.id.coupon_point_flag)
    ImageView couponPointFlag;


    /**
     * 用于接收红点消失广播
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the one action registered in initData is handled.
            if (intent.getAction().equals("red_point_gone_action")) {
                // The extra defaults to false, so a broadcast without "point_visible" hides the
                // dot. Despite the action name, sending true shows the dot.
                boolean isVissible = intent.getBooleanExtra("point_visible", false);
                if (isVissible) {
                    couponPointFlag.setVisibility(View.VISIBLE);
                } else {
                    couponPointFlag.setVisibility(View.GONE);
                }
            }
        }
    };
    /**
     * Holds the query parameters for each profile request. It is cleared and filled again every
     * time, so it only ever carries student_id.
     */
    private Map<String, String> mMap = new HashMap<>();
    /**
     * Stays null until the first successful response. Until then, tapping the avatar does nothing.
     */
    private UserDataModel mUserDataModel;

    /**
     * No arguments bundle is set, because the fragment reads the student id from PreferenceUtils.
     */
    public static WodeFragment newInstance() {
        WodeFragment f = new WodeFragment();
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_wode, container,
                false);
        // Must run before initData and initListener, since both use the bound fields.
        ButterKnife.inject(this, view);
        LogUtils.e(TAG, "onCreateView");
        initData();
        initListener();
        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mLists.add(FRIEND);
        mLists.add(WECHAT);

        // Shows the bundled avatar as the background until the response supplies an image.
        userIcon.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_2));
        // Starts an asynchronous request; the views are filled in later, in onSucceed.
        getStudentInfo();
        if (PreferenceUtils.isShowRedPoint()) {
            couponPointFlag.setVisibility(View.VISIBLE);
        } else {
            couponPointFlag.setVisibility(View.GONE);
        }
        IntentFilter intentFilter = new IntentFilter("red_point_gone_action");
        // Registered on the host activity each time the view is created, and paired with
        // unregisterReceiver in onDestroyView.
        getActivity().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        // Every listener is this fragment, so all taps go through the id switch in onClick.
        userIcon.setOnClickListener(this);
        allOrderLayout.setOnClickListener(this);
        serviceOrderLayout.setOnClickListener(this);
        commentOrderLayout.setOnClickListener(this);
        tel.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        calnotixLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        classroomLayout.setOnClickListener(this);
        // Passing null still marks the view as clickable, so taps on empty areas of the page are
        // consumed here and do not reach views behind the fragment.
        wholeLayout.setOnClickListener(null);

    }

    /**
     * Runs when the fragment is shown or hidden through a transaction. On becoming visible it
     * fetches the profile again and re-reads the red-dot preference. The isAdded check keeps
     * getActivity and the views from being used while the fragment is detached.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (isAdded()) {
                getStudentInfo();
                if (PreferenceUtils.isShowRedPoint()) {
                    couponPointFlag.setVisibility(View.VISIBLE);
                } else {
                    couponPointFlag.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Must match the registration in initData. Unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
        if (mQueue != null) {
            // Cancels queued requests whose tag is the host activity, so their callbacks do not
            // arrive for this view after it has gone.
            mQueue.cancelAll(getActivity());
        }
        // Nulls the bound views. onSucceed relies on this through its userIcon null check.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coupon_layout:  // 优惠券列表
                Intent couponIntent = new Intent(getActivity(), CouponsActivity.class);
                startActivity(couponIntent);
                break;
            case R.id.user_icon:  // 编辑个人信息
                // Needs a loaded model, because the editor is given the current image server,
                // avatar path, nickname and phone.
                if (mUserDataModel != null && mUserDataModel.data != null) {
                    Intent intent = new Intent(getActivity(), EditUserInfoActivity.class);
                    intent.putExtra("image_server", mUserDataModel.data.img_server);
                    intent.putExtra("icon_url", mUserDataModel.data.head_url);
                    intent.putExtra("nick_name", mUserDataModel.data.nick_name);
                    intent.putExtra("student_phone", mUserDataModel.data.phone);
                    // Request code 111 is the only one onActivityResult acts on; it fetches the
                    // profile again on RESULT_OK.
                    startActivityForResult(intent, 111);
                }
                break;
            case R.id.all_order_layout:  // 所有订单
                Intent allOrderIntent = new Intent(getActivity(), OrderListActivity.class);
                // OrderListActivity reads order_state: 0 here, 1 for in-service orders and 2 for
                // orders awaiting comment.
                allOrderIntent.putExtra("order_state", 0);
                startActivity(allOrderIntent);
                break;
            case R.id.share_layout:  // 分享
                ShareUtils.showShareDialog(getActivity());
                break;
            case R.id.classroom_layout:  // 自习室
                Intent classroomIntent = new Intent(getActivity(), ClassroomOrderListActivity.class);
                startActivity(classroomIntent);
                break;
            case R.id.service_order_layout:   // 服务中订单
                Intent serviceIntent = new Intent(getActivity(), OrderListActivity.class);
                serviceIntent.putExtra("order_state", 1);
                startActivity(serviceIntent);
                break;
            case R.id.comment_order_layout:  // 待点评订单
                Intent commentIntent = new Intent(getActivity(), OrderListActivity.class);
                commentIntent.putExtra("order_state", 2);
                startActivity(commentIntent);
                break;
            case R.id.calnotix_layout:   // 等待上课
                Intent calnotixIntent = new Intent(getActivity(), WaitingActivity.class);
                // No case handles request code 112 (or 109 below) in onActivityResult, so those
                // results cause no refresh here.
                startActivityForResult(calnotixIntent, 112);
                break;
            case R.id.save_layout:    //  我的收藏
                Intent favouriteIntent = new Intent(getActivity(), FavouriteActivity.class);
                startActivity(favouriteIntent);
                break;
            case R.id.setting_layout:   //  设置信息
                Intent settingIntent = new Intent(getActivity(), SettingActivity.class);
                startActivityForResult(settingIntent, 109);
                break;
            case R.id.tel:   // 拨打电话
                MaterialDialog.ButtonCallback callback = new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // ACTION_DIAL only opens the dialer with the number filled in; it does not
                        // place the call. The number comes from the string resource, not from the
                        // text shown in the dialog.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.custom_call_phone)));
                        startActivity(intent);
                    }
                };
                DialogUtils.defaultMaterialDialog(getActivity(), "拨打电话", "400-000-0000", callback);
                break;
        }
    }

    /**
     * 获取学生个人信息
     */
    private void getStudentInfo() {
        // Creates the queue on first use from the application-wide instance. onDestroyView uses
        // the same field to cancel requests.
        if (mQueue == null) {
            mQueue = MainApplication.getInstance().getRequestQueue();
        }
        mMap.clear();
        mMap.put("student_id", PreferenceUtils.getStudentId());
        // The query string is built from mMap by StringUtils.getStringByMap and appended to the
        // endpoint URL.
        GsonRequest<UserDataModel> gsonRequest = new GsonRequest<UserDataModel>(getActivity(),
                "http://s.example/student/Home/Member/getUserData?" + StringUtils.getStringByMap(mMap),
                UserDataModel.class, new OnHttpRequestCallback<UserDataModel>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(UserDataModel result) {
                // The model is stored before the view check, so the latest data is kept even when
                // the views are gone.
                mUserDataModel = result;
                // A null userIcon means ButterKnife.reset has run, so no view is touched.
                if (userIcon == null) {
                    return;
                }
                // 显示头像
                if (!TextUtils.isEmpty(result.data.head_url)) {
                    ImageLoader.getInstance().displayImage(result.data.img_server + result.data.head_url, userIcon);
                } else {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.mipmap.icon_2);
                    userIcon.setImageBitmap(bitmapDrawable.getBitmap());
                }
                // 显示名字
                if (!TextUtils.isEmpty(result.data.nick_name)) {
                    name.setText(result.data.nick_name);
                } else {
                    // Fallback display name used when the nickname is empty.
                    name.setText("小鹦鹉");
                }
                // 显示电话号
                phone.setText(result.data.phone);
                // Updates the stored nickname only when it differs. TextUtils.equals treats two
                // nulls as equal, so a missing nickname is not written again.
                if (!TextUtils.equals(PreferenceUtils.getNickName(), result.data.nick_name)) {
                    PreferenceUtils.saveNickName(result.data.nick_name);
                }
                // 显示班费
                if (!TextUtils.isEmpty(result.data.class_money)) {
                    // When class_money is empty the text is not touched, so the previous value
                    // stays on screen.
                    money.setText(result.data.class_money + "班费");
                }
                // 显示订单数
                UserData.OrderNum orderNum = result.data.order_num;
                // Counts above 99 are capped for display: 150 shows "99+", while 99 shows "99".
                // The same rule applies to now_num and app_num.
                if (orderNum.all_num > 99) {
                    allOrderText.setText("99+");
                } else {
                    allOrderText.setText("" + orderNum.all_num);
                }
                if (orderNum.now_num > 99) {
                    serviceOrderText.setText("99+");
                } else {
                    serviceOrderText.setText("" + orderNum.now_num);
                }
                if (orderNum.app_num > 99) {
                    commentOrderText.setText("99+");
                } else {
                    commentOrderText.setText("" + orderNum.app_num);
                }
                // 显示订单红点
                if (orderNum.now_num > 0) {
                    serviceOrderPoint.setVisibility(View.VISIBLE);
                } else {
                    serviceOrderPoint.setVisibility(View.GONE);
                }
                if (orderNum.app_num > 0) {
                    commentOrderPoint.setVisibility(View.VISIBLE);
                } else {
                    commentOrderPoint.setVisibility(View.GONE);
                }
                // The classroom count is shown as it is, with no 99+ cap.
                classroomText.setText("" + orderNum.classroom_num);
            }

            // A failure leaves every view showing its previous values.
            @Override
            public void onFail(String error) {
            }
        });
        // sendGet supplies the request that is added, and start is called after every add.
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled profile edit triggers no
        // reload.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 111:
                    getStudentInfo();  //更新完用户信息后刷新界面
                    break;
            }

        }
    }

}
