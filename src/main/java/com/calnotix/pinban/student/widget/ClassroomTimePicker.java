package com.calnotix.pinban.student.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of a classroom's half-hour slots for one day. The rows and the selection come from the
 * adapter; the grid takes its full height inside the detail page's scroll view and lays the slots
 * out three to a row unless the layout sets android:numColumns.
 */
public class ClassroomTimePicker extends GridView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int DEFAULT_COLUMNS = 3;

    public ClassroomTimePicker(Context context) {
        this(context, null);
    }

    public ClassroomTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "numColumns") == null) {
            setNumColumns(DEFAULT_COLUMNS);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
