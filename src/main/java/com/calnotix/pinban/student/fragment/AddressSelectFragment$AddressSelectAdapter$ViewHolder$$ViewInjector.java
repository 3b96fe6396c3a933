/*
 * Fills the seven view fields of one classroom row holder from that row's view, and sets them to
 * null again. inject looks up each id inside source, the single row view passed in by the holder's
 * constructor, and casts the view to the field's declared type. A missing id makes
 * findRequiredView fail, and the quoted field name appears in the message. The holder's click
 * wiring reads layout and classroomMap right after this call, so every lookup must succeed first.
 */
package com.calnotix.pinban.student.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class AddressSelectFragment$AddressSelectAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.fragment.AddressSelectFragment.AddressSelectAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.selector_image, "field 'selectorImage'");
    target.selectorImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.classroom_title, "field 'classroomTitle'");
    target.classroomTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.classroom_size, "field 'classroomSize'");
    target.classroomSize = (TextView) view;
    view = finder.findRequiredView(source, R.id.classroom_state, "field 'classroomState'");
    target.classroomState = (TextView) view;
    view = finder.findRequiredView(source, R.id.classroom_photo, "field 'classroomPhoto'");
    target.classroomPhoto = (TextView) view;
    view = finder.findRequiredView(source, R.id.classroom_map, "field 'classroomMap'");
    target.classroomMap = (TextView) view;
    // R.id.layout is looked up only inside the row view, so here it gives the row's FrameLayout
    // and not the fragment's LinearLayout that uses the same id.
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (FrameLayout) view;
  }

  public static void reset(com.calnotix.pinban.student.fragment.AddressSelectFragment.AddressSelectAdapter.ViewHolder target) {
    target.selectorImage = null;
    target.classroomTitle = null;
    target.classroomSize = null;
    target.classroomState = null;
    target.classroomPhoto = null;
    target.classroomMap = null;
    target.layout = null;
  }
}
