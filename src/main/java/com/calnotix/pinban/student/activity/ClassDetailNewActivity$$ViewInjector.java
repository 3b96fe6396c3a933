/*
 * Binds the class detail screen's five views to the activity's package-visible fields in inject
 * and clears them in reset. inject looks each id up through the finder in the given source and
 * casts the result to the field's type. reset drops the view references, so it belongs after
 * inject once the views are no longer used.
 */
package com.calnotix.pinban.student.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class ClassDetailNewActivity$$ViewInjector {
  /**
   * Each lookup is required, so an id missing from the layout fails here, with the quoted field
   * description naming the field; a view of another type fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.activity.ClassDetailNewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_share, "field 'detailShare'");
    target.detailShare = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.detail_discuss, "field 'detailDiscuss'");
    target.detailDiscuss = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (android.webkit.WebView) view;
  }

  /**
   * Only the five bound fields are nulled; nothing else on the target changes.
   */
  public static void reset(com.calnotix.pinban.student.activity.ClassDetailNewActivity target) {
    target.detailShare = null;
    target.detailDiscuss = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.webView = null;
  }
}
