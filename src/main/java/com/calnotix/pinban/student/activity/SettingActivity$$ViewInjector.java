/*
 * Binds the settings screen's ten view fields to their layout views and later releases them.
 * inject asks the Finder for each required view by resource id in the source, casts it to the
 * field's declared type and stores it on the activity. reset sets every one of those fields back
 * to null. inject must run after the layout is set, because a missing id makes findRequiredView
 * fail, and the quoted field name in each call is the text used to say which binding was absent.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class SettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SettingActivity target, Object source) {
    View view;
    // Each cast must match the view class used in the layout; a mismatch fails with
    // ClassCastException at bind time rather than later when the field is used.
    view = finder.findRequiredView(source, R.id.comment_callback_layout, "field 'commentCallbackLayout'");
    target.commentCallbackLayout = (RelativeLayout) view;

    view = finder.findRequiredView(source, R.id.about_us_layout, "field 'aboutUsLayout'");
    target.aboutUsLayout = (RelativeLayout) view;

    view = finder.findRequiredView(source, R.id.check_version_layout, "field 'checkVersionLayout'");
    target.checkVersionLayout = (RelativeLayout) view;

    view = finder.findRequiredView(source, R.id.logout_layout, "field 'logoutLayout'");
    target.logoutLayout = (RelativeLayout) view;

    view = finder.findRequiredView(source, R.id.home_title, "field 'homeTitle'");
    target.homeTitle = (TextView) view;

    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;

    view = finder.findRequiredView(source, R.id.disk_cache_title, "field 'diskCacheTitle'");
    target.diskCacheTitle = (TextView) view;

    view = finder.findRequiredView(source, R.id.disk_cache_content, "field 'diskCacheContent'");
    target.diskCacheContent = (TextView) view;

    view = finder.findRequiredView(source, R.id.disk_cache, "field 'diskCache'");
    target.diskCache = (RelativeLayout) view;

    view = finder.findRequiredView(source, R.id.check_version_addition, "field 'checkVersionAddition'");
    target.checkVersionAddition = (TextView) view;
  }

  /**
   * Nulls the same fields that inject filled, so the activity no longer holds the views once its
   * layout is gone.
   */
  public static void reset(SettingActivity target) {
    target.commentCallbackLayout = null;
    target.aboutUsLayout = null;
    target.checkVersionLayout = null;
    target.logoutLayout = null;
    target.homeTitle = null;
    target.toolbar = null;
    target.diskCacheTitle = null;
    target.diskCacheContent = null;
    target.diskCache = null;
    target.checkVersionAddition = null;
  }
}
