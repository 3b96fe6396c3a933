/*
 * Binds the order detail screen's seventeen view fields to views found by id, and later clears
 * them. inject runs with the activity and a source to search, and it must finish before any of
 * those fields are read. reset is the reverse step: it sets the same seventeen fields back to
 * null.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.widget.PayView;

public class OrderDetailActivity$$ViewInjector {
  /**
   * Looks up each id in source through finder, then casts the view and stores it on target, in a
   * fixed order. findRequiredView gets a text that names the field, so a layout without one of
   * these ids fails here with that name instead of leaving a null field. A view of another type
   * fails at the cast instead; for example, if R.id.bottom_btn were a TextView, the Button cast
   * would throw ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.activity.OrderDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_title, "field 'homeTitle'");
    target.homeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.order_id, "field 'orderIds'");
    target. orderIds = (TextView) view;
    view = finder.findRequiredView(source, R.id.class_name, "field 'className'");
    target.className = (TextView) view;
    view = finder.findRequiredView(source, R.id.teacher_name, "field 'teacherName'");
    target.teacherName = (TextView) view;
    view = finder.findRequiredView(source, R.id.class_position, "field 'classPosition'");
    target.classPosition = (TextView) view;
    view = finder.findRequiredView(source, R.id.student_name, "field 'studentName'");
    target.studentName = (TextView) view;
    view = finder.findRequiredView(source, R.id.class_start_time, "field 'classStartTime'");
    target.classStartTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn'");
    target.bottomBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.order_status, "field 'orderStatus'");
    target.orderStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.call_teacher, "field 'callTeacher'");
    target.callTeacher = (TextView) view;
    view = finder.findRequiredView(source, R.id.student_phone, "field 'studentPhone'");
    target.studentPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'");
    target.totalPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.class_coupon_price, "field 'classCouponPrice'");
    target.classCouponPrice = (TextView) view;
    // PayView is a custom widget, so the layout must declare this id with that class or a subclass
    // for the cast to succeed.
    view = finder.findRequiredView(source, R.id.pay_view, "field 'payView'");
    target.payView = (PayView) view;
    view = finder.findRequiredView(source, R.id.cancel_order, "field 'cancelOrder'");
    target.cancelOrder = (TextView) view;
    view = finder.findRequiredView(source, R.id.red_purse, "field 'redPurse'");
    target.redPurse = (ImageView) view;
  }

  /**
   * Nulls every field that inject set, so the activity stops holding its view tree; any of these
   * fields read after this is null.
   */
  public static void reset(com.calnotix.pinban.student.activity.OrderDetailActivity target) {
    target.homeTitle = null;
    target.toolbar = null;
    target. orderIds = null;
    target.className = null;
    target.teacherName = null;
    target.classPosition = null;
    target.studentName = null;
    target.classStartTime = null;
    target.bottomBtn = null;
    target.orderStatus = null;
    target.callTeacher = null;
    target.studentPhone = null;
    target.totalPrice = null;
    target.classCouponPrice = null;
    target.payView = null;
    target.cancelOrder = null;
    target.redPurse = null;
  }
}
