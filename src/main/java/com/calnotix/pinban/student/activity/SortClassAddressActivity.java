/*
 * Lets the user choose where a class takes place, in one of three modes held in closeType as "0",
 * "1" or "2", and returns the choice to the caller with setResult. initData reads the course,
 * classroom and location extras, checks the matching radio button and builds a single-page
 * ViewPager holding AddressSelectFragment. initListener then wires the radio group so that
 * switching modes swaps which panel is visible. Mode "0" lists classrooms only when both course
 * time and course sort were passed, and otherwise shows a prompt. Mode "1" takes an address from
 * AddressPickerActivity plus typed detail, and mode "2" returns the negotiated-address text with
 * stored coordinates.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.fragment.AddressSelectFragment;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ToastUtils;

public class SortClassAddressActivity extends BaseActivity implements CustomActivityMethod, View.OnClickListener {

    private static final String TAG = SortClassAddressActivity.class.getSimpleName();
    @InjectView(R.id.outside)
    View outside;
    @InjectView(R.id.close)
    TextView close;
    @InjectView(R.id.sort1)
    RadioButton sort1;
    @InjectView(R.id.sort2)
    RadioButton sort2;
    @InjectView(R.id.sort3)
    RadioButton sort3;
    @InjectView(R.id.address_text)
    TextView addressText;
    @InjectView(R.id.edit_line)
    View editLine;
    @InjectView(R.id.address_layout)
    LinearLayout addressLayout;
    @InjectView(R.id.pager)
    ViewPager pager;
    @InjectView(R.id.pager_layout)
    LinearLayout pagerLayout;
    @InjectView(R.id.course_time_or_sort)
    TextView courseTimeOrSort;
    @InjectView(R.id.course_time_or_sort_layout)
    LinearLayout courseTimeOrSortLayout;
    @InjectView(R.id.sure_btn)
    Button sureBtn;
    @InjectView(R.id.group)
    RadioGroup group;
    @InjectView(R.id.negotiation)
    View negotiation;
    @InjectView(R.id.address_text2)
    EditText addressText2;

    private String course_time;
    private String course_sort;
    private String closeType;
    private String notificationString;
    private String trainingAddress; // 上课地点
    /**
     * Set true only when both course_time and course_sort are non-empty; the radio listener uses
     * it to choose between the classroom pager and the prompt.
     */
    private boolean isViewPagerVisiable = false;
    private boolean selectPosition = false;
    private String longitudeFlag;
    private String latitudeFlag;
    private String longitude;
    private String latitude;
    private String classroom_id;
    private int isSelect = 0;
    private boolean hasResult;
    private AddressSelectFragment mAddressSelectFragment;
    private boolean isFirstChooseAddress = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_class_address);
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        // Any of these extras may be absent; an empty latitude leaves isFirstChooseAddress true.
        course_time = getIntent().getStringExtra("course_time");
        course_sort = getIntent().getStringExtra("course_sort");
        closeType = getIntent().getStringExtra("choose_address_type");
        classroom_id = getIntent().getStringExtra("classroom_id");
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        if (!TextUtils.isEmpty(latitude)) {
            isFirstChooseAddress = false;
        }
        // The four branches cover each combination of the two values. With course_time "x" and
        // course_sort empty, the prompt asks only for the course sort; with both set the prompt is
        // empty, which enables the pager below.
        if (TextUtils.isEmpty(course_time) && TextUtils.isEmpty(course_sort)) {
            notificationString = "请先设置课程分类和上课时间";
        } else if (!TextUtils.isEmpty(course_time) && TextUtils.isEmpty(course_sort)) {
            notificationString = "请先设置课程分类";
        } else if (TextUtils.isEmpty(course_time) && !TextUtils.isEmpty(course_sort)) {
            notificationString = "请先设置上课时间";
        } else {
            notificationString = "";
        }

        if (TextUtils.isEmpty(notificationString)) {
            isViewPagerVisiable = true;
        }

        trainingAddress = getIntent().getStringExtra("training_address");
        // The caller must pass choose_address_type: a switch on a null String throws
        // NullPointerException, and a value other than "0", "1" or "2" checks no radio button and
        // shows no panel. Buttons are checked here before initListener attaches the change
        // listener, so only the panel setup written in each case runs.
        switch (closeType) {
            case "0":
                sort1.setChecked(true);
                /** 显示教室列表或者提示语 */
                setClassRoomLayout();
                break;
            case "1":
                sort2.setChecked(true);
                addressLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(trainingAddress)) {
                    addressText.setText(trainingAddress);
                }
                break;
            case "2":
                sort3.setChecked(true);
                negotiation.setVisibility(View.VISIBLE);
                break;
        }
        // Created once and handed out by the adapter as its only page. The confirm button queries
        // the instance the adapter actually shows, which may be a restored one.
        mAddressSelectFragment = AddressSelectFragment.newInstance(course_time, course_sort, classroom_id);
        // The pager is built in every mode, so a later switch to mode "0" only has to change
        // visibility.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.setOffscreenPageLimit(1);
    }


    /**
     * Shows the prompt when notificationString is non-empty and the classroom pager otherwise; the
     * pager branch also sets isViewPagerVisiable.
     */
    private void setClassRoomLayout() {
        /** 未设置课程分类或上课时间，显示提示语 */
        if (!TextUtils.isEmpty(notificationString)) {
            courseTimeOrSort.setText(notificationString);
            courseTimeOrSortLayout.setVisibility(View.VISIBLE);
        } else {
            /** 已设置课程分类和上课时间，显示教室列表 */
            pagerLayout.setVisibility(View.VISIBLE);
            courseTimeOrSortLayout.setVisibility(View.GONE);
            isViewPagerVisiable = true;
        }
    }

    @Override
    public void initListener() {
        outside.setOnClickListener(this);
        close.setOnClickListener(this);
        addressText.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() { // 监听radiobutton
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.sort1:
                        closeType = "0";
                        // Mode "0" reuses the flag from initData rather than rechecking the
                        // extras. It also clears the typed address and the coordinates, so a
                        // picker result from mode "1" is not returned.
                        if (isViewPagerVisiable) {
                            pagerLayout.setVisibility(View.VISIBLE);
                        } else {
                            courseTimeOrSort.setText(notificationString);
                            courseTimeOrSortLayout.setVisibility(View.VISIBLE);
                        }
                        addressLayout.setVisibility(View.GONE);
                        addressText.setText("");
                        longitude = "";
                        latitude = "";
                        negotiation.setVisibility(View.GONE);
                        break;
                    case R.id.sort2:
                        closeType = "1";
                        addressLayout.setVisibility(View.VISIBLE);
                        pagerLayout.setVisibility(View.GONE);
                        courseTimeOrSortLayout.setVisibility(View.GONE);
                        negotiation.setVisibility(View.GONE);
                        break;
                    case R.id.sort3:
                        closeType = "2";
                        addressLayout.setVisibility(View.GONE);
                        pagerLayout.setVisibility(View.GONE);
                        courseTimeOrSortLayout.setVisibility(View.GONE);
                        negotiation.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    @Override
    public void bindData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_btn:
                // Uses closeType as last set by initData or the radio listener; any value other
                // than "0" or "1" takes the negotiated branch.
                if (closeType.equals("0")) {
                    // The classroom choice lives in the fragment the adapter attached, so both the
                    // check and the hand-off go through it; if none is chosen, the toast asks the
                    // user to pick one.
                    boolean isClassroomSelect = mAddressSelectFragment.isClassroomSelect();
                    if (isClassroomSelect) {
                        mAddressSelectFragment.selectClassroom();
                    } else {
                        ToastUtils.showTextToast("请选择一个教室");
                    }
                } else if (closeType.equals("1")) {
                    if (TextUtils.isEmpty(addressText.getText().toString().trim())) {
                        ToastUtils.showTextToast("请选择服务地址");
                    } else {
                        Intent intent = new Intent();
                        // The picked address and the detail typed in addressText2 are joined with
                        // no separator, so "Main St" and "Room 5" give "Main StRoom 5". The
                        // coordinates are those from the last picker result.
                        intent.putExtra("training_address", addressText.getText().toString().trim() + addressText2.getText().toString().trim());
                        intent.putExtra("longitude", longitude);
                        intent.putExtra("latitude", latitude);
                        intent.putExtra("close_type", "1");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("training_address", getString(R.string.address_discuss));
                    // Negotiated mode has no picked point, so the coordinates come from the values
                    // kept in PreferenceUtils.
                    intent.putExtra("longitude", PreferenceUtils.getLongitude());
                    intent.putExtra("latitude", PreferenceUtils.getLatitude());
                    intent.putExtra("close_type", "2");
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.close:
            case R.id.outside:
                // Close and a tap outside the panel both end the screen without setResult, so the
                // caller receives the default canceled result.
                outside.setVisibility(View.INVISIBLE);
                finish();
                break;
            case R.id.address_text:
                /** 选择自己的上课地址 */
                Intent choseAddressIntent = new Intent(this, AddressPickerActivity.class);
                // Request code 118 ties this launch to the matching case in onActivityResult.
                startActivityForResult(choseAddressIntent, 118);
                break;

        }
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other code, such as a canceled picker, leave the current address and
        // coordinates unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 118:
                    String addressResult = data.getStringExtra("classroom_address");
                    String longitudeResult = data.getStringExtra("longitude");
                    String latitudeResult = data.getStringExtra("latitude");
                    // The picker's classroom_address, longitude and latitude replace the shown
                    // address and both coordinates together, and mode "1" later returns these
                    // values.
                    addressText.setText(addressResult);
                    latitude = latitudeResult;
                    longitude = longitudeResult;
                    break;
            }
        }
    }

    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Always returns the same prebuilt instance; FragmentStatePagerAdapter asks for it
            // only when it has no live fragment for the page.
            return mAddressSelectFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Keeping the object the base class returns matters after recreation, when that object
            // can be a restored fragment rather than the one built in initData.
            Object item = super.instantiateItem(container, position);
            mAddressSelectFragment = (AddressSelectFragment) item;
            return item;
        }

        @Override
        public int getCount() {
            // There is a single page, the classroom list.
            return 1;
        }
    }
}
