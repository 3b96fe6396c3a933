/*
 * Binds the tab strip, the ViewPager and the publish header text of GuangChangContainerFragment to
 * its fields by id, failing with the field name if any is absent, and nulls all three on reset.
 */
package com.calnotix.pinban.student.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class GuangChangContainerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.fragment.GuangChangContainerFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTabs, "field 'mTabs'");
    target.mTabs = (com.calnotix.pinban.student.widget.PagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.vPager, "field 'vPager'");
    target.vPager = (android.support.v4.view.ViewPager) view;
    // headPublish is the view whose visibility changes per page and whose click leads to login or
    // publishing.
    view = finder.findRequiredView(source, R.id.head_publish, "field 'headPublish'");
    target.headPublish = (android.widget.TextView) view;
  }

  public static void reset(com.calnotix.pinban.student.fragment.GuangChangContainerFragment target) {
    target.mTabs = null;
    target.vPager = null;
    target.headPublish = null;
  }
}
