package com.calnotix.pinban.student.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter whose pages are plain views, built by getView like a list adapter. A page removed
 * by the pager is kept and handed to the next getView call as convertView.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * Page views the pager has destroyed, waiting to be reused.
     */
    private final List<View> mRecycledViews = new ArrayList<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = null;
        if (!mRecycledViews.isEmpty()) {
            convertView = mRecycledViews.remove(mRecycledViews.size() - 1);
        }
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mRecycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Number of distinct pages. Adapters that report a large getCount to loop their pages return
     * the real number here.
     */
    public int getRealCount() {
        return getCount();
    }

    /**
     * Returns the view of the page at position. convertView is an earlier page view to reuse, or
     * null.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);
}
