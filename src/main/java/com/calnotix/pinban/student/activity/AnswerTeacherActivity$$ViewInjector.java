/*
 * Binds each view field of AnswerTeacherActivity to the view under its layout id, and clears those
 * fields again. inject uses the ButterKnife Finder to look up ten ids against the given source and
 * casts each view to its field's declared type. reset sets the same ten fields back to null. Each
 * lookup is required, so a missing id stops injection with an error that names the field from the
 * description string.
 */
package com.calnotix.pinban.student.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.widget.PagerSlidingTabStrip;

public class AnswerTeacherActivity$$ViewInjector {
  /**
   * Each id is read from source and assigned straight away, so any later id that fails leaves the
   * earlier fields already set.
   */
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.activity.AnswerTeacherActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.company_logo, "field 'companyLogo'");
    target.companyLogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.company_name, "field 'companyName'");
    target.companyName = (TextView) view;
    view = finder.findRequiredView(source, R.id.company_info, "field 'companyInfo'");
    target.companyInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.mTabs, "field 'mTabs'");
    target.mTabs = (PagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.vPager, "field 'vPager'");
    target.vPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.book_layout, "field 'bookLayout'");
    target.bookLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.teacher_price, "field 'teacherPrice'");
    target.teacherPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.book_it, "field 'bookIt'");
    target.bookIt = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_deader_bg, "field 'detailDeaderBg'");
    target.detailDeaderBg = (ImageView) view;
  }

  /**
   * Clears the same ten fields that inject fills, so the target no longer holds those views.
   */
  public static void reset(com.calnotix.pinban.student.activity.AnswerTeacherActivity target) {
    target.back = null;
    target.companyLogo = null;
    target.companyName = null;
    target.companyInfo = null;
    target.mTabs = null;
    target.vPager = null;
    target.bookLayout = null;
    target.teacherPrice = null;
    target.bookIt = null;
    target.detailDeaderBg = null;
  }
}
