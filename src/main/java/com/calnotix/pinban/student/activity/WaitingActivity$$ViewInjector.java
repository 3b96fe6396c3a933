/*
 * Binds the views of the waiting-for-teachers screen to the activity's fields and clears them
 * again. inject looks up each widget by its layout id through the ButterKnife Finder and casts it
 * into the matching WaitingActivity field, and reset sets those same fields back to null. inject
 * has to run before any code that touches these fields.
 */
package com.calnotix.pinban.student.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class WaitingActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a missing id fails at this point, and the quoted
   * field name is used in the resulting error. Each view is cast to the type its field declares,
   * so a layout widget of a different type fails with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.activity.WaitingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.course_name, "field 'courseName'");
    target.courseName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.course_tag, "field 'courseTag'");
    target.courseTag = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.course_time, "field 'courseTime'");
    target.courseTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.course_address, "field 'courseAddress'");
    target.courseAddress = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.timer_view, "field 'timerView'");
    target.timerView = (com.calnotix.pinban.student.widget.CircleTimerView) view;
    view = finder.findRequiredView(source, R.id.course_notified, "field 'courseNotified'");
    target.courseNotified = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.timer_layout, "field 'timerLayout'");
    target.timerLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.teacher_num, "field 'teacherNum'");
    target.teacherNum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.jump_to_calnotix, "field 'jumpToCalnotix'");
    target.jumpToCalnotix = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.jump_to_calnotix_layout, "field 'jumpToCalnotixLayout'");
    target.jumpToCalnotixLayout = (android.widget.FrameLayout) view;
  }

  /**
   * Nulls every field that inject set, so the activity holds no view references afterwards. The
   * fields are listed in the same order as in inject.
   */
  public static void reset(com.calnotix.pinban.student.activity.WaitingActivity target) {
    target.cancel = null;
    target.toolbar = null;
    target.courseName = null;
    target.courseTag = null;
    target.courseTime = null;
    target.courseAddress = null;
    target.timerView = null;
    target.courseNotified = null;
    target.timerLayout = null;
    target.teacherNum = null;
    target.recyclerView = null;
    target.mainLayout = null;
    target.jumpToCalnotix = null;
    target.jumpToCalnotixLayout = null;
  }
}
