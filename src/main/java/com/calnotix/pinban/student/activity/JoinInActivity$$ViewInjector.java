/*
 * Binds JoinInActivity's seven widgets: the title text, the toolbar, the name, phone and note
 * inputs, the submit button and the price label. inject finds each id in source, fails with the
 * quoted field description when a view is absent, and casts the view into the target field. reset
 * sets all seven fields back to null.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class JoinInActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final JoinInActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_title, "field 'homeTitle'");
    target.homeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (EditText) view;
    view = finder.findRequiredView(source, R.id.tell, "field 'tell'");
    target.tell = (EditText) view;
    view = finder.findRequiredView(source, R.id.note, "field 'note'");
    target.note = (EditText) view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = (Button) view;
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (TextView) view;
  }

  public static void reset(JoinInActivity target) {
    target.homeTitle = null;
    target.toolbar = null;
    target.name = null;
    target.tell = null;
    target.note = null;
    target.submit = null;
    target.price = null;
  }
}
