/*
 * Binds the profile-editing views into the package-private fields of EditUserInfoActivity and
 * clears them again. inject looks up each of the five ids through the Finder and casts the view to
 * its field type. reset nulls those same five fields.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.widget.CircleImageView;

public class EditUserInfoActivity$$ViewInjector {
  /**
   * The avatar is cast to the app's own CircleImageView, so the layout must use that widget for
   * user_icon.
   */
  public static void inject(ButterKnife.Finder finder, final EditUserInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.user_nick, "field 'userNick'");
    target.userNick = (EditText) view;
    view = finder.findRequiredView(source, R.id.phone_no, "field 'phoneNo'");
    target.phoneNo = (TextView) view;
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = (TextView) view;
  }

  /**
   * Nulls exactly the fields that inject assigned.
   */
  public static void reset(EditUserInfoActivity target) {
    target.toolbar = null;
    target.userIcon = null;
    target.userNick = null;
    target.phoneNo = null;
    target.save = null;
  }
}
