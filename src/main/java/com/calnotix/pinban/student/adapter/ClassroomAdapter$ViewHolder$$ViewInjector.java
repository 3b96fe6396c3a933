/*
 * Binds the five view fields of ClassroomAdapter.ViewHolder to the views of one row, and clears
 * them again; ButterKnife.inject in the holder's constructor leads here.
 */
package com.calnotix.pinban.student.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class ClassroomAdapter$ViewHolder$$ViewInjector {
  /**
   * Each id is looked up in source through the finder and cast to its field's widget type, so a
   * missing id makes findRequiredView throw and a view of another class throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final ClassroomAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.classroom_bg, "field 'classroomBg'");
    target.classroomBg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.classroom_price, "field 'classroomPrice'");
    target.classroomPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.classroom_time, "field 'classroomTime'");
    target.classroomTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.classroom_address, "field 'classroomAddress'");
    target.classroomAddress = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (android.widget.FrameLayout) view;
  }

  /**
   * Nulls every field that inject set, so the holder drops its references to the row's views.
   */
  public static void reset(ClassroomAdapter.ViewHolder target) {
    target.classroomBg = null;
    target.classroomPrice = null;
    target.classroomTime = null;
    target.classroomAddress = null;
    target.layout = null;
  }
}
