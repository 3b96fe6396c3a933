/*
 * Binds the views of the user-center layout to the matching fields of a UserCenterFragment, and
 * later clears them. inject looks up each id in the given source with the finder, casts the result
 * to the field's widget type and assigns it. reset sets the same fields back to null. The fragment
 * calls ButterKnife.inject with its inflated view in onCreateView and ButterKnife.reset in
 * onDestroyView, so inject must run before any code reads these fields, and reset must run only
 * after the views are no longer needed.
 */
package com.calnotix.pinban.student.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

/**
 * Holds no state; both methods are static and work only on the target fragment passed in, so one
 * fragment's fields never affect another's.
 */
public class UserCenterFragment$$ViewInjector {
  /**
   * Each lookup is required: if the source has no view with that id, findRequiredView fails, and
   * the quoted field description is what its error names. Lookups run in field order, so a failure
   * partway leaves the earlier fields assigned and the later ones still null. Each cast must match
   * the widget type declared in the layout, or a ClassCastException is thrown at that step.
   */
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.fragment.UserCenterFragment target, Object source) {
    // One local is reused for every lookup. It only carries each found view to the cast and
    // assignment on the next line.
    View view;
    view = finder.findRequiredView(source, R.id.amount_time, "field 'amountTime'");
    target.amountTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.class_category, "field 'classCategory'");
    target.classCategory = (android.widget.TextView) view;
    // The all-orders entry is bound as a plain TextView even though its field name ends in Layout.
    // The element with this id in the layout must therefore be a TextView or a subclass of it.
    view = finder.findRequiredView(source, R.id.all_order_layout, "field 'allOrderLayout'");
    target.allOrderLayout = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.waiting_for_pay_times, "field 'waitingForPayTimes'");
    target.waitingForPayTimes = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.waiting_for_pay_title, "field 'waitingForPayTitle'");
    target.waitingForPayTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.waiting_for_pay_notification, "field 'waitingForPayNotification'");
    target.waitingForPayNotification = (android.widget.ImageView) view;
    // The four order-count rows (waiting for pay, in service, to comment, refund) follow the same
    // pattern. A count TextView, a title TextView and a notification ImageView are bound first,
    // then the RelativeLayout that the fragment uses as the click target.
    view = finder.findRequiredView(source, R.id.waiting_for_pay_layout, "field 'waitingForPayLayout'");
    target.waitingForPayLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.service_times, "field 'serviceTimes'");
    target.serviceTimes = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.service_times_title, "field 'serviceTimesTitle'");
    target.serviceTimesTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.service_times_notification, "field 'serviceTimesNotification'");
    target.serviceTimesNotification = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.service_layout, "field 'serviceLayout'");
    target.serviceLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.to_comment_times, "field 'toCommentTimes'");
    target.toCommentTimes = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.to_comment_title, "field 'toCommentTitle'");
    target.toCommentTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.to_comment_notification, "field 'toCommentNotification'");
    target.toCommentNotification = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.to_comment_layout, "field 'toCommentLayout'");
    target.toCommentLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.refund_times, "field 'refundTimes'");
    target.refundTimes = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.refund_times_title, "field 'refundTimesTitle'");
    target.refundTimesTitle = (android.widget.TextView) view;
    // The notification icon for the refund row is looked up under order_notification rather than a
    // refund-specific id. The layout must define that id for the refund row.
    view = finder.findRequiredView(source, R.id.order_notification, "field 'orderNotification'");
    target.orderNotification = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.refund_layout, "field 'refundLayout'");
    target.refundLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.comment_callback, "field 'commentCallback'");
    target.commentCallback = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.comment_callback_title, "field 'commentCallbackTitle'");
    target.commentCallbackTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.comment_callback_layout, "field 'commentCallbackLayout'");
    target.commentCallbackLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.about_us, "field 'aboutUs'");
    target.aboutUs = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.about_us_title, "field 'aboutUsTitle'");
    target.aboutUsTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.about_us_layout, "field 'aboutUsLayout'");
    target.aboutUsLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.call, "field 'call'");
    target.call = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.call_title, "field 'callTitle'");
    target.callTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.call_arrow, "field 'callArrow'");
    target.callArrow = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.call_addition, "field 'callAddition'");
    target.callAddition = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.call_layout, "field 'callLayout'");
    target.callLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.share_title, "field 'shareTitle'");
    target.shareTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.share_layout, "field 'shareLayout'");
    target.shareLayout = (android.widget.RelativeLayout) view;
    // The logout row's icon and title are bound through the btn_icon and btn_title ids. The row
    // itself is logout_layout.
    view = finder.findRequiredView(source, R.id.btn_icon, "field 'btnIcon'");
    target.btnIcon = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_title, "field 'btnTitle'");
    target.btnTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.logout_layout, "field 'logoutLayout'");
    target.logoutLayout = (android.widget.RelativeLayout) view;
    // photoLayout is the only field bound as a LinearLayout.
    view = finder.findRequiredView(source, R.id.photo_layout, "field 'photoLayout'");
    target.photoLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.student_phone, "field 'studentPhone'");
    target.studentPhone = (android.widget.TextView) view;
  }

  /**
   * Nulls every field that inject assigned, in the same order, so the fragment stops holding views
   * from a destroyed layout. The fragment's background-task callback reads amountTime as null to
   * detect that this has already run.
   */
  public static void reset(com.calnotix.pinban.student.fragment.UserCenterFragment target) {
    target.amountTime = null;
    target.photo = null;
    target.classCategory = null;
    target.allOrderLayout = null;
    target.waitingForPayTimes = null;
    target.waitingForPayTitle = null;
    target.waitingForPayNotification = null;
    target.waitingForPayLayout = null;
    target.serviceTimes = null;
    target.serviceTimesTitle = null;
    target.serviceTimesNotification = null;
    target.serviceLayout = null;
    target.toCommentTimes = null;
    target.toCommentTitle = null;
    target.toCommentNotification = null;
    target.toCommentLayout = null;
    target.refundTimes = null;
    target.refundTimesTitle = null;
    target.orderNotification = null;
    target.refundLayout = null;
    target.commentCallback = null;
    target.commentCallbackTitle = null;
    target.commentCallbackLayout = null;
    target.aboutUs = null;
    target.aboutUsTitle = null;
    target.aboutUsLayout = null;
    target.call = null;
    target.callTitle = null;
    target.callArrow = null;
    target.callAddition = null;
    target.callLayout = null;
    target.share = null;
    target.shareTitle = null;
    target.shareLayout = null;
    target.btnIcon = null;
    target.btnTitle = null;
    target.logoutLayout = null;
    target.photoLayout = null;
    target.studentPhone = null;
  }
}
