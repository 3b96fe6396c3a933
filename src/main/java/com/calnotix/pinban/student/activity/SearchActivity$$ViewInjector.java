/*
 * Binds the three views that SearchActivity needs to its fields by id, and reset sets the same
 * three fields back to null.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class SearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchActivity target, Object source) {
    View view;
    // findRequiredView fails for a missing id and names the field in the given text; the cast that
    // follows expects the view to have the field's type.
    view = finder.findRequiredView(source, R.id.home_title, "field 'homeTitle'");
    target.homeTitle = (EditText) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  public static void reset(SearchActivity target) {
    target.homeTitle = null;
    target.toolbar = null;
    target.recyclerView = null;
  }
}
