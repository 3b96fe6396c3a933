/*
 * Binds the eight text views of an OrderAdapter.ViewHolder. inject looks up each id in the source
 * through the finder and casts the view to TextView, and reset sets every field back to null. All
 * eight ids must exist in item_order, which OrderAdapter inflates before building the holder.
 */
package com.calnotix.pinban.student.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class OrderAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderAdapter.ViewHolder target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, with the quoted field name in its message, instead
    // of leaving the field null.
    view = finder.findRequiredView(source, R.id.teacher_name, "field 'teacherName'");
    target.teacherName = (TextView) view;
    view = finder.findRequiredView(source, R.id.class_time, "field 'classTime'");
    target.classTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.class_name, "field 'className'");
    target.className = (TextView) view;
    view = finder.findRequiredView(source, R.id.class_start_time, "field 'classStartTime'");
    target.classStartTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.class_position, "field 'classPosition'");
    target.classPosition = (TextView) view;
    view = finder.findRequiredView(source, R.id.student_amount, "field 'studentAmount'");
    target.studentAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_order_state, "field 'itemOrderState'");
    target.itemOrderState = (TextView) view;
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = (TextView) view;
  }

  public static void reset(OrderAdapter.ViewHolder target) {
    target.teacherName = null;
    target.classTime = null;
    target.className = null;
    target.classStartTime = null;
    target.classPosition = null;
    target.studentAmount = null;
    target.itemOrderState = null;
    target.money = null;
  }
}
