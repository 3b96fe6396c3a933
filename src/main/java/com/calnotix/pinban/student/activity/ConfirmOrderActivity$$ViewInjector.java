/*
 * Binds the confirm-order screen's layout views to ConfirmOrderActivity's fields, and clears them
 * again. inject looks up each view by resource id through the ButterKnife Finder and casts it to
 * the field's declared widget type. A view that is absent makes findRequiredView fail, and the
 * quoted field description names which field was wanted. reset nulls the same fields so the
 * activity stops holding the views; it is meant to run after inject, once the views are no longer
 * needed.
 */
package com.calnotix.pinban.student.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class ConfirmOrderActivity$$ViewInjector {
  /**
   * source is the object that owns the view hierarchy, here the activity itself. Each cast must
   * match the widget used in activity_confirm_order, otherwise it throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.activity.ConfirmOrderActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.address_title, "field 'addressTitle'");
    target.addressTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.address_content, "field 'addressContent'");
    target.addressContent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.time_title, "field 'timeTitle'");
    target.timeTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.time_content, "field 'timeContent'");
    target.timeContent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.amount_title, "field 'amountTitle'");
    target.amountTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.amount_content, "field 'amountContent'");
    target.amountContent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.phone_title, "field 'phoneTitle'");
    target.phoneTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.phone_content, "field 'phoneContent'");
    target.phoneContent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'");
    target.totalPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.class_coupon_price, "field 'classCouponPrice'");
    target.classCouponPrice = (android.widget.TextView) view;
    // pay_view must be the app's own PayView widget, since the activity later calls its payment
    // methods.
    view = finder.findRequiredView(source, R.id.pay_view, "field 'payView'");
    target.payView = (com.calnotix.pinban.student.widget.PayView) view;
    view = finder.findRequiredView(source, R.id.info_layout, "field 'infoLayout'");
    target.infoLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'payBtn'");
    target.payBtn = (android.widget.Button) view;
  }

  /**
   * Nulls each of the fifteen fields that inject assigns, in the same order, so no field keeps a
   * view reference after reset.
   */
  public static void reset(com.calnotix.pinban.student.activity.ConfirmOrderActivity target) {
    target.back = null;
    target.title = null;
    target.addressTitle = null;
    target.addressContent = null;
    target.timeTitle = null;
    target.timeContent = null;
    target.amountTitle = null;
    target.amountContent = null;
    target.phoneTitle = null;
    target.phoneContent = null;
    target.totalPrice = null;
    target.classCouponPrice = null;
    target.payView = null;
    target.infoLayout = null;
    target.payBtn = null;
  }
}
