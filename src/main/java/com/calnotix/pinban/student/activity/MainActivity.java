/*
 * Ties five footer radio buttons to their fragments and keeps one tab current through
 * mCurrentTabId. onCreate binds the views, may start LaunchActivity, sets up the fragments and
 * listeners, and registers a receiver for "red_point_gone_action". Button clicks and the
 * "tab_index" extra of a new intent both go through switchFragment. The wode tab needs a login
 * first: LoginActivity is started with request 102, and its result either restores the old button
 * or switches to wode and fetches the coupon id. getRedId compares that id with the stored one
 * and, when it is newer, stores it and broadcasts to the receiver that shows the dot.
 */
package com.calnotix.pinban.student.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.application.MainApplication;
import com.calnotix.pinban.student.fragment.CalnotixFragment;
import com.calnotix.pinban.student.fragment.ClassroomFragmentContainer;
import com.calnotix.pinban.student.fragment.GuangChangContainerFragment;
import com.calnotix.pinban.student.fragment.PinbanFragment;
import com.calnotix.pinban.student.fragment.WodeFragment;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.LatestRedModel;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Main screen. It hosts five tab fragments in one container and switches between them by hide and
 * show, so each keeps its state. It also fetches the latest coupon id to drive the red notice dot.
 */
public class MainActivity extends BaseActivity implements
        CustomActivityMethod, View.OnClickListener {

    private static final String TAG = MainActivity.class.getName();

    /**
     * Values of the "tab_index" extra, used as keys of mTabIndexMap in the order of the footer
     * buttons.
     */
    private static final int TAB_INDEX_FIRST = 0;
    private static final int TAB_INDEX_SECOND = 1;
    private static final int TAB_INDEX_THIRD = 2;
    private static final int TAB_INDEX_FORTH = 3;
    private static final int TAB_INDEX_FIFTH = 4;

    /**
     * Window in milliseconds in which a second back press exits.
     */
    private static final int CLOSE_PROJECT_TIME = 2 * 1000;

    @InjectView(R.id.fragments)
    FrameLayout fragments;

    @InjectView(R.id.pinban_btn)
    RadioButton pinbanBtn;
    @InjectView(R.id.calnotix_btn)
    RadioButton calnotixBtn;
    @InjectView(R.id.classroom_btn)
    RadioButton classroomBtn;
    @InjectView(R.id.guangchang_btn)
    RadioButton guangchangBtn;
    @InjectView(R.id.wode_btn)
    RadioButton wodeBtn;
    @InjectView(R.id.main_footer)
    RadioGroup mainFooter;
    @InjectView(R.id.mine_radio_flag)
    TextView mineRadioFlag;
    @InjectView(R.id.item_notice_point)
    ImageView itemNoticePoint;
    @InjectView(R.id.line)
    View line;
    /**
     * Keyed by footer RadioButton view id, not by tab index. It holds the five fragments
     * registered in setupFragments.
     */
    private SparseArray<Fragment> mFragmentsMap = new SparseArray<Fragment>();
    /**
     * Maps the "tab_index" extra to a button view id. Indices 0 to 4 are mapped.
     */
    private SparseIntArray mTabIndexMap = new SparseIntArray();
    /**
     * The current tab's button view id (R.id.*).
     */
    private int mCurrentTabId;


    private long mLastClickTime;
    private int mClickNum;


    /**
     * Registered in onCreate and unregistered in onDestroy. The dot is shown only when
     * "point_visible" is true; when the extra is false or absent, it is hidden.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("red_point_gone_action")){
                if(intent.getBooleanExtra("point_visible",false)){
                    itemNoticePoint.setVisibility(View.VISIBLE);
                }else {
                    itemNoticePoint.setVisibility(View.GONE);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // 初始化默认的更新设置, 在onCreate()方法中首先调用本接口,启动前检查更新
        UmengUpdateAgent.setUpdateCheckConfig(false);
        UmengUpdateAgent.update(this);


        // When needShowGuide is false, LaunchActivity is started on top of this screen. Otherwise
        // saveShowGuide is called instead. In both cases the tabs below are still built.
        if(!PreferenceUtils.needShowGuide()) {
            Intent intent = new Intent(this, LaunchActivity.class);
            startActivity(intent);
        } else {
            PreferenceUtils.saveShowGuide();
        }

        // setupFragments looks up the injected radio buttons by id and initListener uses the
        // injected fields, so both must run after ButterKnife.inject.
        setupFragments(savedInstanceState);
        initUI();
        initData();
        initListener();
        bindData();
        // Registered only after the views are bound, because onReceive changes itemNoticePoint.
        IntentFilter intentFilter=new IntentFilter("red_point_gone_action");
        registerReceiver(receiver, intentFilter);

        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        final Point point = new Point();
        display.getSize(point);



    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the current button's view id, not a tab index; setupFragments reads it back under
        // the same key.
        outState.putInt("tab", mCurrentTabId);
        super.onSaveInstanceState(outState);
    }

    /**
     * The maps are filled only while mFragmentsMap does not hold all five entries. Each fragment
     * the FragmentManager restored under its tag is reused, and a new one is made only when the
     * tag is absent, so recreation does not put a second copy in the container.
     */
    private void setupFragments(Bundle savedInstanceState) {
        if (mFragmentsMap.size() != 5) {
            // restored returns a plain Fragment, so the result is looked up again and cast to the
            // tab's own type.
            mPinbanFragment = restored(PINBAN) != null ? (PinbanFragment) restored(PINBAN) : PinbanFragment.newInstance();
            mClassroomFragmentContainer = restored(CLASSROOM) != null ? (ClassroomFragmentContainer) restored(CLASSROOM) : ClassroomFragmentContainer.newInstance();
            mGuangChangContainerFragment = restored(GUANGCHANG) != null ? (GuangChangContainerFragment) restored(GUANGCHANG) : GuangChangContainerFragment.newInstance();
            mWodeFragment = restored(WODE) != null ? (WodeFragment) restored(WODE) : WodeFragment.newInstance();

            mFragmentsMap.put(R.id.pinban_btn, mPinbanFragment);
            // The calnotix fragment is kept only in the map, not in a field of its own.
            mFragmentsMap.put(R.id.calnotix_btn, restored(CALNOTIX) != null ? restored(CALNOTIX) : new CalnotixFragment());
            mFragmentsMap.put(R.id.classroom_btn, mClassroomFragmentContainer);
            mFragmentsMap.put(R.id.guangchang_btn, mGuangChangContainerFragment);
            mFragmentsMap.put(R.id.wode_btn, mWodeFragment);

            // Tab indices 0 to 4 map to button ids in footer order, for example index 3 to
            // R.id.guangchang_btn.
            mTabIndexMap.put(TAB_INDEX_FIRST, R.id.pinban_btn);
            mTabIndexMap.put(TAB_INDEX_SECOND, R.id.calnotix_btn);
            mTabIndexMap.put(TAB_INDEX_THIRD, R.id.classroom_btn);
            mTabIndexMap.put(TAB_INDEX_FORTH, R.id.guangchang_btn);
            mTabIndexMap.put(TAB_INDEX_FIFTH, R.id.wode_btn);
        }


        // On a fresh start only the pinban fragment is added here; the others are added on their
        // first switch. commitAllowingStateLoss lets the commit run even after state has been
        // saved, at the cost that this transaction may not be restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragments, mFragmentsMap.get(R.id.pinban_btn), PINBAN)
                    .show(mFragmentsMap.get(R.id.pinban_btn)).commitAllowingStateLoss();
        }

        // Pinban is the starting tab unless a saved tab is restored.
        mCurrentTabId = savedInstanceState == null ? R.id.pinban_btn
                : savedInstanceState.getInt("tab", R.id.pinban_btn);
        ((RadioButton) findViewById(mCurrentTabId)).setChecked(true);
    }

    /**
     * Returns null when no fragment with that tag is in the manager, as on a fresh start.
     */
    private Fragment restored(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Gives the tag used both when a tab is first added and when it is looked up again after
     * recreation. Any id not listed gets WODE; for example, R.id.guangchang_btn gives
     * "guangchang".
     */
    private String tagFor(int id) {
        switch (id) {
            case R.id.pinban_btn: return PINBAN;
            case R.id.calnotix_btn: return CALNOTIX;
            case R.id.classroom_btn: return CLASSROOM;
            case R.id.guangchang_btn: return GUANGCHANG;
            default: return WODE;
        }
    }

    /**
     *
     * @param id
     *            :R.id.xxx
     */
    private void switchFragment(int id, boolean force) {
        // A click on the current tab does nothing. force makes a new intent or a finished login
        // run the switch even for the same tab.
        if (mCurrentTabId == id && !force) {
            return;
        }

        switch (id) {
            case R.id.wode_btn:
                // Without a login the switch stops here and mCurrentTabId is unchanged.
                // onActivityResult then either re-checks the old button or switches to wode with
                // force.
                if (!PreferenceUtils.isLogin()) {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivityForResult(loginIntent, 102);

                    return;
                }
                break;
        }

        // Both lookups use button ids. mCurrentTabId must therefore be one of the five footer ids.
        Fragment newFragment = mFragmentsMap.get(id);
        Fragment currentFragment = mFragmentsMap.get(mCurrentTabId);
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();

        // On its first visit a fragment is added under its tag so restored() can find it later.
        // After that it is only shown.
        if (!newFragment.isAdded()) {
            ft.add(R.id.fragments, newFragment, tagFor(id));
        }
        // Hiding instead of replacing keeps the old fragment's views and state for the next time
        // it is shown.
        ft.hide(currentFragment).show(newFragment).commitAllowingStateLoss();

        // Updated after the commit so the next switch hides this fragment.
        mCurrentTabId = id;

        // 保证该按钮处于选中效果
        RadioButton btn = (RadioButton) findViewById(id);
        btn.setChecked(true);

    }

    @Override
    public void initUI() {

    }

    /**
     * Query parameters for the coupon request. student_phone is overwritten on each call.
     */
    private Map<String, String> mLatestRedMap = new HashMap<String, String>();
    @Override
    public void initData() {
        // A logged-out user gets no request here. The fetch then happens after a successful login
        // in onActivityResult.
        if (PreferenceUtils.isLogin()){
            getRedId();
        }
    }

    @Override
    public void initListener() {
        pinbanBtn.setOnClickListener(this);
        calnotixBtn.setOnClickListener(this);
        classroomBtn.setOnClickListener(this);
        guangchangBtn.setOnClickListener(this);
        wodeBtn.setOnClickListener(this);
    }

    @Override
    public void bindData() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra gives tab 0, the pinban tab. For example, tab_index 3 resolves to
        // R.id.guangchang_btn and is switched with force. Only indices 0 to 4 are in mTabIndexMap.
        int tabIndex = intent.getIntExtra("tab_index", TAB_INDEX_FIRST);
        LogUtils.e(TAG, "onNewIntent, tabIndex is " + tabIndex);
        switchFragment(mTabIndexMap.get(tabIndex), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.e(TAG, "onActivityResult: ");
        // A cancelled login leaves the wode button checked by the tap, so the current tab's button
        // is checked again. super.onActivityResult runs only for RESULT_OK.
        if(resultCode != RESULT_OK) {
            ((RadioButton) findViewById(mCurrentTabId)).setChecked(true);
        } else {
            LogUtils.e(TAG, "RESULT_OK: 114");
            switch(requestCode) {
                // 102 is the request code that switchFragment uses for LoginActivity. Forcing the
                // switch shows wode, and the coupon check follows now that the user is logged in.
                case 102:
                    LogUtils.e(TAG, "JUMP_TO_LOGIN_ACTIVITY");
                    switchFragment(R.id.wode_btn, true);
                    getRedId();
                    break;
                // These results are passed straight to the container fragment held in the matching
                // field. 119 and 120 both go to the guangchang container.
                case 117:
                    LogUtils.e(TAG, "mClassroomFragmentContainer: onActivityResult");
                    mClassroomFragmentContainer.onActivityResult(requestCode,resultCode,data);
                    break;
                case 119:
                    LogUtils.e(TAG, "onActivityResult");
                    mGuangChangContainerFragment.onActivityResult(requestCode,resultCode,data);
                break;
                case 120:
                    mGuangChangContainerFragment.onActivityResult(requestCode,resultCode,data);
                break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The back press never closes the screen at once; closeProject decides.
        closeProject();
    }

    // 再按一次退出程序
    private void closeProject(){
        // Trace with presses at 0 ms and 1500 ms: the first sets the count to 1 and shows the
        // toast, and the second is within 2000 ms, so the screen finishes. With presses at 0 ms
        // and 3000 ms, the second resets the count to 1 and shows the toast again. A third press
        // at 4000 ms then finishes, because mLastClickTime is updated on every press.
        mClickNum ++;
        if(mClickNum == 1){
            ToastUtils.showTextToast("再按一次退出程序");
        }else if(mClickNum == 2){
            if(System.currentTimeMillis() - mLastClickTime < CLOSE_PROJECT_TIME){
                mClickNum = 0;
                finish();
            }else{
                mClickNum = 1;
                ToastUtils.showTextToast("再按一次退出程序");
            }
        }
        mLastClickTime = System.currentTimeMillis();

    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reads the stored flag on each resume, so the dot follows changes made while this screen
        // was in the background, when it gets no broadcasts.
        if(PreferenceUtils.isShowRedPoint()){
            itemNoticePoint.setVisibility(View.VISIBLE);
        }else{
            itemNoticePoint.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    /**
     * These tab fragments are held in typed fields as well as the map, because onActivityResult
     * calls the containers directly.
     */
    private GuangChangContainerFragment mGuangChangContainerFragment;
    private PinbanFragment mPinbanFragment;
    private WodeFragment mWodeFragment;
    private ClassroomFragmentContainer mClassroomFragmentContainer;

    // 使用静态变量，标记众多类别中的五个..

    private final static String PINBAN = "pinban";
    /**
     * Fragment tags. Adding and restoring a fragment must use the same string.
     */
    private final static String CALNOTIX = "calnotix";
    private final static String CLASSROOM = "classroom";
    private final static String GUANGCHANG = "guangchang";
    private final static String WODE = "wode";

    @Override
    public void onClick(View v) {
        // The clicked button's view id is passed straight through as the tab id. Only the five
        // footer buttons get this listener.
        switchFragment(v.getId(), false);
    }

    /**
     * The application's request queue is taken once and kept. The query string is built from
     * mLatestRedMap by StringUtils.
     */
    private void getRedId(){
        LogUtils.e(TAG, "getRedId");
        if(mQueue == null){
            mQueue = MainApplication.getInstance().getRequestQueue();
        }
        mLatestRedMap.put("student_phone", PreferenceUtils.getStudentPhone());
        GsonRequest<LatestRedModel>gsonRequest=new GsonRequest<>(MainActivity.this, "http://s.campus.example/student/Home/Coupon/getLastCoupon?"+ StringUtils.getStringByMap(mLatestRedMap), LatestRedModel.class, new OnHttpRequestCallback<LatestRedModel>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(LatestRedModel result) {
                ProgressDialogUtils.dismissDialog();
                // An empty id ends the check.
                String red_id=result.data.id;
                if(!TextUtils.isEmpty(red_id)){

                    String latest_red_id= PreferenceUtils.getLatestRedId();
                    //上次保存的优惠券id和这次获得的优惠券id不同
                    if(!TextUtils.equals(latest_red_id,red_id)&&!TextUtils.equals(red_id,"0")){
                        //表示第一次
                        if(TextUtils.isEmpty(PreferenceUtils.getLatestRedId())){
                            PreferenceUtils.setLatestRedId(red_id);
                            //保存有新的优惠券
                            PreferenceUtils.setShowRedPoint(true);
                            //发送广播
                            Intent intent=new Intent("red_point_gone_action");
                            intent.putExtra("point_visible", true);
                            sendBroadcast(intent);
                        }else{
                           // Both ids are parsed as longs, so each must be a numeric string or
                           // parseLong throws. For example, stored "15" and new "20" store 20 and
                           // show the dot; new "9" changes nothing.
                           if(Long.parseLong(latest_red_id)<Long.parseLong(red_id)){
                               PreferenceUtils.setLatestRedId(red_id);
                               PreferenceUtils.setShowRedPoint(true);
                               Intent intent=new Intent("red_point_gone_action");
                               intent.putExtra("point_visible", true);
                               sendBroadcast(intent);
                           }
                        }

                    }
                }


            }

            // A failed request changes neither the stored id nor the dot.
            @Override
            public void onFail(String error) {

            }
        });
        // Queues the GET request and starts the queue so it is sent.
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

}
