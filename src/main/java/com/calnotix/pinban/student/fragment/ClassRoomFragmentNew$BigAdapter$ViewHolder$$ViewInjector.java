/*
 * Binds the two views of a BigAdapter row holder and clears them. BigAdapter.ViewHolder's
 * constructor passes the inflated item_big_course view to ButterKnife.inject, which reaches inject
 * here. reset nulls both fields.
 */
package com.calnotix.pinban.student.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class ClassRoomFragmentNew$BigAdapter$ViewHolder$$ViewInjector {
  /**
   * Both ids must exist in item_big_course, or findRequiredView fails with the quoted field
   * description.
   */
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.fragment.ClassRoomFragmentNew.BigAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.big_course_text, "field 'bigCourseText'");
    target.bigCourseText = (TextView) view;
    view = finder.findRequiredView(source, R.id.big_course_layout, "field 'bigCourseLayout'");
    target.bigCourseLayout = (LinearLayout) view;
  }

  public static void reset(com.calnotix.pinban.student.fragment.ClassRoomFragmentNew.BigAdapter.ViewHolder target) {
    target.bigCourseText = null;
    target.bigCourseLayout = null;
  }
}
