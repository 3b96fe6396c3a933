/*
 * A LinearLayout inflates rate_layout into itself and exposes two child views whose layout weights
 * are set from a pair of values.
 */
package com.calnotix.pinban.student.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.utils.LogUtils;

public class RateView extends LinearLayout {
    private static final String TAG = RateView.class.getSimpleName();

    private View layout_numerator;
    private View layout_denominator;

    public RateView(Context context) {
        super(context);
        initLayout(context);
    }

    public RateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    private void initLayout(Context context) {
        LogUtils.e(TAG, "initLayout");
        // The layout is attached to this view, so the returned view is this view and the lookups
        // search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.rate_layout, this);
        layout_numerator = view.findViewById(R.id.layout_numerator);
        layout_denominator = view.findViewById(R.id.layout_denominator);
    }

    public void setRate(float numerator, float denominator) {
        // Each call replaces the XML layout params with new LinearLayout ones: full width, a fixed
        // height of 20 pixels and the given weight. Any margins set in XML are lost, and the
        // weight acts only inside a LinearLayout parent.
        layout_numerator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20, numerator));
        layout_denominator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20, denominator));
    }
}
