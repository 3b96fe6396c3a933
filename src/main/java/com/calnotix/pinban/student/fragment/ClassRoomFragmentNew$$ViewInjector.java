/*
 * Binds the fragment's layout views to its package-private fields, and clears those fields again.
 * ButterKnife.inject on the fragment reaches inject, which looks up each id in source through the
 * finder and casts the result to the field's type. ButterKnife.reset reaches reset, which sets the
 * same fields back to null. The fragment calls inject from onCreateView after its own findViewById
 * lookups, and calls reset from onDestroyView, so the fields hold views only between those two
 * calls.
 */
package com.calnotix.pinban.student.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.widget.PullToRefreshBirdView;

/**
 * Both methods cover the same 24 fields, so a field added to one must also be added to the other.
 */
public class ClassRoomFragmentNew$$ViewInjector {
  /**
   * findRequiredView fails with an error that quotes its third argument when source has no view
   * with the id. Every one of the 24 ids must therefore be present in the inflated fragment
   * layout. Each cast throws if the layout declares a different widget class for that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.fragment.ClassRoomFragmentNew target, Object source) {
    // One local is reused for every lookup, because each view is stored in its field right after
    // the cast.
    View view;
    view = finder.findRequiredView(source, R.id.home_title, "field 'homeTitle'");
    target.homeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_title_sort, "field 'homeTitleSort'");
    target.homeTitleSort = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.search_1, "field 'search1'");
    target.search1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_img_1, "field 'searchImg1'");
    target.searchImg1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.search_1_layout, "field 'search1Layout'");
    target.search1Layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.search_2, "field 'search2'");
    target.search2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_img_2, "field 'searchImg2'");
    target.searchImg2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.search_2_layout, "field 'search2Layout'");
    target.search2Layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.search_3, "field 'search3'");
    target.search3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_img_3, "field 'searchImg3'");
    target.searchImg3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.search_3_layout, "field 'search3Layout'");
    target.search3Layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = (AppBarLayout) view;
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = (CoordinatorLayout) view;
    // The view with id swip must be the app's PullToRefreshBirdView class in the layout, not a
    // stock refresh layout, or this cast fails.
    view = finder.findRequiredView(source, R.id.swip, "field 'swip'");
    target.swip = (PullToRefreshBirdView) view;
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.district, "field 'district'");
    target.district = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.listview_type, "field 'listviewType'");
    target.listviewType = (ListView) view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.all_district, "field 'allDistrict'");
    target.allDistrict = (TextView) view;
    view = finder.findRequiredView(source, R.id.all_type, "field 'allType'");
    target.allType = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_4, "field 'search4'");
    target.search4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_img_4, "field 'searchImg4'");
    target.searchImg4 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.search_4_layout, "field 'search4Layout'");
    target.search4Layout = (LinearLayout) view;
  }

  /**
   * Nulls every field that inject set, so the fragment stops holding views once its view hierarchy
   * is destroyed. Fragment code that runs after this must check these fields for null, as the
   * request callbacks do with swip.
   */
  public static void reset(com.calnotix.pinban.student.fragment.ClassRoomFragmentNew target) {
    target.homeTitle = null;
    target.homeTitleSort = null;
    target.toolbar = null;
    target.search1 = null;
    target.searchImg1 = null;
    target.search1Layout = null;
    target.search2 = null;
    target.searchImg2 = null;
    target.search2Layout = null;
    target.search3 = null;
    target.searchImg3 = null;
    target.search3Layout = null;
    target.appbar = null;
    target.mainContent = null;
    target.swip = null;
    target.rootLayout = null;
    target.district = null;
    target.listviewType = null;
    target.type = null;
    target.allDistrict = null;
    target.allType = null;
    target.search4 = null;
    target.searchImg4 = null;
    target.search4Layout = null;
  }
}
