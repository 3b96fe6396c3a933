/*
 * Binds the 23 view fields of BookOrderActivity to views looked up by id in a given source, and
 * clears them again. inject asks the ButterKnife finder for each id and casts the view it finds to
 * the field's widget type. reset sets every one of those fields back to null. The activity calls
 * ButterKnife.inject in onCreate right after setContentView, so the ids are looked up in the
 * layout it has just set.
 */
package com.calnotix.pinban.student.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class BookOrderActivity$$ViewInjector {
  /**
   * Every lookup is required. When an id is absent from source, ButterKnife's finder fails with an
   * error that quotes the given description, such as "field 'back'", so injection stops at that
   * id. The casts are not checked at compile time, and a view of another class under the same id
   * throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.activity.BookOrderActivity target, Object source) {
    View view;
    // One local view is reused for every lookup. Each pair of lines fills its field before the
    // next lookup starts, so fields set earlier stay set if a later lookup fails.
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
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    // header, bottom, loginInfo, loginLayout, studentInfo and couponLayout are cast to
    // LinearLayout. The activity adds and removes child views on studentInfo, so that container's
    // type has to match.
    target.header = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rmb_flag, "field 'rmbFlag'");
    target.rmbFlag = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.now_price, "field 'nowPrice'");
    target.nowPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.minus_price, "field 'minusPrice'");
    target.minusPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.normal_price, "field 'normalPrice'");
    target.normalPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.phone_no, "field 'phoneNo'");
    // phoneNo and identifying are the only EditText fields. The activity reads the phone number
    // and the verification code from their text.
    target.phoneNo = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.login_info, "field 'loginInfo'");
    target.loginInfo = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.identifying, "field 'identifying'");
    target.identifying = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.identifying_code, "field 'identifyingCode'");
    target.identifyingCode = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.login_layout, "field 'loginLayout'");
    target.loginLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.student_info, "field 'studentInfo'");
    target.studentInfo = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.add_student, "field 'addStudent'");
    target.addStudent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.coupon_used, "field 'couponUsed'");
    target.couponUsed = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.coupon_left, "field 'couponLeft'");
    target.couponLeft = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.coupon_layout, "field 'couponLayout'");
    target.couponLayout = (android.widget.LinearLayout) view;
  }

  /**
   * Drops every reference set by inject, so the target no longer holds its views. Any later read
   * of these fields in the activity sees null.
   */
  public static void reset(com.calnotix.pinban.student.activity.BookOrderActivity target) {
    target.back = null;
    target.title = null;
    target.addressTitle = null;
    target.addressContent = null;
    target.timeTitle = null;
    target.timeContent = null;
    target.header = null;
    target.rmbFlag = null;
    target.nowPrice = null;
    target.minusPrice = null;
    target.normalPrice = null;
    target.submit = null;
    target.bottom = null;
    target.phoneNo = null;
    target.loginInfo = null;
    target.identifying = null;
    target.identifyingCode = null;
    target.loginLayout = null;
    target.studentInfo = null;
    target.addStudent = null;
    target.couponUsed = null;
    target.couponLeft = null;
    target.couponLayout = null;
  }
}
