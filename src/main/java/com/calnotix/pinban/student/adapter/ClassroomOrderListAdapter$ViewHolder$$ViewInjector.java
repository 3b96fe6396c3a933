/*
 * Binds the six text fields of ClassroomOrderListAdapter.ViewHolder to the views of one order row,
 * and clears them again; ButterKnife.inject in the holder's constructor leads here.
 */
package com.calnotix.pinban.student.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class ClassroomOrderListAdapter$ViewHolder$$ViewInjector {
  /**
   * Each id is required, so a missing view makes findRequiredView throw. Each result is cast to
   * TextView, and a view of another class throws ClassCastException. Fields are filled in the
   * order listed.
   */
  public static void inject(ButterKnife.Finder finder, final ClassroomOrderListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.classroom_time, "field 'classroomTime'");
    target.classroomTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.classroom_name, "field 'classroomName'");
    target.classroomName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.classroom_start_time, "field 'classroomStartTime'");
    target.classroomStartTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.classroom_position, "field 'classroomPosition'");
    target.classroomPosition = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.item_order_state, "field 'itemOrderState'");
    target.itemOrderState = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = (android.widget.TextView) view;
  }

  /**
   * Nulls all six fields that inject set, so the holder no longer references the row's views.
   */
  public static void reset(ClassroomOrderListAdapter.ViewHolder target) {
    target.classroomTime = null;
    target.classroomName = null;
    target.classroomStartTime = null;
    target.classroomPosition = null;
    target.itemOrderState = null;
    target.money = null;
  }
}
