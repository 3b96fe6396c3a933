/*
 * Binds the title, toolbar, category list and grid of SortActivity to their fields by layout id,
 * and clears them again. Each lookup is required, so the layout must already be set when inject
 * runs.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class SortActivity$$ViewInjector {
  /**
   * Looks up each id through the finder, casts it to the field's type and stores it on the target.
   */
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.activity.SortActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_title, "field 'homeTitle'");
    target.homeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = (GridView) view;
  }

  /**
   * Nulls the four fields inject filled.
   */
  public static void reset(com.calnotix.pinban.student.activity.SortActivity target) {
    target.homeTitle = null;
    target.toolbar = null;
    target.listview = null;
    target.gridview = null;
  }
}
