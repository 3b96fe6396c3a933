/*
 * Binds the PictureAlbumActivity's recyclerView and toolbar fields to the views with ids
 * recycler_view and toolbar, found through the Finder in source. Each lookup is required and is
 * cast to the field's type, and reset sets both fields back to null.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class PictureAlbumActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PictureAlbumActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  public static void reset(PictureAlbumActivity target) {
    target.recyclerView = null;
    target.toolbar = null;
  }
}
