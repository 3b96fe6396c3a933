/*
 * Binds the six views of a HomeAdapter.ViewHolder. inject finds each id in the source through the
 * finder and casts the view to the field's type, and reset sets the same fields back to null.
 */
package com.calnotix.pinban.student.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class HomeAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup fails, naming the quoted field, when the layout has no view with that id, so
    // home_item must contain all six ids.
    view = finder.findRequiredView(source, R.id.cover, "field 'mCover'");
    target.mCover = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = (TextView) view;
    view = finder.findRequiredView(source, R.id.money, "field 'mMoney'");
    target.mMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.money_flag, "field 'mMoneyFlag'");
    target.mMoneyFlag = (TextView) view;
    view = finder.findRequiredView(source, R.id.lesson, "field 'mLesson'");
    target.mLesson = (TextView) view;
  }

  public static void reset(HomeAdapter.ViewHolder target) {
    target.mCover = null;
    target.mTitle = null;
    target.mName = null;
    target.mMoney = null;
    target.mMoneyFlag = null;
    target.mLesson = null;
  }
}
