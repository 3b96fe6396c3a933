/*
 * Looks up the picture image and title text views inside one album grid item by id and assigns
 * them to the holder's fields. Each lookup is required and is cast to the field's type, and reset
 * clears both references.
 */
package com.calnotix.pinban.student.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class PictureAlbumActivity$PictureAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PictureAlbumActivity.PictureAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.picture, "field 'picture'");
    target.picture = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
  }

  public static void reset(PictureAlbumActivity.PictureAdapter.ViewHolder target) {
    target.picture = null;
    target.title = null;
  }
}
