/*
 * Binds SearchResultActivity's title text, toolbar, pull-to-refresh list and notice view to its
 * fields by id; reset sets all four back to null.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnotix.pinban.student.R;

public class SearchResultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchResultActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_title, "field 'homeTitle'");
    target.homeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    // This field is the pull-to-refresh wrapper, not a plain ListView; the activity sets its modes
    // and labels.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.notice, "field 'notice'");
    target.notice = (TextView) view;
  }

  public static void reset(SearchResultActivity target) {
    target.homeTitle = null;
    target.toolbar = null;
    target.listview = null;
    target.notice = null;
  }
}
