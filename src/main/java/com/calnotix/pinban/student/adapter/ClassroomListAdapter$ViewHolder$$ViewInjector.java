/*
 * Binds the six view fields of ClassroomListAdapter.ViewHolder to the views of one list row, and
 * clears them again; ButterKnife.inject in the holder's constructor leads here.
 */
package com.calnotix.pinban.student.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class ClassroomListAdapter$ViewHolder$$ViewInjector {
  /**
   * Each id is required, so a missing view makes findRequiredView throw. Each result is cast to
   * its field's widget type, and a view of another class throws ClassCastException. Fields fill in
   * the order shown.
   */
  public static void inject(ButterKnife.Finder finder, final ClassroomListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.classroom_tag, "field 'classroomTag'");
    target.classroomTag = (android.widget.TextView) view;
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
   * Nulls every field that inject set, releasing the holder's references to the row's views.
   */
  public static void reset(ClassroomListAdapter.ViewHolder target) {
    target.classroomTag = null;
    target.classroomBg = null;
    target.classroomPrice = null;
    target.classroomTime = null;
    target.classroomAddress = null;
    target.layout = null;
  }
}
