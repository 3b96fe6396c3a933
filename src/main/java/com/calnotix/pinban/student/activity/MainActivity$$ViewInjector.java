/*
 * Binds MainActivity's view fields to views in its layout and clears them again. inject looks up
 * each view by its id in the source, casts it to the field's type and stores it, so the layout
 * must already be set when it runs. reset nulls the same ten fields, after which they must not be
 * used until inject runs again.
 */
package com.calnotix.pinban.student.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class MainActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a missing id stops the binding instead of
   * leaving a null field. The description string names the field that failed.
   */
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragments, "field 'fragments'");
    target.fragments = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.pinban_btn, "field 'pinbanBtn'");
    target.pinbanBtn = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.calnotix_btn, "field 'calnotixBtn'");
    target.calnotixBtn = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.classroom_btn, "field 'classroomBtn'");
    target.classroomBtn = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.guangchang_btn, "field 'guangchangBtn'");
    target.guangchangBtn = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.wode_btn, "field 'wodeBtn'");
    target.wodeBtn = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.main_footer, "field 'mainFooter'");
    target.mainFooter = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.mine_radio_flag, "field 'mineRadioFlag'");
    target.mineRadioFlag = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_notice_point, "field 'itemNoticePoint'");
    target.itemNoticePoint = (ImageView) view;
    // line is kept as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  /**
   * Clears every field that inject set, in the same order, so the activity no longer holds the
   * views.
   */
  public static void reset(MainActivity target) {
    target.fragments = null;
    target.pinbanBtn = null;
    target.calnotixBtn = null;
    target.classroomBtn = null;
    target.guangchangBtn = null;
    target.wodeBtn = null;
    target.mainFooter = null;
    target.mineRadioFlag = null;
    target.itemNoticePoint = null;
    target.line = null;
  }
}
