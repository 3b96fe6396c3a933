/*
 * Binds OrderFragment's pager and tab strip by id, and clears them again. inject is called from
 * onCreateView and reset from onDestroyView.
 */
package com.calnotix.pinban.student.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.widget.PagerSlidingTabStrip;

public class OrderFragment$$ViewInjector {
  /**
   * Both views are required, so a layout missing either id fails at injection.
   */
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.fragment.OrderFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vPager, "field 'mVPager'");
    target.mVPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.mTabs, "field 'mTabs'");
    target.mTabs = (PagerSlidingTabStrip) view;
  }

  public static void reset(com.calnotix.pinban.student.fragment.OrderFragment target) {
    target.mVPager = null;
    target.mTabs = null;
  }
}
