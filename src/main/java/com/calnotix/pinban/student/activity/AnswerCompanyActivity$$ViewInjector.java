/*
 * Binds the ten view fields of AnswerCompanyActivity to views found by resource id, and clears
 * them again. inject looks up each id through the Finder against the given source and casts the
 * view to the field's declared type. reset sets the same ten fields back to null so the activity
 * stops holding its views. inject has to run before any of these fields is read, and the activity
 * does this through ButterKnife.inject right after setContentView.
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

public class AnswerCompanyActivity$$ViewInjector {
  /**
   * The third argument to findRequiredView names the target field for the error the library raises
   * if the id is missing. The casts assume that each id in the layout has the matching widget
   * type.
   */
  public static void inject(ButterKnife.Finder finder, final AnswerCompanyActivity target, Object source) {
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
    view = finder.findRequiredView(source, R.id.teacher_price, "field 'teacherPrice'");
    target.teacherPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.book_it, "field 'bookIt'");
    target.bookIt = (TextView) view;
    view = finder.findRequiredView(source, R.id.book_layout, "field 'bookLayout'");
    target.bookLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.detail_deader_bg, "field 'detailDeaderBg'");
    target.detailDeaderBg = (ImageView) view;
  }

  /**
   * reset clears exactly the fields that inject assigns, in the same order, so any field added to
   * one method must also be added to the other.
   */
  public static void reset(AnswerCompanyActivity target) {
    target.back = null;
    target.companyLogo = null;
    target.companyName = null;
    target.companyInfo = null;
    target.mTabs = null;
    target.vPager = null;
    target.teacherPrice = null;
    target.bookIt = null;
    target.bookLayout = null;
    target.detailDeaderBg = null;
  }
}
