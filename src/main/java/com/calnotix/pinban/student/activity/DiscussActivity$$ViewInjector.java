/*
 * Binds the discussion screen's layout views into the package-private fields of DiscussActivity
 * and clears them again. inject looks up each id through the ButterKnife Finder, casts the view to
 * the field's declared type and stores it on the target. reset nulls the same nine fields, so the
 * activity stops holding the views. Each lookup passes a field description that findRequiredView
 * uses in its error when the id is absent from the layout.
 */
package com.calnotix.pinban.student.activity;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnotix.pinban.student.R;

public class DiscussActivity$$ViewInjector {
  /**
   * source is the object the Finder searches for the ids. The cast on each line must match the
   * widget class used in activity_discuss, or the assignment throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final DiscussActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_title, "field 'homeTitle'");
    target.homeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.toolbar_line, "field 'toolbarLine'");
    // toolbarLine is declared as a plain View, so it is stored without a cast.
    target.toolbarLine = view;
    view = finder.findRequiredView(source, R.id.send, "field 'send'");
    target.send = (TextView) view;
    view = finder.findRequiredView(source, R.id.at, "field 'at'");
    target.at = (TextView) view;
    view = finder.findRequiredView(source, R.id.discuss, "field 'discuss'");
    target.discuss = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_layout, "field 'editLayout'");
    target.editLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.text_layout, "field 'textLayout'");
    target.textLayout = (TextInputLayout) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (PullToRefreshListView) view;
  }

  /**
   * Nulls exactly the fields that inject assigned.
   */
  public static void reset(DiscussActivity target) {
    target.homeTitle = null;
    target.toolbar = null;
    target.toolbarLine = null;
    target.send = null;
    target.at = null;
    target.discuss = null;
    target.editLayout = null;
    target.textLayout = null;
    target.listview = null;
  }
}
