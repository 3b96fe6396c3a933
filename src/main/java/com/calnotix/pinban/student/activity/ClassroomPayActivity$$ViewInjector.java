/*
 * Binds the views of ClassroomPayActivity to its fields and clears them again, through
 * ButterKnife's Finder. inject looks up each view by resource id in the given source and casts it
 * to the field's type, so each id in the layout must hold a view of that type. reset sets the same
 * fifteen fields back to null, so that references to the views are not kept after they are no
 * longer needed.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.widget.PayView;

public class ClassroomPayActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so every id here must be present in source; the third
   * argument names the field in the message given when a view is not found. The cast after each
   * lookup must match the field's declared type.
   */
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.activity.ClassroomPayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupon_used, "field 'couponUsed'");
    target.couponUsed = (TextView) view;
    view = finder.findRequiredView(source, R.id.coupon_left, "field 'couponLeft'");
    target.couponLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.coupon_layout, "field 'couponLayout'");
    target.couponLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.classroom_address, "field 'classroomAddress'");
    target.classroomAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.classroom_time, "field 'classroomTime'");
    target.classroomTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.rmb_flag, "field 'rmbFlag'");
    target.rmbFlag = (TextView) view;
    view = finder.findRequiredView(source, R.id.now_price, "field 'nowPrice'");
    target.nowPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.minus_price, "field 'minusPrice'");
    target.minusPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.normal_price, "field 'normalPrice'");
    target.normalPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = (TextView) view;
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.home_title, "field 'homeTitle'");
    target.homeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_sub_title, "field 'homeSubTitle'");
    target.homeSubTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.pay_view, "field 'payView'");
    target.payView = (PayView) view;
  }

  /**
   * Nulls exactly the fields that inject assigns; a field added to inject also needs a line here.
   */
  public static void reset(com.calnotix.pinban.student.activity.ClassroomPayActivity target) {
    target.couponUsed = null;
    target.couponLeft = null;
    target.couponLayout = null;
    target.classroomAddress = null;
    target.classroomTime = null;
    target.rmbFlag = null;
    target.nowPrice = null;
    target.minusPrice = null;
    target.normalPrice = null;
    target.submit = null;
    target.bottom = null;
    target.homeTitle = null;
    target.homeSubTitle = null;
    target.toolbar = null;
    target.payView = null;
  }
}
