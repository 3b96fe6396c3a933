/*
 * Binds MaterialGalleryActivity's pager, page indicator and root layout fields to their views by
 * id, with casts to each field's type. inject needs the layout to be set first. reset clears the
 * same three fields afterwards.
 */
package com.calnotix.pinban.student.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.widget.CirclePageIndicator;
import com.calnotix.pinban.student.widget.HackyViewPager;

public class MaterialGalleryActivity$$ViewInjector {
  /**
   * findRequiredView stops the binding when an id is missing instead of leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final MaterialGalleryActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gallery_pager, "field 'mViewPager'");
    target.mViewPager = (HackyViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = (CirclePageIndicator) view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (FrameLayout) view;
  }

  public static void reset(MaterialGalleryActivity target) {
    target.mViewPager = null;
    target.mIndicator = null;
    target.layout = null;
  }
}
