/*
 * Binds the eleven views of the post detail screen to the matching GuangchangDetailActivity
 * fields, and clears them again. inject looks up each view by resource id through the ButterKnife
 * Finder from the given source object. Each result is cast to the declared field type, so a layout
 * whose view has a different class fails on the cast. reset nulls every field that inject
 * assigned.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.widget.CircleImageView;

public class GuangchangDetailActivity$$ViewInjector {
  /**
   * Lookups run in declaration order. If a required view is missing, the lookup fails and the
   * fields after it are left unassigned.
   */
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.activity.GuangchangDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_time, "field 'userTime'");
    target.userTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.image1, "field 'image1'");
    target.image1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.image2, "field 'image2'");
    target.image2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.image3, "field 'image3'");
    target.image3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.share_my_experience, "field 'shareMyExperience'");
    target.shareMyExperience = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_share, "field 'detailShare'");
    target.detailShare = (ImageView) view;
    view = finder.findRequiredView(source, R.id.detail_discuss, "field 'detailDiscuss'");
    target.detailDiscuss = (TextView) view;
  }

  /**
   * This only drops the activity's references; the views and layout are left as they are.
   */
  public static void reset(com.calnotix.pinban.student.activity.GuangchangDetailActivity target) {
    target.toolbar = null;
    target.userIcon = null;
    target.userName = null;
    target.userTime = null;
    target.content = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.shareMyExperience = null;
    target.detailShare = null;
    target.detailDiscuss = null;
  }
}
