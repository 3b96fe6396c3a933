/*
 * Binds the twelve views of a favourite-course row onto a FavouriteAdapterNew.ViewHolder, and
 * clears them again. ButterKnife.inject in the holder's constructor finds this class by its name
 * and passes the inflated row as the source. reset nulls the same fields, releasing the holder's
 * hold on the views.
 */
package com.calnotix.pinban.student.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class FavouriteAdapterNew$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails with an error naming the quoted field when its id is missing from
   * source, and each cast fails when the widget type differs. The row layout therefore needs every
   * id here, with icon an ImageView and layout a LinearLayout.
   */
  public static void inject(ButterKnife.Finder finder, final FavouriteAdapterNew.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
    target.tag = (TextView) view;
    view = finder.findRequiredView(source, R.id.course_title, "field 'courseTitle'");
    target.courseTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.company_name, "field 'companyName'");
    target.companyName = (TextView) view;
    view = finder.findRequiredView(source, R.id.course_state, "field 'courseState'");
    target.courseState = (TextView) view;
    view = finder.findRequiredView(source, R.id.teach_age, "field 'teachAge'");
    target.teachAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.more_page, "field 'morePage'");
    target.morePage = (TextView) view;
    view = finder.findRequiredView(source, R.id.course_price, "field 'coursePrice'");
    target.coursePrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.course_num, "field 'courseNum'");
    target.courseNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = (TextView) view;
    view = finder.findRequiredView(source, R.id.special_price, "field 'specialPrice'");
    target.specialPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (LinearLayout) view;
  }

  /**
   * Nulls exactly the fields that inject sets. Keep the two lists in step when a view is added.
   */
  public static void reset(FavouriteAdapterNew.ViewHolder target) {
    target.icon = null;
    target.tag = null;
    target.courseTitle = null;
    target.companyName = null;
    target.courseState = null;
    target.teachAge = null;
    target.morePage = null;
    target.coursePrice = null;
    target.courseNum = null;
    target.distance = null;
    target.specialPrice = null;
    target.layout = null;
  }
}
