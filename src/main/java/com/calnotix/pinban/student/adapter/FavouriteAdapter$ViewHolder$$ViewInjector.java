/*
 * Binds the twelve views of a favourite-course row onto a FavouriteAdapter.ViewHolder, and clears
 * them again. ButterKnife.inject in the holder's constructor finds this class by its name and
 * calls inject with the row view as the source. reset nulls the same fields so that the holder no
 * longer refers to the views.
 */
package com.calnotix.pinban.student.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class FavouriteAdapter$ViewHolder$$ViewInjector {
  /**
   * Each findRequiredView call fails with an error naming the quoted field if its id is absent
   * from source. Each cast fails if the widget at that id is of another type. The row layout must
   * therefore supply all twelve ids, with icon an ImageView, layout a LinearLayout and the rest
   * TextViews.
   */
  public static void inject(ButterKnife.Finder finder, final FavouriteAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
    target.tag = (TextView) view;
    view = finder.findRequiredView(source, R.id.course_title, "field 'courseTitle'");
    target.courseTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.company_name, "field 'companyName'");
    target.companyName = (TextView) view;
    view = finder.findRequiredView(source, R.id.teach_age, "field 'teachAge'");
    target.teachAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.course_state, "field 'courseState'");
    target.courseState = (TextView) view;
    view = finder.findRequiredView(source, R.id.more_page, "field 'morePage'");
    target.morePage = (TextView) view;
    view = finder.findRequiredView(source, R.id.special_price, "field 'specialPrice'");
    target.specialPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.course_price, "field 'coursePrice'");
    target.coursePrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.course_num, "field 'courseNum'");
    target.courseNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (LinearLayout) view;
  }

  /**
   * Sets each field that inject filled back to null, one for one. A field added to inject needs a
   * matching line here.
   */
  public static void reset(FavouriteAdapter.ViewHolder target) {
    target.icon = null;
    target.tag = null;
    target.courseTitle = null;
    target.companyName = null;
    target.teachAge = null;
    target.courseState = null;
    target.morePage = null;
    target.specialPrice = null;
    target.coursePrice = null;
    target.courseNum = null;
    target.distance = null;
    target.layout = null;
  }
}
