/*
 * Binds each view field of WodeFragment to the view with the matching id inside a given source,
 * and later clears those fields again. inject asks the ButterKnife Finder for every id in turn,
 * casts the found view to the field's declared type and stores it on the fragment. reset sets
 * every one of those same fields back to null. WodeFragment calls inject from onCreateView before
 * it touches any field, and calls reset at the end of onDestroyView, so the fields are only
 * non-null while the fragment's view exists.
 */
package com.calnotix.pinban.student.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.widget.CircleImageView;

public class WodeFragment$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so an id missing from the layout makes ButterKnife throw,
   * and its message names the field given in the third argument, for example "field 'tel'". A view
   * whose class does not match the field type fails at the cast with a ClassCastException. Either
   * failure stops the remaining assignments.
   */
  public static void inject(ButterKnife.Finder finder, final WodeFragment target, Object source) {
    // One local is reused for every lookup, because each view is stored on the target right after
    // it is found.
    View view;
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    // The user_icon element in the layout must be a CircleImageView, or this cast fails.
    target.userIcon = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = (TextView) view;
    view = finder.findRequiredView(source, R.id.all_order_text, "field 'allOrderText'");
    target.allOrderText = (TextView) view;
    view = finder.findRequiredView(source, R.id.all_order_layout, "field 'allOrderLayout'");
    target.allOrderLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.service_order_text, "field 'serviceOrderText'");
    target.serviceOrderText = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_order_layout, "field 'serviceOrderLayout'");
    target.serviceOrderLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.comment_order_text, "field 'commentOrderText'");
    target.commentOrderText = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_order_layout, "field 'commentOrderLayout'");
    target.commentOrderLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.calnotix_image, "field 'calnotixImage'");
    target.calnotixImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.calnotix_text, "field 'calnotixText'");
    target.calnotixText = (TextView) view;
    view = finder.findRequiredView(source, R.id.calnotix_layout, "field 'calnotixLayout'");
    // The list entries such as calnotix, save, coupon, share and setting are bound as
    // RelativeLayout, while the order and classroom blocks are bound as LinearLayout; the layout
    // has to use the same classes.
    target.calnotixLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.save_image, "field 'saveImage'");
    target.saveImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.save_text, "field 'saveText'");
    target.saveText = (TextView) view;
    view = finder.findRequiredView(source, R.id.save_layout, "field 'saveLayout'");
    target.saveLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.coupon_image, "field 'couponImage'");
    target.couponImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.coupon_text, "field 'couponText'");
    target.couponText = (TextView) view;
    view = finder.findRequiredView(source, R.id.coupon_layout, "field 'couponLayout'");
    target.couponLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.share_image, "field 'shareImage'");
    target.shareImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.share_text, "field 'shareText'");
    target.shareText = (TextView) view;
    view = finder.findRequiredView(source, R.id.share_layout, "field 'shareLayout'");
    target.shareLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.setting_image, "field 'settingImage'");
    target.settingImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.setting_text, "field 'settingText'");
    target.settingText = (TextView) view;
    view = finder.findRequiredView(source, R.id.setting_layout, "field 'settingLayout'");
    target.settingLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_order_point, "field 'serviceOrderPoint'");
    target.serviceOrderPoint = (ImageView) view;
    view = finder.findRequiredView(source, R.id.comment_order_point, "field 'commentOrderPoint'");
    target.commentOrderPoint = (ImageView) view;
    view = finder.findRequiredView(source, R.id.classroom_text, "field 'classroomText'");
    target.classroomText = (TextView) view;
    view = finder.findRequiredView(source, R.id.classroom_layout, "field 'classroomLayout'");
    target.classroomLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.whole_layout, "field 'wholeLayout'");
    target.wholeLayout = (LinearLayout) view;
    // couponPointFlag is the view that WodeFragment's broadcast receiver shows or hides, so it
    // must be bound before that receiver is registered.
    view = finder.findRequiredView(source, R.id.coupon_point_flag, "field 'couponPointFlag'");
    target.couponPointFlag = (ImageView) view;
  }

  /**
   * Clears exactly the fields that inject assigned. WodeFragment's network callback checks
   * userIcon for null after this runs, and skips its view updates when it finds it null.
   */
  public static void reset(WodeFragment target) {
    target.userIcon = null;
    target.name = null;
    target.phone = null;
    target.money = null;
    target.allOrderText = null;
    target.allOrderLayout = null;
    target.serviceOrderText = null;
    target.serviceOrderLayout = null;
    target.commentOrderText = null;
    target.commentOrderLayout = null;
    target.calnotixImage = null;
    target.calnotixText = null;
    target.calnotixLayout = null;
    target.saveImage = null;
    target.saveText = null;
    target.saveLayout = null;
    target.couponImage = null;
    target.couponText = null;
    target.couponLayout = null;
    target.shareImage = null;
    target.shareText = null;
    target.shareLayout = null;
    target.settingImage = null;
    target.settingText = null;
    target.settingLayout = null;
    target.tel = null;
    target.serviceOrderPoint = null;
    target.commentOrderPoint = null;
    target.classroomText = null;
    target.classroomLayout = null;
    target.wholeLayout = null;
    target.couponPointFlag = null;
  }
}
