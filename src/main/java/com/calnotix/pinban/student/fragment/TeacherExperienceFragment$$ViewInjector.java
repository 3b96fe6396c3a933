/*
 * Binds TeacherExperienceFragment's RecyclerView field to the recycler_view view in the source,
 * failing if missing; reset nulls it.
 */
package com.calnotix.pinban.student.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class TeacherExperienceFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, TeacherExperienceFragment target, Object source)
  {
    target.recyclerView = ((RecyclerView)finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"));
  }

  public static void reset(TeacherExperienceFragment target)
  {
    target.recyclerView = null;
  }
}
