/*
 * Binds the toolbar and grid fields of AllJoinStudentsActivity through the finder, with each
 * lookup required, and casts them to the field types. reset sets both fields back to null.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.widget.ClassDetailGridView;

public class AllJoinStudentsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AllJoinStudentsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    // The layout must use the custom ClassDetailGridView type here, or the cast fails.
    view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    target.gridView = (ClassDetailGridView) view;
  }

  public static void reset(AllJoinStudentsActivity target) {
    target.toolbar = null;
    target.gridView = null;
  }
}
