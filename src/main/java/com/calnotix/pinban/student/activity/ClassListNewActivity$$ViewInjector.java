/*
 * Binds the activity's view fields to the views in its layout, and unbinds them again. inject
 * looks up each resource id through the ButterKnife finder, casts the result to the field's
 * declared type and stores it on the target. reset sets the same fields back to null. The activity
 * calls ButterKnife.inject right after setContentView, so inject runs only once the layout holding
 * every listed id is in place.
 */
package com.calnotix.pinban.student.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class ClassListNewActivity$$ViewInjector {
  /**
   * Fills every annotated field of target from source, which is what the finder searches; for this
   * activity that is the activity itself. One local view variable is reused for each lookup.
   * findRequiredView throws an exception naming the quoted field when an id is absent. A layout
   * missing any of these ids therefore stops injection at that id, and the fields after it stay
   * unset.
   */
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.activity.ClassListNewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_1, "field 'search1'");
    // Each cast must match the widget class declared in the layout. A mismatch throws
    // ClassCastException here, during injection, rather than later when the activity first uses
    // the field.
    target.search1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_img_1, "field 'searchImg1'");
    target.searchImg1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.search_1_layout, "field 'search1Layout'");
    target.search1Layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.search_2, "field 'search2'");
    target.search2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_img_2, "field 'searchImg2'");
    target.searchImg2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.search_2_layout, "field 'search2Layout'");
    target.search2Layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.search_3, "field 'search3'");
    target.search3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_img_3, "field 'searchImg3'");
    target.searchImg3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.search_3_layout, "field 'search3Layout'");
    target.search3Layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = (AppBarLayout) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.teacher_company_all, "field 'teacherCompanyAll'");
    target.teacherCompanyAll = (TextView) view;
    view = finder.findRequiredView(source, R.id.teacher_all, "field 'teacherAll'");
    target.teacherAll = (TextView) view;
    view = finder.findRequiredView(source, R.id.company_all, "field 'companyAll'");
    target.companyAll = (TextView) view;
    // The two close areas are stored as plain View, so no cast is needed. The activity only
    // attaches click listeners to them.
    view = finder.findRequiredView(source, R.id.close_teacher_company_layout, "field 'closeTeacherCompanyLayout'");
    target.closeTeacherCompanyLayout = view;
    view = finder.findRequiredView(source, R.id.teacher_company_layout, "field 'teacherCompanyLayout'");
    target.teacherCompanyLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.age1, "field 'age1'");
    target.age1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.age2, "field 'age2'");
    target.age2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.age3, "field 'age3'");
    target.age3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.sex1, "field 'sex1'");
    target.sex1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.sex2, "field 'sex2'");
    target.sex2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.more_choice_btn, "field 'moreChoiceBtn'");
    target.moreChoiceBtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.close_more_choice_layout, "field 'closeMoreChoiceLayout'");
    target.closeMoreChoiceLayout = view;
    view = finder.findRequiredView(source, R.id.more_choice, "field 'moreChoice'");
    target.moreChoice = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = (CoordinatorLayout) view;
    // The view with id swip is cast to SwipeRefreshLayout. The activity enables it only while the
    // list is scrolled to its first item.
    view = finder.findRequiredView(source, R.id.swip, "field 'swip'");
    target.swip = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.home_title, "field 'homeTitle'");
    target.homeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  /**
   * Clears every field that inject sets, in the same order, so the activity no longer holds its
   * views. Code that runs afterwards sees null in these fields. closeAllLayout and the request
   * callbacks null-check some of them before use.
   */
  public static void reset(com.calnotix.pinban.student.activity.ClassListNewActivity target) {
    target.search1 = null;
    target.searchImg1 = null;
    target.search1Layout = null;
    target.search2 = null;
    target.searchImg2 = null;
    target.search2Layout = null;
    target.search3 = null;
    target.searchImg3 = null;
    target.search3Layout = null;
    target.appbar = null;
    target.recyclerView = null;
    target.teacherCompanyAll = null;
    target.teacherAll = null;
    target.companyAll = null;
    target.closeTeacherCompanyLayout = null;
    target.teacherCompanyLayout = null;
    target.age1 = null;
    target.age2 = null;
    target.age3 = null;
    target.sex1 = null;
    target.sex2 = null;
    target.moreChoiceBtn = null;
    target.closeMoreChoiceLayout = null;
    target.moreChoice = null;
    target.mainContent = null;
    target.swip = null;
    target.rootLayout = null;
    target.homeTitle = null;
    target.toolbar = null;
  }
}
