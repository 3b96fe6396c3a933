/*
 * Binds the twelve view fields of ClassroomSortActivity to views looked up by resource id, and
 * clears them again. inject finds each view in the given source with findRequiredView and casts it
 * to the field's declared type. The string passed with each id names the field in the error
 * ButterKnife raises when that id is not found. reset sets every field back to null, so the
 * activity no longer refers to the views once they are released.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class ClassroomSortActivity$$ViewInjector {
  /**
   * The lookups run one after another and any missing id stops the binding at that point, so
   * fields after it stay unset. source is the object the finder searches, such as the activity
   * itself.
   */
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.activity.ClassroomSortActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_title, "field 'homeTitle'");
    // The cast assumes the layout declares a TextView under this id; any other widget type throws
    // ClassCastException here.
    target.homeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.reset, "field 'reset'");
    target.reset = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.course_time_image, "field 'courseTimeImage'");
    target.courseTimeImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.layout2_title, "field 'layout2Title'");
    target.layout2Title = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout2_content, "field 'layout2Content'");
    target.layout2Content = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout2, "field 'layout2'");
    target.layout2 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.course_limit_image, "field 'courseLimitImage'");
    target.courseLimitImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.layout3_title, "field 'layout3Title'");
    target.layout3Title = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout3_content, "field 'layout3Content'");
    target.layout3Content = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout3, "field 'layout3'");
    target.layout3 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.sure_btn, "field 'sureBtn'");
    target.sureBtn = (Button) view;
  }

  /**
   * Sets exactly the fields that inject assigns, so the two methods must be changed together when
   * a field is added or removed.
   */
  public static void reset(com.calnotix.pinban.student.activity.ClassroomSortActivity target) {
    target.homeTitle = null;
    target.reset = null;
    target.toolbar = null;
    target.courseTimeImage = null;
    target.layout2Title = null;
    target.layout2Content = null;
    target.layout2 = null;
    target.courseLimitImage = null;
    target.layout3Title = null;
    target.layout3Content = null;
    target.layout3 = null;
    target.sureBtn = null;
  }
}
