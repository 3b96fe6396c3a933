/*
 * Looks up a category row's label and its clickable background layout inside one inflated item
 * view and stores them on the holder, and reset nulls both. The holder's constructor calls inject,
 * so both ids must exist in the row layout or the lookup fails.
 */
package com.calnotix.pinban.student.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class SortCourseActivity$BigCourseAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SortCourseActivity.BigCourseAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.big_course_text, "field 'bigCourseText'");
    target.bigCourseText = (TextView) view;
    view = finder.findRequiredView(source, R.id.big_course_layout, "field 'bigCourseLayout'");
    target.bigCourseLayout = (LinearLayout) view;
  }

  public static void reset(SortCourseActivity.BigCourseAdapter.ViewHolder target) {
    target.bigCourseText = null;
    target.bigCourseLayout = null;
  }
}
