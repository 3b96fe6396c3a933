/*
 * Binds the single DiscussItemView of a discussion row onto GuangChangAdapter.ViewHolder, failing
 * with an error naming discussItemView if that id is missing. reset nulls the field again.
 */
package com.calnotix.pinban.student.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.widget.DiscussItemView;

public class GuangChangAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GuangChangAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.discuss_item_view, "field 'discussItemView'");
    target.discussItemView = (DiscussItemView) view;
  }

  public static void reset(GuangChangAdapter.ViewHolder target) {
    target.discussItemView = null;
  }
}
