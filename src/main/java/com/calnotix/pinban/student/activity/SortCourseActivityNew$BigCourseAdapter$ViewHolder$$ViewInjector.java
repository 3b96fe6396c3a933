/*
 * Binds the two row views of a BigCourseAdapter.ViewHolder from its inflated item view by resource
 * id, which lets the holder's constructor attach its click listener to bigCourseLayout right after
 * injecting; reset nulls both fields.
 */
package com.calnotix.pinban.student.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class SortCourseActivityNew$BigCourseAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SortCourseActivityNew.BigCourseAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.big_course_text, "field 'bigCourseText'");
    target.bigCourseText = (TextView) view;
    view = finder.findRequiredView(source, R.id.big_course_layout, "field 'bigCourseLayout'");
    target.bigCourseLayout = (LinearLayout) view;
  }

  public static void reset(SortCourseActivityNew.BigCourseAdapter.ViewHolder target) {
    target.bigCourseText = null;
    target.bigCourseLayout = null;
  }
}
