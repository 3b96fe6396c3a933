/*
 * Assigns and clears the five view fields of DiscussAdapterNew.ViewHolder; ButterKnife dispatches
 * here from ButterKnife.inject in the holder's constructor.
 */
package com.calnotix.pinban.student.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.widget.CircleImageView;

public class DiscussAdapterNew$ViewHolder$$ViewInjector {
  /**
   * Every id is required and is looked up in source through finder, so a row layout lacking one
   * fails with the quoted field name. Each cast must match that view's class.
   */
  public static void inject(ButterKnife.Finder finder, final DiscussAdapterNew.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.discuss_layout, "field 'discussLayout'");
    target.discussLayout = (LinearLayout) view;
  }

  /**
   * Sets each field inject assigned back to null, releasing the views.
   */
  public static void reset(DiscussAdapterNew.ViewHolder target) {
    target.userIcon = null;
    target.userName = null;
    target.time = null;
    target.content = null;
    target.discussLayout = null;
  }
}
