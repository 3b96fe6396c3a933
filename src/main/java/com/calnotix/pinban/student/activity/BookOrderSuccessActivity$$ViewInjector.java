/*
 * Binds each view field of BookOrderSuccessActivity to the view under its layout id, and clears
 * them again. inject looks up eight ids through the ButterKnife Finder against the given source
 * and casts each view to its field type. baseline is kept as a plain View with no cast. reset
 * nulls the same eight fields. Every lookup is required, so a missing id stops injection with an
 * error that names the field from the description string.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class BookOrderSuccessActivity$$ViewInjector {
  /**
   * Ids are resolved in order, and each field is assigned as soon as its view is found.
   */
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.activity.BookOrderSuccessActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.book_success_header_layout, "field 'bookSuccessHeaderLayout'");
    target.bookSuccessHeaderLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.bird, "field 'bird'");
    target.bird = (ImageView) view;
    view = finder.findRequiredView(source, R.id.baseline, "field 'baseline'");
    target.baseline = view;
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = (Button) view;
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.coupon_content, "field 'couponContent'");
    target.couponContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.coupon_extra, "field 'couponExtra'");
    target.couponExtra = (TextView) view;
  }

  /**
   * Nulls exactly the eight fields that inject assigns.
   */
  public static void reset(com.calnotix.pinban.student.activity.BookOrderSuccessActivity target) {
    target.bookSuccessHeaderLayout = null;
    target.bird = null;
    target.baseline = null;
    target.share = null;
    target.save = null;
    target.toolbar = null;
    target.couponContent = null;
    target.couponExtra = null;
  }
}
