/*
 * A five-star picker: clicking star n sets the score to n, and the first n star images are drawn
 * filled while the rest are drawn empty. The score starts at 5 when the view is built. Any
 * setScore call or click redraws the stars, then reports the score to the listener if one is set.
 */
package com.calnotix.pinban.student.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calnotix.pinban.student.R;

public class ToCommentRatingBar extends LinearLayout implements View.OnClickListener{

    public interface OnScoreSetListener {
        void onScoreSet(ToCommentRatingBar ratingBar, int score);
    }

    private OnScoreSetListener mListener;

    /**
     * Maps each star view id to its score from 1 to 5. onClick reads it, so a click from any other
     * id gives 0, and all stars show as empty.
     */
    private static final SparseIntArray sScoreMap = new SparseIntArray();
    static {
        sScoreMap.put(R.id.rating_1, 1);
        sScoreMap.put(R.id.rating_2, 2);
        sScoreMap.put(R.id.rating_3, 3);
        sScoreMap.put(R.id.rating_4, 4);
        sScoreMap.put(R.id.rating_5, 5);
    }

    private ImageView rate1;
    private ImageView rate2;
    private ImageView rate3;
    private ImageView rate4;
    private ImageView rate5;

    private int score;

    public ToCommentRatingBar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.rating_bar_layout2,this);
        rate1 = (ImageView) findViewById(R.id.rating_1);
        rate2 = (ImageView) findViewById(R.id.rating_2);
        rate3 = (ImageView) findViewById(R.id.rating_3);
        rate4 = (ImageView) findViewById(R.id.rating_4);
        rate5 = (ImageView) findViewById(R.id.rating_5);

        rate1.setOnClickListener(this);
        rate2.setOnClickListener(this);
        rate3.setOnClickListener(this);
        rate4.setOnClickListener(this);
        rate5.setOnClickListener(this);

        // The default of 5 is set before any listener can be registered, so this first update
        // notifies nobody.
        setScore(5);
    }

    public ToCommentRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setScore(int score) {
        this.score = score;
        updateScore();
    }

    public int getScore() {
        return score;
    }

    @Override
    public void onClick(View view) {
        // The score comes from the id of the clicked star, not from its position in the layout.
        score = sScoreMap.get(view.getId());
        updateScore();
    }

    private void updateScore() {
        // Only 0 to 5 change the images. Any other value leaves the stars as they were but is
        // still stored and reported.
        switch (score) {
            case 0:
                rate1.setImageDrawable(getResources().getDrawable(R.mipmap.star_));
                rate2.setImageDrawable(getResources().getDrawable(R.mipmap.star_));
                rate3.setImageDrawable(getResources().getDrawable(R.mipmap.star_));
                rate4.setImageDrawable(getResources().getDrawable(R.mipmap.star_));
                rate5.setImageDrawable(getResources().getDrawable(R.mipmap.star_));
                break;
            case 1:
                rate1.setImageDrawable(getResources().getDrawable(R.mipmap.star));
                rate2.setImageDrawable(getResources().getDrawable(R.mipmap.star_));
                rate3.setImageDrawable(getResources().getDrawable(R.mipmap.star_));
                rate4.setImageDrawable(getResources().getDrawable(R.mipmap.star_));
                rate5.setImageDrawable(getResources().getDrawable(R.mipmap.star_));
                break;
            case 2:
                rate1.setImageDrawable(getResources().getDrawable(R.mipmap.star));
                rate2.setImageDrawable(getResources().getDrawable(R.mipmap.star));
                rate3.setImageDrawable(getResources().getDrawable(R.mipmap.star_));
                rate4.setImageDrawable(getResources().getDrawable(R.mipmap.star_));
                rate5.setImageDrawable(getResources().getDrawable(R.mipmap.star_));
                break;
            case 3:
                rate1.setImageDrawable(getResources().getDrawable(R.mipmap.star));
                rate2.setImageDrawable(getResources().getDrawable(R.mipmap.star));
                rate3.setImageDrawable(getResources().getDrawable(R.mipmap.star));
                rate4.setImageDrawable(getResources().getDrawable(R.mipmap.star_));
                rate5.setImageDrawable(getResources().getDrawable(R.mipmap.star_));
                break;
            case 4:
                rate1.setImageDrawable(getResources().getDrawable(R.mipmap.star));
                rate2.setImageDrawable(getResources().getDrawable(R.mipmap.star));
                rate3.setImageDrawable(getResources().getDrawable(R.mipmap.star));
                rate4.setImageDrawable(getResources().getDrawable(R.mipmap.star));
                rate5.setImageDrawable(getResources().getDrawable(R.mipmap.star_));
                break;
            case 5:
                rate1.setImageDrawable(getResources().getDrawable(R.mipmap.star));
                rate2.setImageDrawable(getResources().getDrawable(R.mipmap.star));
                rate3.setImageDrawable(getResources().getDrawable(R.mipmap.star));
                rate4.setImageDrawable(getResources().getDrawable(R.mipmap.star));
                rate5.setImageDrawable(getResources().getDrawable(R.mipmap.star));
                break;
        }
        // The listener fires on every update, even when the score is the same as before.
        if (mListener != null) {
            mListener.onScoreSet(this,score);
        }
    }

    /**
     * Setting a listener does not report the current score; only the next update does.
     */
    public void setOnScoreSetListener(OnScoreSetListener listener) {
        mListener = listener;
    }
}
