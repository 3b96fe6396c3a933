/*
 * Bottom picker panel for a classroom price range, built from a wheel of four labels. The wheel
 * reports the row a user settles on through endSelect, which stores that row's index in
 * mClassroom. The getters read the index back as a numeric code or its label, and callers attach
 * confirm and cancel listeners and read the getters inside them.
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

public class BottomClassroomPriceDialog extends LinearLayout {

    TextView cancelText;
    TextView timeText;
    TextView sureText;
    WheelView classroomPrice;

    private ArrayList<String> list = new ArrayList<>();
    private List<Integer> integerList = new ArrayList<>();
    /**
     * Index of the selected wheel row; it starts at 0 to match the wheel's default row.
     */
    private int mClassroom = 0;

    public BottomClassroomPriceDialog(Context context) {
        super(context);
        initData();
    }

    /**
     * Unlike the one-argument constructor, this one neither inflates the layout nor fills the
     * wheel, so the view fields stay null.
     */
    public BottomClassroomPriceDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initData() {
        LayoutInflater.from(getContext()).inflate(R.layout.bottom_classroom_price_picker_view, this);
        cancelText = (TextView) findViewById(R.id.cancel_text);
        timeText = (TextView) findViewById(R.id.time_text);
        sureText = (TextView) findViewById(R.id.sure_text);
        classroomPrice = (WheelView) findViewById(R.id.classroom_price);
        list.add("不限");
        list.add("小于50元");
        list.add("51 ~ 100元");
        list.add("100元以上");
        // Codes 0 to 3 line up with the labels by index, so the chosen row maps to its code by a
        // direct lookup.
        integerList.add(0);
        integerList.add(1);
        integerList.add(2);
        integerList.add(3);
        classroomPrice.setData(list);
        classroomPrice.setDefault(0);
        classroomPrice.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {
            }

            @Override
            public void endSelect(int id, String text) {
                // Empty labels and a repeat of the current row are ignored; any other settled row
                // becomes the selection.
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
     * Choosing "51 ~ 100元", row 2, returns 2; with no selection made it returns 0.
     */
    public int getClassroomPrice() {
        return integerList.get(mClassroom);
    }

    public String getClassroomPriceString() {
        return list.get(mClassroom);
    }
}
