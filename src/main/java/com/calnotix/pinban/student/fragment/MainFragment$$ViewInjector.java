/*
 * Binds the views of MainFragment's layout onto its package-visible fields, and clears them again.
 * inject looks up each id in the given source through the finder and casts the result to the
 * field's declared type. reset sets the same thirteen fields back to null. MainFragment calls
 * inject from onCreateView before it attaches any listener, and reset from onDestroyView, so the
 * fields hold views only between those two calls.
 */
package com.calnotix.pinban.student.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnotix.pinban.student.R;

public class MainFragment$$ViewInjector {
  /**
   * Every lookup is required, and the quoted field name is what the finder reports when the id is
   * absent from source. A layout without one of these ids therefore fails here rather than leaving
   * a null field, and a view of the wrong class fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.fragment.MainFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_edit, "field 'mSearchEdit'");
    target.mSearchEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
    target.mSearchLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.city, "field 'mCity'");
    target.mCity = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_actionbar, "field 'mSearchActionbar'");
    target.mSearchActionbar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.line_actionbar, "field 'mLineActionbar'");
    // mLineActionbar is declared as a plain View, so it is stored without a cast.
    target.mLineActionbar = view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
    target.mListview = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.class_select, "field 'classSelect'");
    target.classSelect = (ImageView) view;
    view = finder.findRequiredView(source, R.id.class_container, "field 'classContainer'");
    target.classContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.company_select, "field 'companySelect'");
    target.companySelect = (ImageView) view;
    view = finder.findRequiredView(source, R.id.company_container, "field 'companyContainer'");
    target.companyContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.spinner_class, "field 'spinnerClass'");
    target.spinnerClass = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.sort_text, "field 'sortText'");
    target.sortText = (TextView) view;
  }

  /**
   * After this every bound field is null. That is why MainFragment's network callback wraps
   * onRefreshComplete in a try block and checks mListview for null before touching the list.
   */
  public static void reset(com.calnotix.pinban.student.fragment.MainFragment target) {
    target.mSearchEdit = null;
    target.mSearchLayout = null;
    target.mCity = null;
    target.mSearchActionbar = null;
    target.mLineActionbar = null;
    target.mListview = null;
    target.classSelect = null;
    target.classContainer = null;
    target.companySelect = null;
    target.companyContainer = null;
    target.spinnerClass = null;
    target.swipeContainer = null;
    target.sortText = null;
  }
}
