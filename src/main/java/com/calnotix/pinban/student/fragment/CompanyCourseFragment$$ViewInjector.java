/*
 * Binds the single RecyclerView with id recycler_view from the inflated layout into
 * CompanyCourseFragment's recyclerView field, and sets that field back to null on reset so the
 * fragment drops its view reference.
 */
package com.calnotix.pinban.student.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class CompanyCourseFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.fragment.CompanyCourseFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (android.support.v7.widget.RecyclerView) view;
  }

  public static void reset(com.calnotix.pinban.student.fragment.CompanyCourseFragment target) {
    target.recyclerView = null;
  }
}
