/*
 * Contract for an indicator bound to a ViewPager that also receives its page-change callbacks and
 * can forward them to another listener.
 */
package com.calnotix.pinban.student.widget;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void notifyDataSetChanged();

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
