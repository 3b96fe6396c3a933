/*
 * Binds the four view fields of CommentCallbackActivity to views found by id, casting each to its
 * field type, and reset nulls the same four fields. A missing id makes findRequiredView raise an
 * error that names the field.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class CommentCallbackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.activity.CommentCallbackActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_title, "field 'homeTitle'");
    target.homeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.send, "field 'send'");
    target.send = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    // Typed as EditText so the activity can read the entered text from it.
    target.edit = (EditText) view;
  }

  /**
   * Pairs with inject field for field.
   */
  public static void reset(com.calnotix.pinban.student.activity.CommentCallbackActivity target) {
    target.homeTitle = null;
    target.send = null;
    target.toolbar = null;
    target.edit = null;
  }
}
