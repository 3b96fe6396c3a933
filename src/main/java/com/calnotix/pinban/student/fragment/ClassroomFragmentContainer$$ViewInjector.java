/*
 * Binds the container fragment's toggle label, fragment frame, title, search icon and toolbar to
 * its fields by id, and clears them again. inject looks each id up in source through the finder
 * and casts the view to the field's type. reset sets all five fields back to null, so the fragment
 * drops its view references after its view is destroyed.
 */
package com.calnotix.pinban.student.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class ClassroomFragmentContainer$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.fragment.ClassroomFragmentContainer target, Object source) {
    View view;
    // A layout missing any of these ids fails during inject, and the message names the quoted
    // field.
    view = finder.findRequiredView(source, R.id.classroom_map, "field 'classroomMap'");
    target.classroomMap = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
    target.fragmentContainer = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.classroom_title, "field 'classroomTitle'");
    target.classroomTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.classroom_search, "field 'classroomSearch'");
    target.classroomSearch = (ImageView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  public static void reset(com.calnotix.pinban.student.fragment.ClassroomFragmentContainer target) {
    target.classroomMap = null;
    target.fragmentContainer = null;
    target.classroomTitle = null;
    target.classroomSearch = null;
    target.toolbar = null;
  }
}
