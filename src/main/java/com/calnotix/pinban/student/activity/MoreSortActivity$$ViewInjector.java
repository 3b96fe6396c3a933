/*
 * Binds the views of MoreSortActivity's layout to its fields, and clears them again. The call
 * ButterKnife.inject(this) in MoreSortActivity.onCreate leads to inject, which looks up each id
 * through the finder, casts the view and stores it on the target. reset sets the same thirteen
 * fields back to null, so the two methods must list the same fields.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class MoreSortActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MoreSortActivity target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so each of these views must exist in the layout. Each cast likewise throws
    // ClassCastException if the layout declares a different widget type; for example, price_max
    // must be an EditText.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.course_limit, "field 'courseLimit'");
    target.courseLimit = (TextView) view;
    view = finder.findRequiredView(source, R.id.book_order_radio_man, "field 'bookOrderRadioMan'");
    target.bookOrderRadioMan = (TextView) view;
    view = finder.findRequiredView(source, R.id.book_order_radio_woman, "field 'bookOrderRadioWoman'");
    target.bookOrderRadioWoman = (TextView) view;
    view = finder.findRequiredView(source, R.id.book_order_radio_group, "field 'bookOrderRadioGroup'");
    target.bookOrderRadioGroup = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.course_limit_layout, "field 'courseLimitLayout'");
    target.courseLimitLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.course_amount, "field 'courseAmount'");
    target.courseAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.age_text, "field 'ageText'");
    target.ageText = (TextView) view;
    view = finder.findRequiredView(source, R.id.course_amount_layout, "field 'courseAmountLayout'");
    target.courseAmountLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, R.id.price_max, "field 'priceMax'");
    target.priceMax = (EditText) view;
    view = finder.findRequiredView(source, R.id.price_layout, "field 'priceLayout'");
    target.priceLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = (Button) view;
  }

  /**
   * Drops the references that inject set, so the target no longer holds these views. It touches
   * only these thirteen fields and leaves the rest of the activity's state as it is.
   */
  public static void reset(MoreSortActivity target) {
    target.toolbar = null;
    target.courseLimit = null;
    target.bookOrderRadioMan = null;
    target.bookOrderRadioWoman = null;
    target.bookOrderRadioGroup = null;
    target.courseLimitLayout = null;
    target.courseAmount = null;
    target.ageText = null;
    target.courseAmountLayout = null;
    target.price = null;
    target.priceMax = null;
    target.priceLayout = null;
    target.submit = null;
  }
}
