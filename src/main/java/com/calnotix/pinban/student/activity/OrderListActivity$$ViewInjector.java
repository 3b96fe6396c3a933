/*
 * Binds and clears the order list screen's pager, tab strip, title and toolbar fields by view id.
 */
package com.calnotix.pinban.student.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.widget.PagerSlidingTabStrip;

public class OrderListActivity$$ViewInjector {
  /**
   * Each id must exist in source with a matching type: a missing id fails with the quoted field
   * name, and a wrong type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.activity.OrderListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vPager, "field 'mVPager'");
    target.mVPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.mTabs, "field 'mTabs'");
    target.mTabs = (PagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.home_title, "field 'homeTitle'");
    target.homeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  /**
   * Drops the four view references that inject stored.
   */
  public static void reset(com.calnotix.pinban.student.activity.OrderListActivity target) {
    target.mVPager = null;
    target.mTabs = null;
    target.homeTitle = null;
    target.toolbar = null;
  }
}
