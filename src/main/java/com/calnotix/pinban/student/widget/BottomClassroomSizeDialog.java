/*
 * Bottom picker panel for a classroom size, built from a wheel of five labels. When the wheel
 * settles, endSelect records the row index in mClassroom. The getters turn that index into a
 * numeric code or its label, and callers read them from the confirm and cancel listeners they
 * attach.
 */
package com.calnotix.pinban.student.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnotix.pinban.student.R;

import java.util.ArrayList;
import java.util.List;

public class BottomClassroomSizeDialog extends LinearLayout {

    TextView cancelText;
    TextView timeText;
    TextView sureText;
    WheelView classroomSize;

    private ArrayList<String> list = new ArrayList<>();
    private List<Integer> integerList = new ArrayList<>();
    /**
     * Selected wheel row; 0 until the user picks another row, the same as the wheel's default.
     */
    private int mClassroom = 0;

    public BottomClassroomSizeDialog(Context context) {
        super(context);
        initData();
    }

    /**
     * Only the one-argument constructor builds the content; this one leaves the view fields null.
     */
    public BottomClassroomSizeDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initData() {
        LayoutInflater.from(getContext()).inflate(R.layout.bottom_classroom_size_picker_view, this);
        cancelText = (TextView) findViewById(R.id.cancel_text);
        timeText = (TextView) findViewById(R.id.time_text);
        sureText = (TextView) findViewById(R.id.sure_text);
        classroomSize = (WheelView) findViewById(R.id.classroom_size);
        list.add("不限");
        list.add("一对一");
        list.add("小型教室2-5");
        list.add("中型教室6-10");
        list.add("大型教室11-30");
        // Five codes, 0 to 4, one per label at the same index, so the selected row indexes both
        // lists directly.
        integerList.add(0);
        integerList.add(1);
        integerList.add(2);
        integerList.add(3);
        integerList.add(4);
        classroomSize.setData(list);
        classroomSize.setDefault(0);
        classroomSize.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {
            }

            @Override
            public void endSelect(int id, String text) {
                // A changed row with a non-empty label replaces the selection; empty labels and
                // the current row are skipped.
                if (!TextUtils.isEmpty(text) && mClassroom != id) {
                    mClassroom = id;
                }
            }
        });
    }

    public void setPositiveClick(View.OnClickListener onClickListener) {
        sureText.setOnClickListener(onClickListener);
    }

    public void setCancelClick(View.OnClickListener onClickListener) {
        cancelText.setOnClickListener(onClickListener);
    }

    /**
     * Picking "小型教室2-5", row 2, returns code 2; with nothing picked it returns 0.
     */
    public int getClassroomSize() {
        return integerList.get(mClassroom);
    }

    public String getClassroomSizeString() {
        return list.get(mClassroom);
    }
}
