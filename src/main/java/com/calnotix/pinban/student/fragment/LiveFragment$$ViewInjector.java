/*
 * Binds LiveFragment's RecyclerView and PullToRefreshBirdView fields to views found by id in the
 * source, failing if either is missing; reset nulls both once the view is gone.
 */
package com.calnotix.pinban.student.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.widget.PullToRefreshBirdView;

public class LiveFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, LiveFragment target, Object source)
  {
    target.recyclerView = ((RecyclerView)finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"));
    target.swip = ((PullToRefreshBirdView)finder.findRequiredView(source, R.id.swip, "field 'swip'"));
  }

  public static void reset(LiveFragment target)
  {
    target.recyclerView = null;
    target.swip = null;
  }
}
