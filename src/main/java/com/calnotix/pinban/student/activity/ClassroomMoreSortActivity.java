/*
 * Lets the user choose three search filters (a course, a classroom size and a price level) and
 * hands them back to the caller as a result. onCreate inflates the layout, injects views, then
 * initData seeds the state fields and labels from the starting intent, and initListener wires the
 * clicks. The course comes back from SortCourseActivityNew through onActivityResult, while size
 * and price come from bottom dialogs whose confirm buttons post a message to a Handler that
 * refreshes the label. course_id, course_name, classroomSize and classroomPrice are the shared
 * state that the confirm button finally returns.
 */
package com.calnotix.pinban.student.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.model.submodel.BigCourseModel;
import com.calnotix.pinban.student.model.submodel.SmallCourseModel;
import com.calnotix.pinban.student.utils.JsonUtils;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.Utils;
import com.calnotix.pinban.student.widget.BottomClassroomPriceDialog;
import com.calnotix.pinban.student.widget.BottomClassroomSizeDialog;

import java.util.ArrayList;

public class ClassroomMoreSortActivity extends BaseActivity implements CustomActivityMethod,View.OnClickListener {
    /**
     * Log tag used when initData logs the incoming room_size.
     */
    private static final String TAG = ClassroomMoreSortActivity.class.getSimpleName();
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.home_title)
    TextView homeTitle;
    @InjectView(R.id.course_kind_image)
    ImageView courseKindImage;
    @InjectView(R.id.layout1_title)
    TextView layout1Title;
    @InjectView(R.id.layout1_content)
    TextView layout1Content;
    @InjectView(R.id.layout1)
    RelativeLayout layout1;
    @InjectView(R.id.course_time_image)
    ImageView courseTimeImage;
    @InjectView(R.id.layout2_title)
    TextView layout2Title;
    @InjectView(R.id.layout2_content)
    TextView layout2Content;
    @InjectView(R.id.layout2)
    RelativeLayout layout2;
    @InjectView(R.id.course_limit_image)
    ImageView courseLimitImage;
    @InjectView(R.id.layout3_title)
    TextView layout3Title;
    @InjectView(R.id.layout3_content)
    TextView layout3Content;
    @InjectView(R.id.layout3)
    RelativeLayout layout3;
    @InjectView(R.id.sure_btn)
    Button sureBtn;
    @InjectView(R.id.reset)
    TextView reset;
    /**
     * The course parsed from the picker's JSON result. It is cleared on reset, and also when the
     * picker returns no course.
     */
    private SmallCourseModel smallCourseModel;
    private BigCourseModel bigCourseModel;
    /**
     * An empty string stands for no course chosen. initData, resetDataAndUI and the all-courses
     * result all set it to "".
     */
    private String course_id;
    private String course_name;
    /**
     * Index into classroomSizeList. 0 is the first entry, meaning no restriction, and is returned
     * to the caller as an empty string.
     */
    private int classroomSize;//教室大小
    /**
     * Position matters: the entries are added in initData so that indexes 0 to 4 match the
     * room_size values this screen reads and returns.
     */
    private ArrayList<String> classroomSizeList = new ArrayList<String>();
    /**
     * Index into classroomPriceList, 0 to 3, with 0 meaning no restriction, handled the same way
     * as classroomSize.
     */
    private int classroomPrice;//教室价格
    private ArrayList<String> classroomPriceList = new ArrayList<String>();

    /**
     * The only message code both Handlers react to, and it carries no data.
     */
    private static final int EMPTY_MESSAGE = 0x00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom_more_sort);
        ButterKnife.inject(ClassroomMoreSortActivity.this);
        initData();
        initListener();
    }


    @Override
    public void initUI() {

    }


    @Override
    public void initData() {
        classroomSizeList.add("不限");
        classroomSizeList.add("一对一");
        classroomSizeList.add("小型教室2-5");
        classroomSizeList.add("中型教室6-10");
        classroomSizeList.add("大型教室11-30");
        classroomPriceList.add("不限");
        classroomPriceList.add("小于50元");
        classroomPriceList.add("51 ~ 100元");
        classroomPriceList.add("100元以上");
        // These locals shadow the fields, hence the explicit this. assignments below.
        String course_id = getIntent().getStringExtra("course_id");
        String course_name = getIntent().getStringExtra("course_name");
        String price_level = getIntent().getStringExtra("price_level");
        String room_size = getIntent().getStringExtra("room_size");
        if (TextUtils.isEmpty(course_id)){
            this.course_id = "";
        }else {
            this.course_id = course_id;
        }
        // When no course name is passed, layout1Content keeps whatever text the layout gives it.
        if (TextUtils.isEmpty(course_name)){
            this.course_name = "";
        }else {
            this.course_name = course_name;
            layout1Content.setText(course_name);
        }
        LogUtils.e(TAG ,"room_size: " +room_size);
        if (TextUtils.isEmpty(room_size)){
            classroomSize = 0;
        }else {
            classroomSize = Integer.parseInt(room_size);
            layout2Content.setText(classroomSizeList.get(classroomSize));
        }
        if (TextUtils.isEmpty(price_level)){
            classroomPrice = 0;
        }else {
            classroomPrice = Integer.parseInt(price_level);
            layout3Content.setText(classroomPriceList.get(classroomPrice));
        }
        // The empty title keeps the toolbar from showing the activity label, and the custom up
        // indicator is the back arrow that the navigation listener reacts to.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        sureBtn.setOnClickListener(this);
        reset.setOnClickListener(this);
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
    }

    @Override
    public void bindData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset://重置按钮
                resetDataAndUI();
                break;

            case R.id.layout1:
                // Request code 101 is the only one onActivityResult handles. The "home" extra is
                // passed to the picker as is.
                Intent intent1 = new Intent(ClassroomMoreSortActivity.this ,SortCourseActivityNew.class);
                intent1.putExtra("home" ,"home");
                startActivityForResult(intent1 ,101);
                break;

            case R.id.layout2://选择教室大小
                showClassroomSizeDialog();
                break;
            case R.id.layout3:
                showClassroomPriceDialog();
                break;

            case R.id.sure_btn://确定按钮
                // Zero indexes are sent as empty strings, and initData reads an empty string back
                // as 0, so a round trip keeps the state. For example, classroomSize 3 is sent as
                // "3" and classroomSize 0 as "".
                Intent intent = new Intent();
                intent.putExtra("course_id" ,course_id);
                intent.putExtra("course_name" ,course_name);
                intent.putExtra("price_level" ,classroomPrice > 0 ? "" + classroomPrice : "");
                intent.putExtra("room_size" ,classroomSize > 0 ? "" + classroomSize : "");
                setResult(RESULT_OK ,intent);
                finish();
                break;

        }
    }

    /**
     * Clears every filter to its empty value and blanks the three labels, without returning a
     * result. The caller only sees the cleared filters once the confirm button is pressed.
     */
    private void resetDataAndUI() {//重置所有数据，界面
        smallCourseModel = null;
        bigCourseModel = null;
        course_id = "";
        course_name = "";
        classroomSize = 0;
        classroomPrice = 0;
        layout1Content.setText("");
        layout2Content.setText("");
        layout3Content.setText("");
    }

    @Override
    public void onActivityResult(int requestCode ,int resultCode ,Intent data) {
        super.onActivityResult(requestCode ,resultCode ,data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 101:
                        if (data != null) {//回传了数据
                            String object= data.getStringExtra("object");
                            if(TextUtils.isEmpty(object)){
                                smallCourseModel = null;
                                course_id = "";
                                course_name = "";
                                layout1Content.setText("全部");
                            }else{
                                // If parsing or reading the model throws, the stack trace is
                                // printed and course_id and course_name keep their previous
                                // values, because they are assigned only after setText succeeds.
                                try {
                                    smallCourseModel = JsonUtils.getModelByGson(data.getStringExtra("object"), SmallCourseModel.class);
                                    layout1Content.setText(smallCourseModel.name);
                                    course_name = smallCourseModel.name;
                                    course_id = smallCourseModel.id;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {//"全部"
                            smallCourseModel = null;
                            course_id = "";
                            course_name = "";
                            layout1Content.setText("全部");
                        }
                        break;
                }
                break;
        }
    }
    /**
     * Created with the no-argument constructor while the activity is being built, so messages are
     * handled on that thread's looper. The label therefore updates in a later pass after the
     * dialog's click returns. The guard checks only the lower bound of the index.
     */
    private Handler classroomSizeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EMPTY_MESSAGE://空消息
                    if (classroomSize >= 0){
                        layout2Content.setText(classroomSizeList.get(classroomSize));
                    }
                    break;

            }
        }
    };
    /**
     * Same pattern as classroomSizeHandler, for the price label and classroomPriceList.
     */
    private Handler classroomPriceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EMPTY_MESSAGE://空消息
                    if (classroomPrice >= 0){
                        layout3Content.setText(classroomPriceList.get(classroomPrice));
                    }
                    break;

            }
        }
    };

    /**
     * Wraps a BottomClassroomSizeDialog view in a plain Dialog styled BottomDialog, anchored
     * bottom-left and given at least the screen width. setCanceledOnTouchOutside is called twice,
     * and the later true call is the one that holds. Cancelling or dismissing by outside touch
     * leaves classroomSize unchanged.
     */
    private void showClassroomSizeDialog(){
        //获取屏幕宽度
        int screenWidth = Utils.getScreenWidth(ClassroomMoreSortActivity.this);
        final BottomClassroomSizeDialog dialog = new BottomClassroomSizeDialog(ClassroomMoreSortActivity.this);
        final Dialog customDialog = new Dialog(ClassroomMoreSortActivity.this, R.style.BottomDialog);
        WindowManager.LayoutParams localLayoutParams = customDialog.getWindow().getAttributes();
        localLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        localLayoutParams.x = screenWidth;
        localLayoutParams.y = 0;

        //设置悬浮窗口长宽数据
        dialog.setMinimumWidth(screenWidth);

        customDialog.onWindowAttributesChanged(localLayoutParams);
        customDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        customDialog.setCanceledOnTouchOutside(false);// 外部点击取消
        customDialog.setCancelable(true);
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setContentView(dialog);
        customDialog.show();

        //确认按钮
        dialog.setPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // The chosen index is read from the dialog view after dismissal and then used as
                // an index into classroomSizeList by the handler.
                classroomSize = dialog.getClassroomSize();
                classroomSizeHandler.sendEmptyMessage(EMPTY_MESSAGE);
            }
        });
        //取消按钮
        dialog.setCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
    }

    /**
     * Same construction as showClassroomSizeDialog, but it uses a BottomClassroomPriceDialog and
     * updates classroomPrice.
     */
    private void showClassroomPriceDialog(){
        //获取屏幕宽度
        int screenWidth = Utils.getScreenWidth(ClassroomMoreSortActivity.this);
        final BottomClassroomPriceDialog dialog = new BottomClassroomPriceDialog(ClassroomMoreSortActivity.this);
        final Dialog customDialog = new Dialog(ClassroomMoreSortActivity.this, R.style.BottomDialog);
        WindowManager.LayoutParams localLayoutParams = customDialog.getWindow().getAttributes();
        localLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        localLayoutParams.x = screenWidth;
        localLayoutParams.y = 0;

        //设置悬浮窗口长宽数据
        dialog.setMinimumWidth(screenWidth);

        customDialog.onWindowAttributesChanged(localLayoutParams);
        customDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        customDialog.setCanceledOnTouchOutside(false);// 外部点击取消
        customDialog.setCancelable(true);
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setContentView(dialog);
        customDialog.show();

        //确认按钮
        dialog.setPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // The chosen price index replaces classroomPrice, and the handler then shows the
                // matching classroomPriceList entry.
                classroomPrice = dialog.getClassroomPrice();
                classroomPriceHandler.sendEmptyMessage(EMPTY_MESSAGE);
            }
        });
        //取消按钮
        dialog.setCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
    }
}
