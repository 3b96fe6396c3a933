/*
 * Binds the five views that ClassRoomFragment uses to its fields, and clears them again. inject
 * looks each id up in source through the finder and casts the view to the field's type. reset sets
 * the same five fields back to null, so the fragment holds no views once its view is gone.
 */
package com.calnotix.pinban.student.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class ClassRoomFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.fragment.ClassRoomFragment target, Object source) {
    View view;
    // findRequiredView reports the quoted field name when the id is missing from source, so a
    // layout without one of these ids fails here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.classroom_time, "field 'classroomTime'");
    target.classroomTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.classroom_address, "field 'classroomAddress'");
    target.classroomAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = (Button) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.swip, "field 'swip'");
    target.swip = (SwipeRefreshLayout) view;
  }

  public static void reset(com.calnotix.pinban.student.fragment.ClassRoomFragment target) {
    target.classroomTime = null;
    target.classroomAddress = null;
    target.btn = null;
    target.recyclerView = null;
    target.swip = null;
  }
}
