/*
 * Binds CompanyDetailActivity's three view fields from a source by resource id, and clears them
 * again; inject must run before those fields are used.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnotix.pinban.student.R;

public class CompanyDetailActivity$$ViewInjector {
  /**
   * Each description string names the field in the error ButterKnife raises when no view has that
   * id; each cast assumes the layout's view type matches the field's type.
   */
  public static void inject(final ButterKnife.Finder finder, final com.calnotix.pinban.student.activity.CompanyDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_title, "field 'homeTitle'");
    target.homeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (PullToRefreshListView) view;
  }

  public static void reset(com.calnotix.pinban.student.activity.CompanyDetailActivity target) {
    target.homeTitle = null;
    target.toolbar = null;
    target.listview = null;
  }
}
