/*
 * Binds the camera-detail activity's annotated view fields to the views in its inflated layout and
 * later clears them. inject looks up each required view by resource id and casts it onto the
 * matching package-private field of the target, and reset sets the same fields back to null. The
 * lookups run through the ButterKnife Finder passed in, so the same code serves whatever kind of
 * source the Finder handles.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

/**
 * CameraDetailActivity view injector for ButterKnife.
 */
public class CameraDetailActivity$$ViewInjector {
  /**
   * Assigns each field in turn, reusing one local variable for every lookup. Because each lookup
   * is required, the first id missing from the source stops injection with an error, and the
   * fields after it stay unassigned. The quoted field description is used only in that error
   * message.
   */
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.activity.CameraDetailActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so after inject returns the activity can
    // use every field without a null check.
    view = finder.findRequiredView(source, R.id.home_title, "field 'homeTitle'");
    // The cast must match both the real view in the layout and the field's declared type; if they
    // differ, a ClassCastException is thrown here.
    target.homeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_share, "field 'detailShare'");
    target.detailShare = (ImageView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_play, "field 'imgPlay'");
    target.imgPlay = (ImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_play, "field 'fragmentPlay'");
    target.fragmentPlay = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.fragment_parent, "field 'fragmentParent'");
    target.fragmentParent = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.classroom_price, "field 'classroomPrice'");
    target.classroomPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.classroom_time, "field 'classroomTime'");
    target.classroomTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.classroom_address, "field 'classroomAddress'");
    target.classroomAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.classroom_location, "field 'classroomLocation'");
    target.classroomLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_title1, "field 'textTitle1'");
    target.textTitle1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_content1, "field 'textContent1'");
    target.textContent1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.framelayout1, "field 'framelayout1'");
    target.framelayout1 = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.text_title2, "field 'textTitle2'");
    target.textTitle2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_content2, "field 'textContent2'");
    target.textContent2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.framelayout2, "field 'framelayout2'");
    target.framelayout2 = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.text_title3, "field 'textTitle3'");
    target.textTitle3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_content3, "field 'textContent3'");
    target.textContent3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.framelayout3, "field 'framelayout3'");
    target.framelayout3 = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.text_title4, "field 'textTitle4'");
    target.textTitle4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_content4, "field 'textContent4'");
    target.textContent4 = (TextView) view;
    // The framelayout4 id is read as a LinearLayout, matching the field's declared type in the
    // activity. If the layout element is changed, both this cast and the field declaration must
    // change with it.
    view = finder.findRequiredView(source, R.id.framelayout4, "field 'framelayout4'");
    target.framelayout4 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.see_more_detail, "field 'seeMoreDetail'");
    target.seeMoreDetail = (TextView) view;
  }

  /**
   * Clears the same fields that inject sets, so the target holds no references to views once its
   * layout is discarded. Any field added to inject needs a matching line here.
   */
  public static void reset(com.calnotix.pinban.student.activity.CameraDetailActivity target) {
    target.homeTitle = null;
    target.detailShare = null;
    target.toolbar = null;
    target.image = null;
    target.imgPlay = null;
    target.fragmentPlay = null;
    target.fragmentParent = null;
    target.classroomPrice = null;
    target.classroomTime = null;
    target.classroomAddress = null;
    target.classroomLocation = null;
    target.textTitle1 = null;
    target.textContent1 = null;
    target.framelayout1 = null;
    target.textTitle2 = null;
    target.textContent2 = null;
    target.framelayout2 = null;
    target.textTitle3 = null;
    target.textContent3 = null;
    target.framelayout3 = null;
    target.textTitle4 = null;
    target.textContent4 = null;
    target.framelayout4 = null;
    target.seeMoreDetail = null;
  }
}
