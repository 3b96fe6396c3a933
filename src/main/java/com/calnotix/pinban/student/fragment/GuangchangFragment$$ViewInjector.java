/*
 * Binds the fragment's seven view fields from a layout root and clears them again. inject looks up
 * each id through the Finder on the given source, casts the found view to its field's type and
 * stores it on the target. reset sets the same fields to null, so the fragment keeps no views once
 * its view is torn down.
 */
package com.calnotix.pinban.student.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.widget.AutoScrollViewPager;
import com.calnotix.pinban.student.widget.CirclePageIndicator;
import com.calnotix.pinban.student.widget.PullToRefreshBirdView;

public class GuangchangFragment$$ViewInjector {
    /**
     * findRequiredView throws when an id is absent, naming the quoted field in its message, and a
     * view of another type fails at the cast, so each id in the layout must match its field's
     * class.
     */
    public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.fragment.GuangchangFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (android.support.v7.widget.Toolbar) view;
        view = finder.findRequiredView(source, R.id.head_publish, "field 'headPublish'");
        target.headPublish = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.banner, "field 'mViewPager'");
        target.mViewPager = (com.calnotix.pinban.student.widget.AutoScrollViewPager) view;
        view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.indicator = (com.calnotix.pinban.student.widget.CirclePageIndicator) view;
        view = finder.findRequiredView(source, R.id.banner_layout, "field 'bannerLayout'");
        target.bannerLayout = (android.widget.RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.swip, "field 'swip'");
        target.swip = (com.calnotix.pinban.student.widget.PullToRefreshBirdView) view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = (android.support.v7.widget.RecyclerView) view;
    }

    /**
     * Reached through ButterKnife.reset in the fragment's onDestroyView; it nulls every field that
     * inject sets.
     */
    public static void reset(com.calnotix.pinban.student.fragment.GuangchangFragment target) {
        target.toolbar = null;
        target.headPublish = null;
        target.mViewPager = null;
        target.indicator = null;
        target.bannerLayout = null;
        target.swip = null;
        target.recyclerView = null;
    }
}
