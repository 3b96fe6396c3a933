/*
 * Binds the twelve views of one class row to a ClassListActivity.ClassAdapter.ViewHolder, and
 * clears them again. The holder's constructor calls ButterKnife.inject(this, view) with the
 * inflated row as source. The ids are therefore looked up inside that row, not in the activity's
 * content view. reset nulls the same twelve fields.
 */
package com.calnotix.pinban.student.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class ClassListActivity$ClassAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails with the quoted description if the row layout lacks an id. The casts
   * must match the types declared in item_class_new.
   */
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.activity.ClassListActivity.ClassAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.organization, "field 'organization'");
    target.organization = (ImageView) view;
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.class_name, "field 'className'");
    target.className = (TextView) view;
    // Both bar segments stay plain Views, because the adapter only replaces their layout params to
    // size the join ratio.
    view = finder.findRequiredView(source, R.id.layout_numerator, "field 'layoutNumerator'");
    target.layoutNumerator = view;
    view = finder.findRequiredView(source, R.id.layout_denominator, "field 'layoutDenominator'");
    target.layoutDenominator = view;
    view = finder.findRequiredView(source, R.id.rate_numerator, "field 'rateNumerator'");
    target.rateNumerator = (TextView) view;
    view = finder.findRequiredView(source, R.id.rate_denominator, "field 'rateDenominator'");
    target.rateDenominator = (TextView) view;
    view = finder.findRequiredView(source, R.id.class_price_flag, "field 'classPriceFlag'");
    target.classPriceFlag = (TextView) view;
    view = finder.findRequiredView(source, R.id.class_price, "field 'classPrice'");
    target.classPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.class_start_time, "field 'classStartTime'");
    target.classStartTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.class_position, "field 'classPosition'");
    target.classPosition = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_status, "field 'orderStatus'");
    target.orderStatus = (TextView) view;
  }

  /**
   * Clears every field that inject assigned, so the holder no longer keeps the row's views
   * reachable.
   */
  public static void reset(com.calnotix.pinban.student.activity.ClassListActivity.ClassAdapter.ViewHolder target) {
    target.organization = null;
    target.arrow = null;
    target.className = null;
    target.layoutNumerator = null;
    target.layoutDenominator = null;
    target.rateNumerator = null;
    target.rateDenominator = null;
    target.classPriceFlag = null;
    target.classPrice = null;
    target.classStartTime = null;
    target.classPosition = null;
    target.orderStatus = null;
  }
}
