/*
 * Binds the view fields of AddressPickerActivity to views in its inflated layout, and clears them
 * again. inject looks up each of the four ids through the given finder, which treats every lookup
 * as required, then casts each view to its field's type. reset nulls the same four fields.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class AddressPickerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddressPickerActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_title, "field 'homeTitle'");
    target.homeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = (EditText) view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (ListView) view;
  }

  /**
   * Only the fields are cleared; the views themselves are left as they are.
   */
  public static void reset(AddressPickerActivity target) {
    target.homeTitle = null;
    target.toolbar = null;
    target.edit = null;
    target.list = null;
  }
}
