/*
 * Binds the five views of a LiveAdapter.ViewHolder. inject finds each id in the source through the
 * finder and casts the view, and reset nulls the same fields. The holder calls this only for item
 * rows, so the footer and empty layouts need not contain these ids.
 */
package com.calnotix.pinban.student.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class LiveAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LiveAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.camera_cover, "field 'cameraCover'");
    target.cameraCover = (ImageView) view;
    view = finder.findRequiredView(source, R.id.live_flag, "field 'liveFlag'");
    target.liveFlag = (ImageView) view;
    view = finder.findRequiredView(source, R.id.camera_name, "field 'cameraName'");
    target.cameraName = (TextView) view;
    view = finder.findRequiredView(source, R.id.audience_times, "field 'audienceTimes'");
    target.audienceTimes = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (FrameLayout) view;
  }

  public static void reset(LiveAdapter.ViewHolder target) {
    target.cameraCover = null;
    target.liveFlag = null;
    target.cameraName = null;
    target.audienceTimes = null;
    target.layout = null;
  }
}
