/*
 * Binds the coupon screen's six views to CouponsActivity's fields by resource id and clears them
 * again. inject uses the ButterKnife Finder to look up each required view, failing with the quoted
 * field description if one is missing. It then casts each view to its widget type, including
 * support-library Toolbar and RecyclerView. reset nulls the same six fields.
 */
package com.calnotix.pinban.student.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class CouponsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.activity.CouponsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_title, "field 'homeTitle'");
    target.homeTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.exchange, "field 'exchange'");
    target.exchange = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.disable_coupon, "field 'disableCoupon'");
    target.disableCoupon = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.no_list, "field 'noList'");
    target.noList = (android.widget.TextView) view;
  }

  /**
   * Sets every field assigned by inject back to null so the activity no longer references the
   * views.
   */
  public static void reset(com.calnotix.pinban.student.activity.CouponsActivity target) {
    target.homeTitle = null;
    target.exchange = null;
    target.toolbar = null;
    target.disableCoupon = null;
    target.recyclerView = null;
    target.noList = null;
  }
}
