/*
 * Binds LaunchActivity's countdown text, countdown container, advertisement image and root layout.
 * inject resolves each id from source, fails with the quoted field name when a view is missing,
 * and casts the view into the target field. reset clears those four fields to null.
 */
package com.calnotix.pinban.student.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class LaunchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LaunchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.count_down_text, "field 'countDownText'");
    target.countDownText = (TextView) view;
    view = finder.findRequiredView(source, R.id.count_down_layout, "field 'countDownLayout'");
    target.countDownLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.advertisement, "field 'advertisement'");
    target.advertisement = (ImageView) view;
    view = finder.findRequiredView(source, R.id.linearlayout, "field 'linearlayout'");
    target.linearlayout = (LinearLayout) view;
  }

  public static void reset(LaunchActivity target) {
    target.countDownText = null;
    target.countDownLayout = null;
    target.advertisement = null;
    target.linearlayout = null;
  }
}
