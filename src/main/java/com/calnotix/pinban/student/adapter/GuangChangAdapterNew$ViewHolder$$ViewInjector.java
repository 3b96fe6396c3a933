/*
 * Binds the eight views of a GuangChangAdapterNew.ViewHolder by id. inject looks up each id in the
 * source through the finder and casts the view to the field's widget type, and reset sets the same
 * fields back to null. The holder reaches this code through ButterKnife.inject, so the ids and
 * casts here must match both the item layout and the holder's field types.
 */
package com.calnotix.pinban.student.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.widget.CircleImageView;

public class GuangChangAdapterNew$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GuangChangAdapterNew.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, and the quoted text
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_time, "field 'userTime'");
    target.userTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_content, "field 'userContent'");
    target.userContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
    target.img1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img2, "field 'img2'");
    target.img2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img3, "field 'img3'");
    target.img3 = (ImageView) view;
  }

  public static void reset(GuangChangAdapterNew.ViewHolder target) {
    target.userIcon = null;
    target.userName = null;
    target.userTime = null;
    target.userContent = null;
    target.layout = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
  }
}
