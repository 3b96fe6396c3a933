/*
 * Binds and unbinds the ten view fields of CouponAdapterNew.ViewHolder; ButterKnife.inject in that
 * holder's constructor dispatches here, and reset clears the same fields.
 */
package com.calnotix.pinban.student.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class CouponAdapterNew$ViewHolder$$ViewInjector {
  /**
   * Looks up each id in source through finder and casts it to the field's type. findRequiredView
   * fails with the quoted field description if an id is missing, so every id here must exist in
   * the row layout. Each cast must also match the layout's view class; for example, middle_layout
   * must be a TextView.
   */
  public static void inject(ButterKnife.Finder finder, final CouponAdapterNew.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupons_title, "field 'couponsTitle'");
    target.couponsTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.dolor, "field 'dolor'");
    target.dolor = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.coupon_flag, "field 'couponFlag'");
    target.couponFlag = (ImageView) view;
    view = finder.findRequiredView(source, R.id.left_layout, "field 'leftLayout'");
    target.leftLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.middle_layout, "field 'middleLayout'");
    target.middleLayout = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_last, "field 'timeLast'");
    target.timeLast = (TextView) view;
    view = finder.findRequiredView(source, R.id.coupon_time, "field 'couponTime'");
    target.couponTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.right_layout, "field 'rightLayout'");
    target.rightLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.coupon_layout, "field 'couponLayout'");
    target.couponLayout = (LinearLayout) view;
  }

  /**
   * Sets every field that inject assigned back to null, so the holder no longer references its
   * views.
   */
  public static void reset(CouponAdapterNew.ViewHolder target) {
    target.couponsTitle = null;
    target.dolor = null;
    target.content = null;
    target.couponFlag = null;
    target.leftLayout = null;
    target.middleLayout = null;
    target.timeLast = null;
    target.couponTime = null;
    target.rightLayout = null;
    target.couponLayout = null;
  }
}
