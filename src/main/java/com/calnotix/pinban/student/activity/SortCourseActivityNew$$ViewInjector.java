/*
 * Binds the five @InjectView fields of SortCourseActivityNew. Each view is looked up by its
 * resource id in the given source and cast to the field's type. reset clears the same fields so
 * the activity stops holding those views after it is torn down.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class SortCourseActivityNew$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SortCourseActivityNew target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field name is
    // what its error message reports.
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

  public static void reset(SortCourseActivityNew target) {
    target.toolbar = null;
    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.allDistrict = null;
    target.allDistrictLayout = null;
  }
}
