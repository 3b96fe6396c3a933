/*
 * Binds each view that CompanyListActivity uses to its field by layout id, and can clear those
 * fields again. inject runs the lookups through the given finder against the source, so the
 * activity's layout must be set before it is called. Each lookup is required, so a missing id
 * stops injection with the quoted field name in the error. reset drops every reference set by
 * inject.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnotix.pinban.student.R;

public class CompanyListActivity$$ViewInjector {
  /**
   * Looks up each id in turn, casts the view to the field's declared type and stores it on the
   * target.
   */
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.activity.CompanyListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_title, "field 'homeTitle'");
    target.homeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.sort1, "field 'sort1'");
    target.sort1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.sort1_layout, "field 'sort1Layout'");
    target.sort1Layout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.sort2, "field 'sort2'");
    target.sort2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.sort2_layout, "field 'sort2Layout'");
    target.sort2Layout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.sort3, "field 'sort3'");
    target.sort3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.sort3_layout, "field 'sort3Layout'");
    target.sort3Layout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // The divider is kept as a plain View, so no cast is needed.
    target.line = view;
    view = finder.findRequiredView(source, R.id.company_listview, "field 'companyListview'");
    target.companyListview = (PullToRefreshListView) view;
  }

  /**
   * Nulls the same eleven fields that inject fills, so the activity no longer holds its views.
   */
  public static void reset(com.calnotix.pinban.student.activity.CompanyListActivity target) {
    target.homeTitle = null;
    target.toolbar = null;
    target.sort1 = null;
    target.sort1Layout = null;
    target.sort2 = null;
    target.sort2Layout = null;
    target.sort3 = null;
    target.sort3Layout = null;
    target.header = null;
    target.line = null;
    target.companyListview = null;
  }
}
