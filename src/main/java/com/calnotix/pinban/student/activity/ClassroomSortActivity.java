/*
 * Filter screen where the user picks a classroom-size option and a price option and sends both
 * back to the calling screen as result extras. initData reads the incoming "room_size" and
 * "price_level" extras as indexes into two label lists and shows the matching labels. Tapping
 * either row opens a bottom dialog; its confirm button stores the chosen index and posts a message
 * to a handler, which then updates the row's label. The two int indexes are state shared by the
 * dialogs, the handlers, the reset action and the result built by the confirm button.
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
import com.calnotix.pinban.student.utils.Utils;
import com.calnotix.pinban.student.widget.BottomClassroomPriceDialog;
import com.calnotix.pinban.student.widget.BottomClassroomSizeDialog;

import java.util.ArrayList;

public class ClassroomSortActivity extends BaseActivity implements CustomActivityMethod, View.OnClickListener {
    private static final String TAG = ClassroomSortActivity.class.getSimpleName();
    /**
     * The only message code both handlers act on; other codes are ignored.
     */
    private static final int EMPTY_MESSAGE = 0x00;

    /**
     * Both lists are filled in initData, and the stored indexes point into them; index 0 is the
     * option that the result sends back as an empty string.
     */
    private ArrayList<String> classroomSizeList = new ArrayList<>();
    private ArrayList<String> classroomPriceList = new ArrayList<>();

    /**
     * Index into classroomSizeList, valid from 0 to 4; a larger value makes the label lookup throw
     * IndexOutOfBoundsException.
     */
    private int classroomSize;
    private int classroomPrice;

    @InjectView(R.id.home_title)
    TextView homeTitle;
    @InjectView(R.id.reset)
    TextView reset;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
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

    /**
     * Built with the no-argument constructor while the activity is being created, so messages run
     * on the thread that created the activity, where the label can be changed.
     */
    private Handler classroomSizeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EMPTY_MESSAGE:
                    // A negative index leaves the label as it was; for example, -1 from the dialog
                    // skips setText, and the confirm button later sends "" because -1 is not above
                    // 0.
                    if (classroomSize >= 0) {
                        layout2Content.setText(classroomSizeList.get(classroomSize));
                    }
                    break;
            }
        }
    };

    /**
     * Same pattern as the size handler, but it updates the price row from classroomPrice.
     */
    private Handler classroomPriceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EMPTY_MESSAGE:
                    // Valid indexes run from 0 to 3 here, because the price list holds four
                    // labels.
                    if (classroomPrice >= 0) {
                        layout3Content.setText(classroomPriceList.get(classroomPrice));
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom_sort);
        // Must run after setContentView so the ids exist in the layout, and before initData, which
        // writes to the injected views.
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        // Both extras are optional and, when present, hold a decimal list index as text.
        String price_level = getIntent().getStringExtra("price_level");
        String room_size = getIntent().getStringExtra("room_size");

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);

        classroomSizeList.add("不限");
        classroomSizeList.add("一对一");
        classroomSizeList.add("小型教室2-5");
        classroomSizeList.add("中型教室6-10");
        classroomSizeList.add("大型教室11-30");

        classroomPriceList.add("不限");
        classroomPriceList.add("小于50元");
        classroomPriceList.add("51 ~ 100元");
        classroomPriceList.add("100元以上");

        // A missing or empty extra gives index 0 and keeps the layout's own label text; "2"
        // selects "小型教室2-5". Text that is not a number throws NumberFormatException.
        if(TextUtils.isEmpty(room_size)){
            classroomSize = 0;
        }else{
            classroomSize = Integer.parseInt(room_size);
            layout2Content.setText(classroomSizeList.get(classroomSize));
        }

        // For example, "3" selects "100元以上"; a missing extra gives 0 with no label change.
        if(TextUtils.isEmpty(price_level)){
            classroomPrice = 0;
        }else{
            classroomPrice = Integer.parseInt(price_level);
            layout3Content.setText(classroomPriceList.get(classroomPrice));
        }
    }

    @Override
    public void initListener() {
        // The arrow leaves through the back action without calling setResult, so the caller gets
        // RESULT_CANCELED.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The activity itself handles these four views, and onClick tells them apart by id.
        sureBtn.setOnClickListener(this);
        reset.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
    }

    @Override
    public void bindData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset:
                resetDataAndUI();
                break;
            case R.id.layout2:
                showClassroomSizeDialog();
                break;
            case R.id.layout3:
                showClassroomPriceDialog();
                break;
            case R.id.sure_btn:
                Intent intent = new Intent();
                // Zero and negative indexes become empty strings; for example, classroomPrice 2
                // gives "2", and 0 gives "".
                intent.putExtra("price_level", classroomPrice > 0 ? "" + classroomPrice : "");
                intent.putExtra("room_size", classroomSize > 0 ? "" + classroomSize : "");
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void resetDataAndUI() {
        // Zero is the same index that a missing extra gives, but the labels are blanked here
        // instead of being set to list entry 0.
        classroomSize = 0;
        classroomPrice = 0;
        layout2Content.setText("");
        layout3Content.setText("");
    }

    private void showClassroomSizeDialog() {
        // The screen width is used both as the horizontal offset and as the minimum width of the
        // dialog content.
        int screenWidth = Utils.getScreenWidth(this);

        // The custom view supplies the options and the chosen index; the plain Dialog below only
        // hosts it at the bottom of the screen.
        final BottomClassroomSizeDialog dialog = new BottomClassroomSizeDialog(this);

        final Dialog customDialog = new Dialog(this, R.style.BottomDialog);
        WindowManager.LayoutParams localLayoutParams = customDialog.getWindow().getAttributes();
        localLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        localLayoutParams.x = screenWidth;
        localLayoutParams.y = 0;
        dialog.setMinimumWidth(screenWidth);
        customDialog.onWindowAttributesChanged(localLayoutParams);
        customDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The later setCanceledOnTouchOutside(true) overrides this call, so a touch outside the
        // dialog closes it.
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(true);
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setContentView(dialog);
        customDialog.show();
        // The listeners are attached after show; confirm dismisses first, then copies the index
        // and lets the handler update the label.
        dialog.setPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                classroomSize = dialog.getClassroomSize();
                classroomSizeHandler.sendEmptyMessage(EMPTY_MESSAGE);
            }
        });
        // Cancel only closes the dialog, so classroomSize and its label stay as they were.
        dialog.setCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
    }

    private void showClassroomPriceDialog() {
        // Mirrors showClassroomSizeDialog; the only difference is that confirm writes
        // classroomPrice and posts to the price handler.
        int screenWidth = Utils.getScreenWidth(this);

        final BottomClassroomPriceDialog dialog = new BottomClassroomPriceDialog(this);

        final Dialog customDialog = new Dialog(this, R.style.BottomDialog);
        WindowManager.LayoutParams localLayoutParams = customDialog.getWindow().getAttributes();
        localLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        localLayoutParams.x = screenWidth;
        localLayoutParams.y = 0;
        dialog.setMinimumWidth(screenWidth);
        customDialog.onWindowAttributesChanged(localLayoutParams);
        customDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(true);
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setContentView(dialog);
        customDialog.show();
        dialog.setPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // The value is taken as returned; the handler's check is the only guard before it
                // is used as a list index.
                classroomPrice = dialog.getClassroomPrice();
                classroomPriceHandler.sendEmptyMessage(EMPTY_MESSAGE);
            }
        });
        dialog.setCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
    }
}
