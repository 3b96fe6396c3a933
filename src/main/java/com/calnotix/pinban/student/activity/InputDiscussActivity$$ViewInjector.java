/*
 * Binds the discussion input screen's three widgets. inject looks up each id in source and casts
 * the view into the matching field of InputDiscussActivity. reset sets the same fields back to
 * null, so the fields are only usable between the two calls.
 */
package com.calnotix.pinban.student.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class InputDiscussActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InputDiscussActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.discuss, "field 'discuss'");
    target.discuss = (EditText) view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.send, "field 'send'");
    target.send = (TextView) view;
  }

  public static void reset(InputDiscussActivity target) {
    target.discuss = null;
    target.layout = null;
    target.send = null;
  }
}
