/*
 * Binds the activity's toolbar, both lists, the all-district label and its row to their fields by
 * view id, and reset clears them again. inject must run before the activity touches these fields,
 * because findRequiredView fails when an id is missing from the layout and puts the quoted field
 * name in its error message.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class SortCourseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SortCourseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.recycler_view1, "field 'recyclerView1'");
    target.recyclerView1 = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.recycler_view2, "field 'recyclerView2'");
    target.recyclerView2 = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.all_district, "field 'allDistrict'");
    target.allDistrict = (TextView) view;
    view = finder.findRequiredView(source, R.id.all_district_layout, "field 'allDistrictLayout'");
    target.allDistrictLayout = (LinearLayout) view;
  }

  /**
   * Nulls every field that inject set, so the activity no longer holds the views.
   */
  public static void reset(SortCourseActivity target) {
    target.toolbar = null;
    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.allDistrict = null;
    target.allDistrictLayout = null;
  }
}
