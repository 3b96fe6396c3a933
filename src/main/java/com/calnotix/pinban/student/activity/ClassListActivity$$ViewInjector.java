/*
 * Binds the fourteen annotated view fields of ClassListActivity to views in its layout, and clears
 * them again. ButterKnife.inject(this), called in the activity's onCreate after setContentView,
 * reaches inject here with the activity as source. Every id looked up must therefore exist in
 * activity_class_list. reset nulls the same fields so the views can be released.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnotix.pinban.student.R;

public class ClassListActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted field description when the id
   * is absent instead of leaving the field null. Each cast must match the view type declared in
   * the layout, or a ClassCastException follows.
   */
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.activity.ClassListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_title, "field 'homeTitle'");
    target.homeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.category, "field 'category'");
    target.category = (TextView) view;
    view = finder.findRequiredView(source, R.id.category_layout, "field 'categoryLayout'");
    target.categoryLayout = (FrameLayout) view;
    // The id sort is bound to the field sorts, because the activity already uses a String field
    // named sort.
    view = finder.findRequiredView(source, R.id.sort, "field 'sorts'");
    target.sorts = (TextView) view;
    view = finder.findRequiredView(source, R.id.sort_layout, "field 'sortLayout'");
    target.sortLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // line is declared as a plain View in the activity, so no cast is needed.
    target.line = view;
    view = finder.findRequiredView(source, R.id.company_listview, "field 'companyListview'");
    target.companyListview = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.default_select, "field 'defaultSelect'");
    target.defaultSelect = (ImageView) view;
    view = finder.findRequiredView(source, R.id.default_container, "field 'defaultContainer'");
    target.defaultContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.price_select, "field 'priceSelect'");
    target.priceSelect = (ImageView) view;
    view = finder.findRequiredView(source, R.id.price_container, "field 'priceContainer'");
    target.priceContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.spinner_class, "field 'spinnerClass'");
    target.spinnerClass = (LinearLayout) view;
  }

  /**
   * Nulls exactly the fields that inject sets, in the same order. After this call, any use of
   * these fields by the activity would throw a NullPointerException.
   */
  public static void reset(com.calnotix.pinban.student.activity.ClassListActivity target) {
    target.homeTitle = null;
    target.toolbar = null;
    target.category = null;
    target.categoryLayout = null;
    target.sorts = null;
    target.sortLayout = null;
    target.header = null;
    target.line = null;
    target.companyListview = null;
    target.defaultSelect = null;
    target.defaultContainer = null;
    target.priceSelect = null;
    target.priceContainer = null;
    target.spinnerClass = null;
  }
}
