/*
 * Binds the nine view fields of ClassroomAdapterNew.ViewHolder to the views of an item row, and
 * clears them again; the holder reaches this through ButterKnife.inject only when built for an
 * item row.
 */
package com.calnotix.pinban.student.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class ClassroomAdapterNew$ViewHolder$$ViewInjector {
  /**
   * Every id is required, so a missing view makes findRequiredView throw. Each result is cast to
   * its field's widget type, and a view of another class throws ClassCastException. Fields are
   * filled in the order listed, so a failure leaves the earlier ones set.
   */
  public static void inject(ButterKnife.Finder finder, final ClassroomAdapterNew.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.classroom_bg, "field 'classroomBg'");
    target.classroomBg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.classroom_cover, "field 'classroomCover'");
    target.classroomCover = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.classroom_price, "field 'classroomPrice'");
    target.classroomPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.classroom_time, "field 'classroomTime'");
    target.classroomTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.classroom_name, "field 'classroomName'");
    target.classroomName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.classroom_address, "field 'classroomAddress'");
    target.classroomAddress = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.camera, "field 'camera'");
    target.camera = (android.widget.TextView) view;
  }

  /**
   * Nulls all nine fields that inject set, dropping the holder's references to the row's views.
   */
  public static void reset(ClassroomAdapterNew.ViewHolder target) {
    target.classroomBg = null;
    target.classroomCover = null;
    target.classroomPrice = null;
    target.classroomTime = null;
    target.classroomName = null;
    target.classroomAddress = null;
    target.layout = null;
    target.distance = null;
    target.camera = null;
  }
}
