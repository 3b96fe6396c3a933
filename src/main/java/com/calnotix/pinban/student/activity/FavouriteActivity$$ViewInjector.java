/*
 * Binds the five views of the favourites screen to the matching FavouriteActivity fields and
 * clears them again. inject looks up each view by resource id through the ButterKnife Finder from
 * the given source and casts it to the field's type. reset nulls the same five fields so the
 * activity stops holding its views.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.widget.PullToRefreshBirdView;

public class FavouriteActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.activity.FavouriteActivity target, Object source) {
    View view;
    // The quoted field description is used to name the view in the error raised when the required
    // view cannot be found.
    view = finder.findRequiredView(source, R.id.home_title, "field 'homeTitle'");
    target.homeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.no_list, "field 'noList'");
    target.noList = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.swip, "field 'swip'");
    target.swip = (PullToRefreshBirdView) view;
  }

  /**
   * Nulls exactly the fields that inject assigned; it does not touch the views themselves.
   */
  public static void reset(com.calnotix.pinban.student.activity.FavouriteActivity target) {
    target.homeTitle = null;
    target.toolbar = null;
    target.noList = null;
    target.recyclerView = null;
    target.swip = null;
  }
}
