/*
 * Connects the sixteen view fields of the address activity to their layout views and releases them
 * again. inject looks up each view by resource id in the source through the Finder's required
 * lookup, so every id must exist in the inflated layout, and the quoted field name is what the
 * failure message names. Most views are cast to a concrete widget type, while outside, editLine
 * and negotiation are stored as plain View. reset nulls each field that inject assigned, so the
 * two lists must stay in step when a binding is added or removed.
 */
package com.calnotix.pinban.student.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class SortClassAddressActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SortClassAddressActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.outside, "field 'outside'");
    // Stored without a cast because the activity only sets a click listener and visibility on it,
    // which any View offers.
    target.outside = view;

    view = finder.findRequiredView(source, R.id.close, "field 'close'");
    target.close = (TextView) view;

    view = finder.findRequiredView(source, R.id.sort1, "field 'sort1'");
    target.sort1 = (RadioButton) view;

    view = finder.findRequiredView(source, R.id.sort2, "field 'sort2'");
    target.sort2 = (RadioButton) view;

    view = finder.findRequiredView(source, R.id.sort3, "field 'sort3'");
    target.sort3 = (RadioButton) view;

    view = finder.findRequiredView(source, R.id.address_text, "field 'addressText'");
    target.addressText = (TextView) view;

    view = finder.findRequiredView(source, R.id.edit_line, "field 'editLine'");
    target.editLine = view;

    view = finder.findRequiredView(source, R.id.address_layout, "field 'addressLayout'");
    target.addressLayout = (LinearLayout) view;

    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (ViewPager) view;

    view = finder.findRequiredView(source, R.id.pager_layout, "field 'pagerLayout'");
    target.pagerLayout = (LinearLayout) view;

    view = finder.findRequiredView(source, R.id.course_time_or_sort, "field 'courseTimeOrSort'");
    target.courseTimeOrSort = (TextView) view;

    view = finder.findRequiredView(source, R.id.course_time_or_sort_layout, "field 'courseTimeOrSortLayout'");
    target.courseTimeOrSortLayout = (LinearLayout) view;

    view = finder.findRequiredView(source, R.id.sure_btn, "field 'sureBtn'");
    target.sureBtn = (Button) view;

    view = finder.findRequiredView(source, R.id.group, "field 'group'");
    target.group = (RadioGroup) view;

    view = finder.findRequiredView(source, R.id.negotiation, "field 'negotiation'");
    target.negotiation = view;

    view = finder.findRequiredView(source, R.id.address_text2, "field 'addressText2'");
    // The EditText cast means this id must be an editable field in the layout;
    // SortClassAddressActivity reads its text as the detail appended to the picked address.
    target.addressText2 = (EditText) view;
  }

  /**
   * Afterwards the activity holds no view references, so any later call touching these fields
   * would throw NullPointerException.
   */
  public static void reset(SortClassAddressActivity target) {
    target.outside = null;
    target.close = null;
    target.sort1 = null;
    target.sort2 = null;
    target.sort3 = null;
    target.addressText = null;
    target.editLine = null;
    target.addressLayout = null;
    target.pager = null;
    target.pagerLayout = null;
    target.courseTimeOrSort = null;
    target.courseTimeOrSortLayout = null;
    target.sureBtn = null;
    target.group = null;
    target.negotiation = null;
    target.addressText2 = null;
  }
}
