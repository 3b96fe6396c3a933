/*
 * Copies the four views that AddressSelectFragment needs from its inflated layout into the
 * fragment's fields, and clears them again. inject finds each view by id inside source and casts
 * it to the field's type. findRequiredView fails if an id is missing, and its message names the
 * field. reset sets the same four fields to null once the fragment's view is gone.
 */
package com.calnotix.pinban.student.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class AddressSelectFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.fragment.AddressSelectFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notice, "field 'notice'");
    target.notice = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  public static void reset(com.calnotix.pinban.student.fragment.AddressSelectFragment target) {
    target.notice = null;
    target.btn = null;
    target.layout = null;
    target.recyclerView = null;
  }
}
