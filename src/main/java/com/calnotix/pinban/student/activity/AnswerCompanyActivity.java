/*
 * Shows a detail screen for the teacher given by the teacher_id intent extra. onCreate reads the
 * intent extras, sizes the header image and requests the detail. On success it fills the name,
 * logo, three scores and header media, then builds the tabbed pager from the returned model. If
 * jump_from has one specific value, a booking bar is shown and the pager holds only the
 * introduction tab. Tapping the booking bar sends a choose request. On success it resets some
 * saved preferences and opens BookOrderActivity with values carried over from the launching intent
 * plus the class_id from the response.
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
import com.calnotix.pinban.student.fragment.CompanyTeacherFragment;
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
 * 机构详情界面
 */
public class AnswerCompanyActivity extends BaseActivity implements CustomActivityMethod {
    private static final String TAG = AnswerCompanyActivity.class.getSimpleName();
    /**
     * Header aspect ratio used in initData to scale the background image to the screen width.
     */
    private final static int DEFAULT_HEADER_WIDTH = 720;
    private final static int DEFAULT_HEADER_HEIGHT = 405;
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
    @InjectView(R.id.teacher_price)
    TextView teacherPrice;
    @InjectView(R.id.book_it)
    TextView bookIt;
    @InjectView(R.id.book_layout)
    LinearLayout bookLayout;
    @InjectView(R.id.detail_deader_bg)
    ImageView detailDeaderBg;
    /**
     * fragments and titles are parallel arrays, built only in initViewPage and read by
     * MyPagerAdapter.
     */
    private Fragment[] fragments;
    private String[] titles;
    private TeacherDetailModel model;
    private CompanyInstructionFragment instructionFragment;
    private CompanyCourseFragment companyCourseFragment;
    private CompanyTeacherFragment teacherFragment;
    /**
     * maps carries the teacher_id query for the detail request. chooseMap is rebuilt on every
     * booking tap.
     */
    private Map<String, String> maps = new HashMap<>();
    private Map<String, String> chooseMap = new HashMap<>();
    /**
     * classId comes from the choose response, and the other values come from intent extras.
     */
    private String classId, className, classAddress, price;
    private String reservation_id;
    private String teacher_id, trainginTime;
    private String jump_from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_company);
        // Views must be injected after setContentView and before initData, because initData
        // touches detailDeaderBg, teacherPrice and bookLayout.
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
        // Keeps a 720:405 ratio with integer arithmetic. For example, a 1080-pixel-wide screen
        // gives 1080*405/720 = 607, with the fraction dropped.
        params.height = params.width * DEFAULT_HEADER_HEIGHT / DEFAULT_HEADER_WIDTH;
        detailDeaderBg.setLayoutParams(params);
        // getStringExtra returns null for any extra that the launcher did not supply.
        jump_from = getIntent().getStringExtra("jump_from");
        teacher_id = getIntent().getStringExtra("teacher_id");
        price = getIntent().getStringExtra("price");
        reservation_id = getIntent().getStringExtra("reservation_id");
        trainginTime = getIntent().getStringExtra("training_time");
        classAddress = getIntent().getStringExtra("class_address");
        className = getIntent().getStringExtra("class_name");
        teacherPrice.setText(price);
        // Only this jump_from value makes the booking bar visible here. Any other value leaves it
        // as the layout defines it.
        if (TextUtils.equals(jump_from, "jump_from_calnotix")) {
            bookLayout.setVisibility(View.VISIBLE);
        }
        LogUtils.e(TAG, "teacher_id: " + teacher_id);
        // getTeacherDetail serialises this map into the query string, so teacher_id must be stored
        // before that call.
        maps.put("teacher_id", teacher_id);
        getTeacherDetail();
    }

    /**
     * Needs model to be set. It is called only from the detail request's onSucceed.
     */
    private void initViewPage() {
        instructionFragment = new CompanyInstructionFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("company_or_teacher", 0);
        // Both fragments get company_or_teacher 0. The introduction receives only base_info as
        // JSON, while the course fragment receives the whole data object.
        bundle1.putString("object", new Gson().toJson(model.data.base_info));
        instructionFragment.setArguments(bundle1);
        // This uses the same jump_from test as the booking bar, so the booking flow shows one tab
        // and every other entry point shows two.
        if (TextUtils.equals(jump_from, "jump_from_calnotix")) {
            fragments = new Fragment[]{instructionFragment};
            titles = new String[]{"介绍"};
        } else {
            companyCourseFragment = new CompanyCourseFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putInt("company_or_teacher", 0);
            bundle3.putString("object", new Gson().toJson(model.data));
            companyCourseFragment.setArguments(bundle3);
            fragments = new Fragment[]{instructionFragment, companyCourseFragment};
            titles = new String[]{"介绍", "课程"};
        }

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        vPager.setAdapter(adapter);
        // With at most two pages, a limit of 2 keeps every page alive while swiping.
        vPager.setOffscreenPageLimit(2);
        // In the two-tab case this opens on the course tab. ViewPager clamps the index, so with
        // one tab the introduction is shown.
        vPager.setCurrentItem(1);
        // The tab strip is attached after the adapter is set, so it can read the page titles and
        // count.
        mTabs.setViewPager(vPager);
    }

    @Override
    public void initListener() {
        bookLayout.setOnClickListener(new View.OnClickListener() {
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
     * Returns the fragment instances prepared in initViewPage instead of creating new ones. The
     * count comes from titles, which has the same length as fragments in both branches.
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
     * 获取教练详情
     */
    private void getTeacherDetail() {
        // onStart shows a progress dialog, and both onSucceed and onFail dismiss it.
        OnHttpRequestCallback<TeacherDetailModel> callback = new OnHttpRequestCallback<TeacherDetailModel>() {
            @Override
            public void onStart() {
                ProgressDialogUtils.showEmptyDialog(AnswerCompanyActivity.this);
            }

            @Override
            public void onSucceed(TeacherDetailModel detail_model) {
                ProgressDialogUtils.dismissDialog();
                model = detail_model;
                companyName.setText(model.data.base_info.nick_name);
                if (!TextUtils.isEmpty(model.data.base_info.head_url)) {
                    ImageLoader.getInstance().displayImage(model.data.img_server + model.data.base_info.head_url, companyLogo);
                }
                // Each score defaults to 5. It is replaced only when the server value is non-empty
                // and parses to something other than zero, so a score_a of "0" still shows as 5.
                // Because the text goes through a float, the default appears as 5.0.
                String score1 = "5";
                String score2 = "5";
                String score3 = "5";
                if (!TextUtils.isEmpty(model.data.base_info.score_a) && Float.parseFloat(model.data.base_info.score_a) != 0)
                    score1 = model.data.base_info.score_a;
                if (!TextUtils.isEmpty(model.data.base_info.score_b) && Float.parseFloat(model.data.base_info.score_b) != 0)
                    score2 = model.data.base_info.score_b;
                if (!TextUtils.isEmpty(model.data.base_info.score_c) && Float.parseFloat(model.data.base_info.score_c) != 0)
                    score3 = model.data.base_info.score_c;
                float a = Float.parseFloat(StringUtils.getTextWithOneDecimal(score1));
                float b = Float.parseFloat(StringUtils.getTextWithOneDecimal(score2));
                float c = Float.parseFloat(StringUtils.getTextWithOneDecimal(score3));
                companyInfo.setText("专业 " + a + "    服务 " + b + "    环境 " + c);

                // Only the first media item is used as the header image. The tap-to-album listener
                // is attached only when at least one media item exists.
                if (model.data.teacher_media != null && model.data.teacher_media.size() > 0) {
                    ImageLoader.getInstance().displayImage(model.data.img_server + model.data.teacher_media.get(0).media_url, detailDeaderBg);
                    detailDeaderBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(AnswerCompanyActivity.this, PictureAlbumActivity.class);
                            intent.putExtra("teacher_id", teacher_id);
                            startActivity(intent);
                        }
                    });
                }
                // The pager is built last, after model has been assigned, because the fragments
                // are given JSON taken from it.
                initViewPage();
            }

            @Override
            public void onFail(String error) {
                ProgressDialogUtils.dismissDialog();
                // An empty or null error message dismisses the dialog without showing a toast.
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.showTextToast(error);
                }
            }
        };

        // The query string is built from maps. The request is added to the inherited mQueue, which
        // is then started.
        GsonRequest<TeacherDetailModel> gsonRequest = new GsonRequest<>(this, "http://api.example/student/Home/Teacher/getDetail?" + StringUtils.getStringByMap(maps), TeacherDetailModel.class, callback);
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    /**
     * 选择教练
     */
    private void chooseTeacher() {
        // Cleared on each tap so that values from an earlier booking attempt do not carry over.
        // The student id is read from saved preferences.
        chooseMap.clear();
        chooseMap.put("student_id", PreferenceUtils.getStudentId());
        chooseMap.put("teacher_id", teacher_id);
        chooseMap.put("reservation_id", reservation_id);
        OnHttpRequestCallback<ChooseTeacherModel> callback = new OnHttpRequestCallback<ChooseTeacherModel>() {
            @Override
            public void onStart() {
                ProgressDialogUtils.showEmptyDialog(AnswerCompanyActivity.this);
            }

            @Override
            public void onSucceed(ChooseTeacherModel model) {
                ProgressDialogUtils.dismissDialog();
                // On a successful choice, the saved publish-course object, notified count and
                // close flag are reset before moving to the order screen.
                PreferenceUtils.savePublishCourseObject("");
                PreferenceUtils.saveNotifiedCount("0");
                PreferenceUtils.saveCloseCalnotix(false);

                // Only class_id comes from this response. The time, address, name and price are
                // the extras this activity was launched with. The time read from training_time is
                // passed on under the key teaching_time.
                classId = model.data.class_id;
                Intent intent = new Intent(AnswerCompanyActivity.this, BookOrderActivity.class);
                intent.putExtra("teaching_time", trainginTime);
                intent.putExtra("class_address", classAddress);
                intent.putExtra("class_id", classId);
                intent.putExtra("class_name", className);
                intent.putExtra("price", price);
                startActivity(intent);
            }

            @Override
            public void onFail(String error) {
                ProgressDialogUtils.dismissDialog();
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.showTextToast(error);
                }
            }
        };

        // Sent the same way as the detail request, through the shared request queue.
        GsonRequest<ChooseTeacherModel> gsonRequest = new GsonRequest<>(this, "http://api.example/student/Home/Reservation/chooseTeacher?" + StringUtils.getStringByMap(chooseMap), ChooseTeacherModel.class, callback);
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }
}
