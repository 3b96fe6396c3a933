/*
 * Binds the views of SortClassRoomActivity into its fields. inject looks up each view by id
 * through the finder, passing the field name as the label in case the view is absent, and casts it
 * to the field's type. reset sets the same four fields back to null.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnotix.pinban.student.R;

public class SortClassRoomActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SortClassRoomActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_title, "field 'homeTitle'");
    target.homeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.sort_btn, "field 'sortBtn'");
    target.sortBtn = (TextView) view;
  }

  /**
   * Undoes inject, so the activity stops holding references to its views.
   */
  public static void reset(SortClassRoomActivity target) {
    target.homeTitle = null;
    target.toolbar = null;
    target.listview = null;
    target.sortBtn = null;
  }
}
