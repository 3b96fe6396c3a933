/*
 * Runs a form that collects course category, start time, class size limit, current headcount,
 * location and optional teacher filters, then submits them as a reservation. Each row either
 * starts a picker activity, whose result comes back through onActivityResult under its request
 * code, or shows a bottom time-picker dialog. The chosen time is stored as a string and shown on
 * screen through a Handler message. On submit, checkInfo validates the form. Classroom bookings
 * then call chooseClassroom, which on success calls createOrder; other location types call
 * createOrder directly. A successful order opens WaitingActivity.
 */
package com.calnotix.pinban.student.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.LoginActivity;
import com.calnotix.pinban.student.activity.MoreSortActivity;
import com.calnotix.pinban.student.activity.SortClassAddressActivity;
import com.calnotix.pinban.student.activity.SortCourseActivityNew;
import com.calnotix.pinban.student.activity.WaitingActivity;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.CreateOrderModelNew;
import com.calnotix.pinban.student.model.submodel.BigCourseModel;
import com.calnotix.pinban.student.model.submodel.SmallCourseModel;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.JsonUtils;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;
import com.calnotix.pinban.student.utils.Utils;
import com.calnotix.pinban.student.widget.BottomTimePickerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks for the kind, time, address and more rows and the submit button through onClick.
 * The limit and amount rows get their own listeners in initListener.
 */
public class CalnotixFragment extends BaseFragmentV4 implements View.OnClickListener {

    private static final String TAG = CalnotixFragment.class.getSimpleName();

    /**
     * This is the only message code the time handler acts on; other codes are ignored.
     */
    private static final int EMPTY_MESSAGE = 0;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.course_kind_image)
    ImageView courseKindImage;
    @InjectView(R.id.course_kind)
    TextView courseKind;
    @InjectView(R.id.course_kind_layout)
    RelativeLayout courseKindLayout;
    @InjectView(R.id.course_time_image)
    ImageView courseTimeImage;
    @InjectView(R.id.course_time)
    TextView courseTime;
    @InjectView(R.id.course_time_layout)
    RelativeLayout courseTimeLayout;
    @InjectView(R.id.course_limit_image)
    ImageView courseLimitImage;
    @InjectView(R.id.course_limit)
    TextView courseLimit;
    @InjectView(R.id.course_limit_layout)
    RelativeLayout courseLimitLayout;
    @InjectView(R.id.course_amount_image)
    ImageView courseAmountImage;
    @InjectView(R.id.course_amount)
    TextView courseAmount;
    @InjectView(R.id.course_amount_layout)
    RelativeLayout courseAmountLayout;
    @InjectView(R.id.course_address_image)
    ImageView courseAddressImage;
    @InjectView(R.id.course_address)
    TextView courseAddress;
    @InjectView(R.id.course_address_layout)
    RelativeLayout courseAddressLayout;
    @InjectView(R.id.course_more_image)
    ImageView courseMoreImage;
    @InjectView(R.id.course_more)
    TextView courseMore;
    @InjectView(R.id.course_more_layout)
    RelativeLayout courseMoreLayout;
    @InjectView(R.id.btn)
    Button btn;
    @InjectView(R.id.whole_layout)
    LinearLayout wholeLayout;

    /**
     * -1 is the state before the more-options screen returns. createOrder sends it as "0", and
     * getAgeText shows nothing for it because it is not an ageMap key.
     */
    private String age = "-1";// 老师年龄
    private String price = "0";// 老师价格
    private String sex = "0";// 老师性别：0不限 1男 2女
    /**
     * Takes the close_type value from the address picker: "0" for a classroom, "1" or "2" for
     * other kinds. The submit button uses it to decide whether to reserve a classroom before
     * creating the order.
     */
    private String chooseAddressType = "0";// 选择地址的方式
    private List<String> ageList = new ArrayList<>();
    private List<String> ageString = new ArrayList<>();
    /**
     * Maps the age codes returned by the more-options screen to the labels shown on screen. It is
     * filled once by initAgeMap during onCreateView.
     */
    private Map<String, String> ageMap = new HashMap<>();

    /**
     * Both maps are reused across submissions. Each submission puts the same keys again, so
     * earlier values are always replaced rather than left behind.
     */
    private Map<String, String> maps = new HashMap<>();
    private Map<String, String> mapsRoom = new HashMap<>();

    /**
     * Stays empty until the time dialog is confirmed. checkInfo rejects submission while it is
     * empty.
     */
    private String TRAINING_TIME = "";// 上课时间的时间戳
    private String course_id;// 课程id
    private String classroom_id;// 教室id
    private String training_address;// 地址
    private String latitude;// 纬度
    private String longitude;// 经度

    /**
     * Set together from the course category result (request 101). createOrder's success handler
     * reads the name of each to label the waiting screen.
     */
    private SmallCourseModel smallCourseModel;
    private BigCourseModel bigCourseModel;

    /**
     * Formats TRAINING_TIME with StringUtils.encodeTime4 and writes it into the time row. The time
     * dialog's confirm button posts the message after storing the new value.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EMPTY_MESSAGE:
                    // The value is parsed as a long, so it must hold only digits. The confirm
                    // handler fills it from dialog.getTime().
                    if (!TextUtils.isEmpty("" + TRAINING_TIME)) {
                        String time = StringUtils.encodeTime4(Long.parseLong(TRAINING_TIME));
                        courseTime.setText(time);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calnotix, container, false);
        // Injection must come before initData and initListener, because initListener dereferences
        // the injected views and would hit null fields otherwise.
        ButterKnife.inject(this, view);
        initData();
        initListener();
        return view;
    }

    private void initData() {
        initAgeMap();
    }

    private void initListener() {
        btn.setOnClickListener(this);
        courseAddressLayout.setOnClickListener(this);
        courseKindLayout.setOnClickListener(this);
        courseTimeLayout.setOnClickListener(this);
        courseMoreLayout.setOnClickListener(this);
        // On Android, setOnClickListener makes the view clickable even when given null, so taps on
        // the background are consumed by this layout instead of passing to views beneath it.
        wholeLayout.setOnClickListener(null);
        // Tapping the limit row moves focus into its text view; the focus listener below then
        // raises the soft keyboard.
        courseLimitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e(TAG, "course_limit_layout");
                courseLimit.requestFocus();
            }
        });
        courseAmountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e(TAG, "course_amount_layout");
                courseAmount.requestFocus();
            }
        });
        // Shows the keyboard only when the limit field gains focus.
        courseLimit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(courseLimit, 0);
                }
            }
        });
        // Unlike the limit listener, this one has no hasFocus check, so it calls showSoftInput on
        // both gaining and losing focus.
        courseAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(courseAmount, 0);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.course_kind_layout:// 课程种类
                Intent intentKind = new Intent(getActivity(), SortCourseActivityNew.class);
                // The request codes 101, 105 and 106 pair each screen with its case in
                // onActivityResult; changing a code here requires the same change there.
                startActivityForResult(intentKind, 101);
                break;
            case R.id.course_time_layout:// 课程时间
                showTimeDialog();
                break;
            case R.id.course_address_layout:// 上课地点
                // Hands the picker the current category, time, location type and classroom id. For
                // type "1" it also sends the saved address and coordinates.
                Intent aIntent = new Intent(getActivity(), SortClassAddressActivity.class);
                if (smallCourseModel != null) {
                    aIntent.putExtra("course_sort", smallCourseModel.id);
                }
                if (!TextUtils.isEmpty(TRAINING_TIME)) {
                    aIntent.putExtra("course_time", StringUtils.subTime("" + TRAINING_TIME));
                }
                aIntent.putExtra("choose_address_type", chooseAddressType);
                aIntent.putExtra("classroom_id", classroom_id);
                if (chooseAddressType.equals("1")) {
                    aIntent.putExtra("training_address", training_address);
                    aIntent.putExtra("latitude", latitude);
                    aIntent.putExtra("longitude", longitude);
                }
                startActivityForResult(aIntent, 106);
                break;
            case R.id.course_more_layout:// 更多选项
                Intent bIntent = new Intent(getActivity(), MoreSortActivity.class);
                bIntent.putExtra("age", age);
                bIntent.putExtra("sex", sex);
                bIntent.putExtra("price", price);
                startActivityForResult(bIntent, 105);
                break;
            case R.id.btn:
                // When the user is not logged in, the login screen opens under code 102 and the
                // form is not submitted. onActivityResult has no case for 102, so the user has to
                // press the button again after logging in.
                if (!PreferenceUtils.isLogin()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 102);
                    break;
                }
                // A classroom location ("0") first reserves the classroom through chooseClassroom,
                // which calls createOrder only on success. Every other type goes straight to
                // createOrder.
                if (checkInfo()) {
                    // 选择不同方式的时候有不同的操作
                    if (chooseAddressType.equals("0")) {// 教室
                        chooseClassroom();
                    } else {// 其他
                        createOrder();
                    }
                }
                break;
            case R.id.course_limit_layout:
                LogUtils.e(TAG, "course_limit_layout");
                break;
            case R.id.course_amount_layout:
                LogUtils.e(TAG, "course_amount_layout");
                break;
        }
    }

    private boolean checkInfo() {
        // The checks run in a fixed order, and only the first failing one shows its toast; flag
        // becomes true only when all of them pass.
        boolean flag = false;

        if (TextUtils.isEmpty(course_id)) {
            ToastUtils.showTextToast("请选择课程分类");
        } else if (TextUtils.isEmpty(TRAINING_TIME)) {
            ToastUtils.showTextToast("上课时间不能为空");
        } else if (TextUtils.isEmpty(courseLimit.getText().toString().trim())) {
            ToastUtils.showTextToast("班级人数上限不能为空");
        } else if (Integer.parseInt(courseLimit.getText().toString().trim()) < 1) {
            ToastUtils.showTextToast("班级人数上限不能小于1");
        } else if (TextUtils.isEmpty(courseAmount.getText().toString().trim())) {
            ToastUtils.showTextToast("报名人数不能为空");
        } else if (Long.parseLong(courseAmount.getText().toString().trim()) > Long.parseLong(courseLimit.getText().toString().trim())) {
            ToastUtils.showTextToast("报名人数不得大于班级人数上限");
        } else if (TextUtils.isEmpty(training_address)) {
            ToastUtils.showTextToast("上课地点不能为空");
        } else {
            flag = true;
        }

        return flag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker screens change no state. Only RESULT_OK results reach the
        // cases below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:// 课程种类
                    // Any failure while parsing the two JSON extras is printed and swallowed. In
                    // that case course_id and the kind text keep whatever they held before, unless
                    // smallCourseModel was assigned before the failure.
                    try {
                        smallCourseModel = JsonUtils.getModelByGson(data.getStringExtra("object"), SmallCourseModel.class);
                        bigCourseModel = JsonUtils.getModelByGson(data.getStringExtra("object2"), BigCourseModel.class);
                        courseKind.setText(smallCourseModel.name);
                        course_id = smallCourseModel.id;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 105:// 更多详细课种
                    // Each missing or empty extra resets its filter to "0". For age this differs
                    // from the initial "-1", but both mean no age filter for display and for
                    // createOrder.
                    if (!TextUtils.isEmpty(data.getStringExtra("sex"))) {
                        sex = data.getStringExtra("sex");
                    } else {
                        sex = "0";
                    }
                    if (!TextUtils.isEmpty(data.getStringExtra("price"))) {
                        price = data.getStringExtra("price");
                    } else {
                        price = "0";
                    }
                    if (!TextUtils.isEmpty(data.getStringExtra("age"))) {
                        age = data.getStringExtra("age");
                    } else {
                        age = "0";
                    }
                    // The summary joins up to three parts. For example, sex "1", age "3" and price
                    // "200" give the male label, the "3 ~ 5年" age label and "价格: 200元". With all
                    // three at "0", the row becomes empty.
                    courseMore.setText(getSexText() + getAgeText() + getPriceText());
                    break;
                case 106:// 地址选择
                    // An empty close_type leaves every location field and the address text
                    // unchanged.
                    String closeType = data.getStringExtra("close_type");
                    if (!TextUtils.isEmpty(closeType)) {
                        switch (closeType) {
                            case "0":// 教室
                                chooseAddressType = "0";
                                classroom_id = data.getStringExtra("classroom_id");
                                longitude = data.getStringExtra("longitude");
                                latitude = data.getStringExtra("latitude");
                                break;
                            case "1":
                                chooseAddressType = "1";
                                // Non-classroom types clear classroom_id to "", so a classroom id
                                // from an earlier choice is not sent with createOrder.
                                classroom_id = "";
                                longitude = data.getStringExtra("longitude");
                                latitude = data.getStringExtra("latitude");
                                break;
                            case "2":
                                chooseAddressType = "2";
                                classroom_id = "";
                                longitude = data.getStringExtra("longitude");
                                latitude = data.getStringExtra("latitude");
                                break;
                            default:
                                break;
                        }
                        // This runs for any non-empty close_type, including unknown ones. For
                        // those, the address text updates while chooseAddressType and the
                        // coordinates stay as they were.
                        training_address = data.getStringExtra("training_address");
                        courseAddress.setText(training_address);
                    }
                    break;
            }
        }
    }

    /**
     * Keys are the codes the more-options screen returns, and values are the labels getAgeText
     * shows. A code not listed here, such as "4", shows no age part.
     */
    private void initAgeMap() {
        ageMap.put("0", "不限");
        ageMap.put("1", "1年");
        ageMap.put("2", "2年");
        ageMap.put("3", "3 ~ 5年");
        ageMap.put("6", "6 ~ 10年");
        ageMap.put("11", "11 ~ 20年");
        ageMap.put("20", "20年以上");
    }

    /**
     * Each non-empty part ends with spaces so it reads apart from the next one in the concatenated
     * summary. Codes other than "1" and "2" give an empty string.
     */
    private String getSexText() {
        String result = "";
        switch (sex) {
            case "0":
                result = "";
                break;
            case "1":
                result = "性别: 男    ";
                break;
            case "2":
                result = "性别: 女    ";
                break;
            default:
                break;
        }
        return result;
    }

    private String getAgeText() {
        String result = "";
        if (ageMap.containsKey(age)) {
            result = "年龄: " + ageMap.get(age) + "    ";
        }
        return result;
    }

    /**
     * Any price other than "0" is shown as-is followed by the currency label, with no numeric
     * check.
     */
    private String getPriceText() {
        String result = "";
        switch (price) {
            case "0":
                result = "";
                break;
            default:
                result = "价格: " + price + "元";
                break;
        }
        return result;
    }

    /**
     * Builds the reservation query from the form state and sends it as a GET. The start time goes
     * through StringUtils.subTime, as in chooseClassroom and the address picker extras. Every key
     * is put on each call, which overwrites values from an earlier submission.
     */
    private void createOrder() {
        maps.put("student_id", PreferenceUtils.getStudentId());// 学生id
        maps.put("teacher_sex", sex);
        // Sends "0" when the age filter was never set, so the initial "-1" never reaches the
        // server.
        maps.put("teacher_age", TextUtils.equals(age, "-1") ? "0" : age);
        maps.put("course_id", course_id);
        maps.put("max_num", courseLimit.getText().toString().trim());
        maps.put("join_num", courseAmount.getText().toString().trim());
        maps.put("classroom_id", classroom_id);
        maps.put("training_time", StringUtils.subTime("" + TRAINING_TIME));
        maps.put("training_address", training_address);
        // The city is always sent as this fixed value, whatever location was chosen.
        maps.put("city", "北京市");
        maps.put("longitude", longitude);
        maps.put("latitude", latitude);
        maps.put("price", price);

        // onStart shows no dialog here, because on the classroom path chooseClassroom's onStart
        // already showed it and the same dialog stays up across both requests. The only
        // showEmptyDialog call in this fragment is in chooseClassroom.
        GsonRequest<CreateOrderModelNew> gsonRequest = new GsonRequest<>(getActivity(), "http://api.example/student/Home/Reservation/submit?" + StringUtils.getStringByMap(maps), CreateOrderModelNew.class, new OnHttpRequestCallback<CreateOrderModelNew>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(CreateOrderModelNew result) {
                // This handler dismisses the progress dialog on both success and failure, closing
                // the dialog that chooseClassroom opened.
                ProgressDialogUtils.dismissDialog();
                Intent intent = new Intent(getActivity(), WaitingActivity.class);
                // The waiting screen receives the new reservation id, the local publish time in
                // milliseconds, and the labels taken from the course models chosen earlier.
                intent.putExtra("reservation_id", result.data.reservation_id);
                intent.putExtra("publish_time", "" + System.currentTimeMillis());
                intent.putExtra("training_time", StringUtils.subTime("" + TRAINING_TIME));
                intent.putExtra("public_address", training_address);
                intent.putExtra("public_title", bigCourseModel.name);
                intent.putExtra("public_sub_title", smallCourseModel.name);
                startActivity(intent);
            }

            @Override
            public void onFail(String error) {
                ProgressDialogUtils.dismissDialog();
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.showTextToast(error);
                }
            }
        });
        // Adds the request to mQueue and starts the queue; the result arrives later in one of the
        // callbacks above.
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }

    /**
     * Reserves the chosen classroom for the start time. Only success moves on to createOrder, so
     * the order is sent only for a classroom that was reserved.
     */
    private void chooseClassroom() {
        LogUtils.e(TAG, "classroom_id: " + classroom_id);
        // A classroom id made only of whitespace is sent as an empty value.
        if (TextUtils.isEmpty(classroom_id.trim())) {
            mapsRoom.put("classroom_id", "");
        } else {
            mapsRoom.put("classroom_id", classroom_id);
        }
        mapsRoom.put("user_id", PreferenceUtils.getStudentId());
        mapsRoom.put("user_type", "student");
        mapsRoom.put("start_time", StringUtils.subTime(TRAINING_TIME));

        GsonRequest<CreateOrderModelNew> gsonRequest = new GsonRequest<>(getActivity(), "http://api.example/student/Home/Classroom/choose?" + StringUtils.getStringByMap(mapsRoom), CreateOrderModelNew.class, new OnHttpRequestCallback<CreateOrderModelNew>() {
            @Override
            public void onStart() {
                // This dialog stays visible through the follow-up createOrder request and is
                // dismissed only in one of the fail handlers or in createOrder's success handler.
                ProgressDialogUtils.showEmptyDialog(getActivity());
            }

            @Override
            public void onSucceed(CreateOrderModelNew result) {
                // The progress dialog is not dismissed here, so it stays up until createOrder's
                // request finishes.
                createOrder();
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
     * Shows the time picker view inside a plain Dialog styled BottomDialog and anchored to the
     * bottom edge. Confirming stores the time and refreshes the time row through timeHandler;
     * cancelling only closes the dialog and keeps the previous time.
     */
    private void showTimeDialog() {
        int width = Utils.getScreenWidth(getActivity());
        final BottomTimePickerDialog dialog = new BottomTimePickerDialog(getActivity());
        final Dialog customDialog = new Dialog(getActivity(), R.style.BottomDialog);
        Window dialogWindow = customDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
        lp.x = width;
        lp.y = 0;// 新位置Y坐标
        dialog.setMinimumWidth(width);

        customDialog.onWindowAttributesChanged(lp);
        customDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        customDialog.setCanceledOnTouchOutside(false);
        // setCanceledOnTouchOutside is called twice, and the later call with true is the one in
        // effect, so a tap outside the dialog closes it like cancel.
        customDialog.setCancelable(true);
        customDialog.setCanceledOnTouchOutside(true);
        // 设置内容
        customDialog.setContentView(dialog);
        // 显示dialog
        customDialog.show();
        dialog.setPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏dialog
                customDialog.dismiss();
                // Stored as a decimal string because checkInfo, the handler and subTime all work
                // on the string form. The handler message then updates courseTime from the new
                // value.
                TRAINING_TIME = "" + dialog.getTime();
                timeHandler.sendEmptyMessage(EMPTY_MESSAGE);
            }
        });
        // Cancel leaves TRAINING_TIME and the time row untouched.
        dialog.setCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏dialog
                customDialog.dismiss();
            }
        });
    }


}
