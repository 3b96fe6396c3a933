/*
 * Binds the view with id recycler_view into CompanyTeacherFragment's recyclerView field during
 * inject, and sets that field back to null on reset so the fragment drops the reference.
 */
package com.calnotix.pinban.student.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class CompanyTeacherFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.fragment.CompanyTeacherFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (android.support.v7.widget.RecyclerView) view;
  }

  public static void reset(com.calnotix.pinban.student.fragment.CompanyTeacherFragment target) {
    target.recyclerView = null;
  }
}
