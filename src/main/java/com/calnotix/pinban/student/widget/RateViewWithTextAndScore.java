/*
 * A LinearLayout inflates rate_layout_with_text_score into itself, then shows a name, a score text
 * and a bar whose width is set by a layout weight.
 */
package com.calnotix.pinban.student.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.utils.LogUtils;

public class RateViewWithTextAndScore extends LinearLayout {
    private static final String TAG = RateViewWithTextAndScore.class.getSimpleName();

    private View layout_numerator;
    private TextView layout_name;
    private TextView layout_score;

    public RateViewWithTextAndScore(Context context) {
        super(context);
        initLayout(context);
    }

    public RateViewWithTextAndScore(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    private void initLayout(Context context) {
        LogUtils.e(TAG, "initLayout");
        LayoutInflater.from(context).inflate(R.layout.rate_layout_with_text_score,this);
        layout_numerator = findViewById(R.id.layout_numerator);
        layout_name = (TextView) findViewById(R.id.layout_name);
        layout_score = (TextView) findViewById(R.id.layout_score);
    }

    public void setRateAndNameScore(String name,float numerator, String score) {
        // A width of 0 with a weight lets a horizontal LinearLayout parent size the bar from the
        // weight alone. The height is fixed at 20 pixels, and any XML margins are dropped.
        layout_numerator.setLayoutParams(new LinearLayout.LayoutParams(0, 20, numerator));
        layout_name.setText(name);
        layout_score.setText(score);
    }
}
