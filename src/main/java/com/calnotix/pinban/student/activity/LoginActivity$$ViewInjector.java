/*
 * Binds the login screen's views to its fields: inject looks up seven views by resource id through
 * the finder and casts each one to its field's widget type, and reset sets the same seven fields
 * back to null. ButterKnife.inject(activity) finds this class by its name and calls inject, so the
 * activity's layout must already be set when it runs.
 */
package com.calnotix.pinban.student.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.activity.LoginActivity target, Object source) {
    View view;
    // findRequiredView fails with the given description instead of returning null when the id is
    // absent, so a layout missing any of these ids stops injection at that view.
    view = finder.findRequiredView(source, R.id.bird, "field 'bird'");
    target.bird = (ImageView) view;
    view = finder.findRequiredView(source, R.id.phone_no, "field 'phoneNo'");
    target.phoneNo = (EditText) view;
    view = finder.findRequiredView(source, R.id.identifying, "field 'identifying'");
    target.identifying = (EditText) view;
    view = finder.findRequiredView(source, R.id.identifying_code, "field 'identifyingCode'");
    target.identifyingCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn'");
    target.loginBtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone_btn, "field 'phoneBtn'");
    target.phoneBtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.clause, "field 'clause'");
    target.clause = (TextView) view;
  }

  public static void reset(com.calnotix.pinban.student.activity.LoginActivity target) {
    target.bird = null;
    target.phoneNo = null;
    target.identifying = null;
    target.identifyingCode = null;
    target.loginBtn = null;
    target.phoneBtn = null;
    target.clause = null;
  }
}
