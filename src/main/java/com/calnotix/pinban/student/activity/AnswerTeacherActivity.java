/*
 * Shows a teacher's detail page and lets the user book that teacher. onCreate injects the views
 * and calls initData, which sizes the header image, reads the launch extras and starts
 * getTeacherDetail. The tab pager is built only in that request's success callback, because both
 * fragments take their arguments from the returned model. Tapping book_it runs chooseTeacher,
 * whose success opens BookOrderActivity with the returned class id and extras carried over from
 * launch. Both requests go through the mQueue inherited from BaseActivity.
 */
package com.calnotix.pinban.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.fragment.CompanyCourseFragment;
import com.calnotix.pinban.student.fragment.CompanyInstructionFragment;
import com.calnotix.pinban.student.fragment.TeacherExperienceFragment;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.ChooseTeacherModel;
import com.calnotix.pinban.student.model.TeacherDetailModel;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;
import com.calnotix.pinban.student.utils.Utils;
import com.calnotix.pinban.student.widget.PagerSlidingTabStrip;

import java.util.HashMap;
import java.util.Map;

/**
 * 老师详页
 */
public class AnswerTeacherActivity extends BaseActivity implements CustomActivityMethod {

    private static final String TAG = AnswerTeacherActivity.class.getSimpleName();
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.company_logo)
    ImageView companyLogo;
    @InjectView(R.id.company_name)
    TextView companyName;
    @InjectView(R.id.company_info)
    TextView companyInfo;
    @InjectView(R.id.mTabs)
    PagerSlidingTabStrip mTabs;
    @InjectView(R.id.vPager)
    ViewPager vPager;
    @InjectView(R.id.book_layout)
    LinearLayout bookLayout;

    @InjectView(R.id.teacher_price)
    TextView teacherPrice;

    @InjectView(R.id.book_it)
    TextView bookIt;

    /**
     * Query parameters for the detail request; only teacher_id is put into it.
     */
    private Map<String, String> maps = new HashMap<>();
    /**
     * Query parameters for the booking request, cleared and refilled on every tap.
     */
    private Map<String, String> chooseMap = new HashMap();

    private CompanyInstructionFragment instructionFragment;
    private CompanyCourseFragment companyCourseFragment;
    private TeacherExperienceFragment experienceFragment;
    /**
     * fragments and titles are filled together in initViewPage and must stay the same length,
     * since the adapter counts titles but returns fragments by position.
     */
    private Fragment[] fragments;
    private String[] titles;

    private TeacherDetailModel model;

    private String teacher_id;
    private String jump_from;
    private String reservation_id;
    /**
     * Launch extras that chooseTeacher forwards to BookOrderActivity without change.
     */
    private String price,trainginTime,classAddress,className;

    private String classId;

    @InjectView(R.id.detail_deader_bg)
    ImageView detailDeaderBg;

    /**
     * Width and height of the header's aspect ratio, used to scale its height to the screen width.
     */
    private static final int DEFAULT_HEADER_WIDTH = 720;
    private static final int DEFAULT_HEADER_HEIGHT = 405;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_company);
        // Runs after setContentView so the ids can be found, and before initData, which reads
        // detailDeaderBg and the other fields.
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    @Override
    public void initUI() {
    }

    @Override
    public void initData() {
        ViewGroup.LayoutParams params = detailDeaderBg.getLayoutParams();
        params.width = Utils.getScreenWidth(this);
        // Multiplying before dividing keeps precision in integer math; a 1080-pixel screen gives
        // 1080 * 405 = 437400, then / 720 = 607.
        params.height = params.width * DEFAULT_HEADER_HEIGHT/ DEFAULT_HEADER_WIDTH;
        detailDeaderBg.setLayoutParams(params);

        // Any extra that is absent comes back as null; TextUtils.equals accepts a null jump_from
        // and just returns false.
        jump_from = getIntent().getStringExtra("jump_from");
        teacher_id = getIntent().getStringExtra("teacher_id");
        price = getIntent().getStringExtra("price");
        reservation_id = getIntent().getStringExtra("reservation_id");
        trainginTime = getIntent().getStringExtra("training_time");
        classAddress = getIntent().getStringExtra("class_address");
        className = getIntent().getStringExtra("class_name");

        //判断活动拼班和约课
        teacherPrice.setText(price);
        // Only jump_from_calnotix arrivals get the booking bar, and later only the intro tab.
        if (TextUtils.equals(jump_from,"jump_from_calnotix")){
            bookLayout.setVisibility(View.VISIBLE);
        }
        LogUtils.e(TAG,"teacher_id: "+teacher_id);
        maps.put("teacher_id",teacher_id);
        // The request is asynchronous, so the pager stays empty until onSucceed calls
        // initViewPage.
        getTeacherDetail();
    }

    /**
     * Needs model to be set, so it is called only from the detail request's success. The intro
     * fragment gets base_info as JSON and the course fragment gets the whole data object.
     */
    private void initViewPage() {
        instructionFragment = new CompanyInstructionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("company_or_teacher",1);
        bundle.putString("object",new Gson().toJson(model.data.base_info));
        instructionFragment.setArguments(bundle);
        if (TextUtils.equals(jump_from,"jump_from_calnotix")){
            fragments = new Fragment[1];
            fragments[0] = instructionFragment;
            titles = new String[]{"介绍"};
        }else{
            fragments = new Fragment[2];
            companyCourseFragment = new CompanyCourseFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("company_or_teacher",1);
            bundle1.putString("object",new Gson().toJson(model.data));
            companyCourseFragment.setArguments(bundle1);

            fragments[0] = instructionFragment;
            fragments[1] = companyCourseFragment;
            titles = new String[]{"介绍","课程"};
        }

        MyPagerAdapter mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vPager.setAdapter(mAdapter);
        // Keeps up to two pages on each side alive, which covers both tabs when there are two.
        vPager.setOffscreenPageLimit(2);
        // Selects index 1, the course tab when there are two pages; with a single page ViewPager
        // clamps this to index 0.
        vPager.setCurrentItem(1);
        mTabs.setViewPager(vPager);
    }

    @Override
    public void initListener() {

        bookIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseTeacher();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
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
     * Returns the instances already built in initViewPage rather than creating new ones, and takes
     * its page count from titles.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    /**
     * 拉去老师信息
     */
    private void getTeacherDetail(){
        // The query string is built from maps. onStart shows a progress dialog, and both onSucceed
        // and onFail dismiss it.
        GsonRequest<TeacherDetailModel> gsonRequest = new GsonRequest<>(this, "http://s.tutoring.example/student/Home/Teacher/getDetail?"+ StringUtils.getStringByMap(maps), TeacherDetailModel.class, new OnHttpRequestCallback<TeacherDetailModel>() {
            @Override
            public void onStart() {
                ProgressDialogUtils.showEmptyDialog(AnswerTeacherActivity.this);
            }

            @Override
            public void onSucceed(TeacherDetailModel result) {
                ProgressDialogUtils.dismissDialog();
                model = result;

                //显示老师基本信息
                if (!TextUtils.isEmpty(model.data.base_info.head_url)){
                    ImageLoader.getInstance().displayImage(model.data.img_server+model.data.base_info.head_url,companyLogo);
                }
                companyName.setText(model.data.base_info.nick_name);

                // Each score defaults to "5" and is replaced only by a non-empty, non-zero value.
                // For example, "0" keeps "5" and "4.36" is used.
                String score_a = "5";
                String score_b = "5";
                String score_c = "5";
                if (!TextUtils.isEmpty(model.data.base_info.score_a) && Float.parseFloat(model.data.base_info.score_a)!=0 ){
                    score_a = model.data.base_info.score_a;
                }
                if (!TextUtils.isEmpty(model.data.base_info.score_b) && Float.parseFloat(model.data.base_info.score_b)!=0 ){
                    score_b = model.data.base_info.score_b;
                }
                if (!TextUtils.isEmpty(model.data.base_info.score_c) && Float.parseFloat(model.data.base_info.score_c)!=0){
                    score_c = model.data.base_info.score_c;
                }

                // Each score goes through getTextWithOneDecimal and is parsed back to a float, so
                // the default prints as 5.0.
                float  a = Float.parseFloat(StringUtils.getTextWithOneDecimal(score_a));
                float  b = Float.parseFloat(StringUtils.getTextWithOneDecimal(score_b));
                float  c = Float.parseFloat(StringUtils.getTextWithOneDecimal(score_c));
                companyInfo.setText("专业 "+a+"    服务 "+b+"    沟通 "+c+"");

                // 获取头部背景图
                if(model.data.teacher_media != null && model.data.teacher_media.size() > 0){
                    ImageLoader.getInstance().displayImage(model.data.img_server + model.data.teacher_media.get(0).media_url, detailDeaderBg);

                    detailDeaderBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //教学环境图集
                            Intent intent = new Intent(AnswerTeacherActivity.this,PictureAlbumActivity.class);
                            intent.putExtra("teacher_id",teacher_id);
                            startActivity(intent);
                        }
                    });
                }


                // Built last, after model has been stored, because initViewPage reads model.data.
                initViewPage();
            }

            @Override
            public void onFail(String error) {
                ProgressDialogUtils.dismissDialog();
                // Shows a toast only for a non-empty error message, but the dialog is dismissed in
                // every case.
                if (!TextUtils.isEmpty(error)){
                    ToastUtils.showTextToast(error);
                }
            }
        });

        // Adds the request to the shared queue and starts it; the same pattern is used in
        // chooseTeacher.
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();

    }

    /**
     * 选择老师
     */
    private void chooseTeacher(){
        // Clearing the map first means only these three parameters are sent on each tap.
        chooseMap.clear();
        chooseMap.put("student_id", PreferenceUtils.getStudentId());
        chooseMap.put("teacher_id",teacher_id);
        chooseMap.put("reservation_id",reservation_id);
        GsonRequest<ChooseTeacherModel> gsonRequest = new GsonRequest<>(this, "http://s.tutoring.example/student/Home/Reservation/chooseTeacher?" + StringUtils.getStringByMap(chooseMap), ChooseTeacherModel.class, new OnHttpRequestCallback<ChooseTeacherModel>() {
            @Override
            public void onStart() {
                ProgressDialogUtils.showEmptyDialog(AnswerTeacherActivity.this);
            }

            @Override
            public void onSucceed(ChooseTeacherModel result) {
                ProgressDialogUtils.dismissDialog();
                // The class id from the response is forwarded to the booking screen.
                classId = result.data.class_id;
                // Resets three stored preferences before moving on to the booking screen.
                PreferenceUtils.savePublishCourseObject("");
                PreferenceUtils.saveNotifiedCount("0");
                PreferenceUtils.saveCloseCalnotix(false);

                //前往预订
                Intent intent = new Intent(AnswerTeacherActivity.this,BookOrderActivity.class);
                // The value read from the "training_time" extra is passed on under the key
                // "teaching_time".
                intent.putExtra("teaching_time",trainginTime);
                intent.putExtra("class_address",classAddress);
                intent.putExtra("class_id",classId);
                intent.putExtra("class_name",className);
                intent.putExtra("price",price);
                startActivity(intent);
            }

            @Override
            public void onFail(String error) {
                ProgressDialogUtils.dismissDialog();
                if (!TextUtils.isEmpty(error)){
                    ToastUtils.showTextToast(error);
                }
            }
        });

        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }



}
