/*
 * Shows a five-star rating made of five ImageViews inflated from a layout, driven by a single int
 * score. Either constructor inflates the layout and caches the stars. setScore or onClick then
 * stores a score and calls updateScore, which switches each star between the filled and the empty
 * drawable. A static table turns a star's view id into the score it stands for. Until updateScore
 * first runs, the stars show whatever images the layout gives them.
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

public class CommentRatingBar extends LinearLayout implements View.OnClickListener
{
    public CommentRatingBar(Context context)
    {
        super(context);
        init(context);
    }

    /**
     * The five stars in left-to-right score order; updateScore dereferences all of them, so init
     * must run before any score is set.
     */
    private ImageView rate1, rate2, rate3, rate4, rate5;
    /**
     * Current rating; only 0 to 5 change the display, and any other value is kept but leaves the
     * stars as they were.
     */
    private int score;
    /**
     * Shared by all instances, maps each star's view id to the score it stands for, e.g.
     * R.id.rating_3 to 3.
     */
    private static final SparseIntArray sScoreMap = new SparseIntArray();

    static
    {
        sScoreMap.put(R.id.rating_1, 1);
        sScoreMap.put(R.id.rating_2, 2);
        sScoreMap.put(R.id.rating_3, 3);
        sScoreMap.put(R.id.rating_4, 4);
        sScoreMap.put(R.id.rating_5, 5);
    }

    private void init(Context context)
    {
        // Inflating with this as root attaches the layout's children directly to the bar, so the
        // findViewById calls below search that inflated tree.
        LayoutInflater.from(context).inflate(R.layout.rating_bar_layout, this);
        rate1 = (ImageView) findViewById(R.id.rating_1);
        rate2 = (ImageView) findViewById(R.id.rating_2);
        rate3 = (ImageView) findViewById(R.id.rating_3);
        rate4 = (ImageView) findViewById(R.id.rating_4);
        rate5 = (ImageView) findViewById(R.id.rating_5);
    }

    public CommentRatingBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public void setScore(int score) {
        this.score = score;
        updateScore();
    }

    @Override
    public void onClick(View v)
    {
        // SparseIntArray.get returns 0 for an id not in the table, so a click on any other view
        // resets the rating to no stars.
        score = sScoreMap.get(v.getId());
        updateScore();
    }

    private void updateScore()
    {
        // Score n fills stars 1 through n with R.mipmap.star and leaves the rest as
        // R.mipmap.star_; for example, score 3 gives three filled and two empty stars.
        switch (score)
        {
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
            // Scores below 0 or above 5 fall here and leave every star unchanged.
            default:
                break;
        }
    }
}
