/*
 * Binds CalnotixFragment's view fields to the views of a layout, and later clears them. inject
 * looks up each id through the given finder in source and casts the result to the field's declared
 * widget type. reset sets the same twenty-one fields back to null. The fragment calls inject in
 * onCreateView before any field is read, and reset in onDestroyView, so the fields hold views only
 * between those two callbacks.
 */
package com.calnotix.pinban.student.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

// Generated code from Butter Knife. Do not modify!
public class CalnotixFragment$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so each of these ids must exist in the view tree under
   * source. The quoted field description identifies the field if a lookup fails. Each cast relies
   * on the layout declaring that id with the matching widget type; otherwise the assignment throws
   * a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.fragment.CalnotixFragment target, Object source) {
    View view;
    // One local view variable is reused for every lookup, and only the field assignment keeps each
    // result.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (android.support.v7.widget.Toolbar) view;
    // Each form row comes as three views: an icon, a text view and a surrounding RelativeLayout.
    // The fragment attaches click handling to the layouts and reads or writes the text views.
    view = finder.findRequiredView(source, R.id.course_kind_image, "field 'courseKindImage'");
    target.courseKindImage = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.course_kind, "field 'courseKind'");
    target.courseKind = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.course_kind_layout, "field 'courseKindLayout'");
    target.courseKindLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.course_time_image, "field 'courseTimeImage'");
    target.courseTimeImage = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.course_time, "field 'courseTime'");
    target.courseTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.course_time_layout, "field 'courseTimeLayout'");
    target.courseTimeLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.course_limit_image, "field 'courseLimitImage'");
    target.courseLimitImage = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.course_limit, "field 'courseLimit'");
    target.courseLimit = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.course_limit_layout, "field 'courseLimitLayout'");
    target.courseLimitLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.course_amount_image, "field 'courseAmountImage'");
    target.courseAmountImage = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.course_amount, "field 'courseAmount'");
    target.courseAmount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.course_amount_layout, "field 'courseAmountLayout'");
    target.courseAmountLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.course_address_image, "field 'courseAddressImage'");
    target.courseAddressImage = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.course_address, "field 'courseAddress'");
    target.courseAddress = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.course_address_layout, "field 'courseAddressLayout'");
    target.courseAddressLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.course_more_image, "field 'courseMoreImage'");
    target.courseMoreImage = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.course_more, "field 'courseMore'");
    target.courseMore = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.course_more_layout, "field 'courseMoreLayout'");
    target.courseMoreLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.whole_layout, "field 'wholeLayout'");
    target.wholeLayout = (android.widget.LinearLayout) view;
  }

  /**
   * Nulls exactly the fields that inject sets, so the fragment holds no view references after its
   * view is destroyed. These are plain assignments, so a second call changes nothing.
   */
  public static void reset(com.calnotix.pinban.student.fragment.CalnotixFragment target) {
    target.toolbar = null;
    target.courseKindImage = null;
    target.courseKind = null;
    target.courseKindLayout = null;
    target.courseTimeImage = null;
    target.courseTime = null;
    target.courseTimeLayout = null;
    target.courseLimitImage = null;
    target.courseLimit = null;
    target.courseLimitLayout = null;
    target.courseAmountImage = null;
    target.courseAmount = null;
    target.courseAmountLayout = null;
    target.courseAddressImage = null;
    target.courseAddress = null;
    target.courseAddressLayout = null;
    target.courseMoreImage = null;
    target.courseMore = null;
    target.courseMoreLayout = null;
    target.btn = null;
    target.wholeLayout = null;
  }
}
