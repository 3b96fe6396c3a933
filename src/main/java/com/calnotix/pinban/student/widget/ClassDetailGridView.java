package com.calnotix.pinban.student.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of the class detail (joined students' heads) that shows all its rows inside a scroll
 * view: it measures with the largest AT_MOST height, so it takes its full height and does not
 * scroll itself.
 */
public class ClassDetailGridView extends GridView {

    public ClassDetailGridView(Context context) {
        super(context);
    }

    public ClassDetailGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
