/*
 * Binds the classroom detail screen's views into the fields of a ClassroomDetailActivity and later
 * clears them. inject looks up each resource id through finder.findRequiredView on source, casts
 * the result to the field's declared type and stores it on target. reset sets the same fields back
 * to null. Lookups run one after another, so a missing id or a wrong view type stops injection at
 * that field and leaves the later fields unset. source must already hold the inflated layout
 * before inject is called.
 */
package com.calnotix.pinban.student.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.widget.AutoScrollViewPager;
import com.calnotix.pinban.student.widget.ClassroomTimePicker;
import com.calnotix.pinban.student.widget.MyGridView;

/**
 * The methods are static and keep no state, so one call works on whatever target and source it is
 * given.
 */
public class ClassroomDetailActivity$$ViewInjector {
  /**
   * Called from the activity's onCreate after setContentView. finder decides how ids are resolved
   * against source; for an activity, source is the activity itself. Every binding is required: if
   * findRequiredView gets no view for an id, it throws, and the quoted field name in the third
   * argument goes into the error message.
   */
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.activity.ClassroomDetailActivity target, Object source) {
    // One local is reused for every lookup. Each value is cast straight into its field, so a view
    // whose class does not match the field type throws ClassCastException at that line.
    View view;
    // The toolbar title text view is bound first. Each pair of lines that follows repeats the same
    // lookup-then-cast step for one field.
    view = finder.findRequiredView(source, R.id.home_title, "field 'homeTitle'");
    target.homeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = (CollapsingToolbarLayout) view;
    // The four text views for price, time, address and location are later filled or given click
    // handlers by the activity once classroom data arrives.
    view = finder.findRequiredView(source, R.id.classroom_price, "field 'classroomPrice'");
    target.classroomPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.classroom_time, "field 'classroomTime'");
    target.classroomTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.classroom_address, "field 'classroomAddress'");
    target.classroomAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.classroom_location, "field 'classroomLocation'");
    target.classroomLocation = (TextView) view;
    // The four info blocks each bind a title, a content text and a container. The activity writes
    // capacity, count, type and remarks into the content texts.
    view = finder.findRequiredView(source, R.id.text_title1, "field 'textTitle1'");
    target.textTitle1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_content1, "field 'textContent1'");
    target.textContent1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.framelayout1, "field 'framelayout1'");
    target.framelayout1 = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.text_title2, "field 'textTitle2'");
    target.textTitle2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_content2, "field 'textContent2'");
    target.textContent2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.framelayout2, "field 'framelayout2'");
    target.framelayout2 = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.text_title3, "field 'textTitle3'");
    target.textTitle3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_content3, "field 'textContent3'");
    target.textContent3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.framelayout3, "field 'framelayout3'");
    target.framelayout3 = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.text_title4, "field 'textTitle4'");
    target.textTitle4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_content4, "field 'textContent4'");
    target.textContent4 = (TextView) view;
    // Despite the id name, this container is cast to LinearLayout, so the layout must declare it
    // as a LinearLayout or a subclass of one.
    view = finder.findRequiredView(source, R.id.framelayout4, "field 'framelayout4'");
    target.framelayout4 = (LinearLayout) view;
    // The slot grid is a custom widget. The activity gives it an adapter of half-hour time slots
    // each time the selected day changes.
    view = finder.findRequiredView(source, R.id.time_grid, "field 'timeGrid'");
    target.timeGrid = (ClassroomTimePicker) view;
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.rootLayout = (CoordinatorLayout) view;
    // The header pager is a custom auto-scrolling widget. The activity resizes it to the screen
    // width and fills it with images and an optional camera video.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = (AutoScrollViewPager) view;
    view = finder.findRequiredView(source, R.id.appbar_layout, "field 'appbarLayout'");
    target.appbarLayout = (AppBarLayout) view;
    // The radio group and its five buttons are the day tabs. The activity maps the button ids, in
    // this order, to entries 0 to 4 of the day schedule list.
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.radio1, "field 'radio1'");
    target.radio1 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio2, "field 'radio2'");
    target.radio2 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio3, "field 'radio3'");
    target.radio3 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio4, "field 'radio4'");
    target.radio4 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio5, "field 'radio5'");
    target.radio5 = (RadioButton) view;
    // The submit and call buttons get click listeners in the activity. imgTimes is bound as a
    // TextView and shows the banner position label.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = (Button) view;
    view = finder.findRequiredView(source, R.id.img_times, "field 'imgTimes'");
    target.imgTimes = (TextView) view;
    view = finder.findRequiredView(source, R.id.call_phone, "field 'callPhone'");
    target.callPhone = (Button) view;
    // The facilities grid is used when the server sends icon-style facility entries. The text/sign
    // pairs below are used for the older flag-list form.
    view = finder.findRequiredView(source, R.id.grid_facilities, "field 'gridFacilities'");
    target.gridFacilities = (MyGridView) view;
    view = finder.findRequiredView(source, R.id.facilities_layout, "field 'facilitiesLayout'");
    target.facilitiesLayout = (LinearLayout) view;
    // The eleven text/sign pairs are bound in index order. The activity puts only the sign views
    // into a list whose positions match the server's facility flag list.
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.sign1, "field 'sign1'");
    target.sign1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.sign2, "field 'sign2'");
    target.sign2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.text3, "field 'text3'");
    target.text3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.sign3, "field 'sign3'");
    target.sign3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.text4, "field 'text4'");
    target.text4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.sign4, "field 'sign4'");
    target.sign4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.text5, "field 'text5'");
    target.text5 = (TextView) view;
    view = finder.findRequiredView(source, R.id.sign5, "field 'sign5'");
    target.sign5 = (TextView) view;
    view = finder.findRequiredView(source, R.id.text6, "field 'text6'");
    target.text6 = (TextView) view;
    view = finder.findRequiredView(source, R.id.sign6, "field 'sign6'");
    target.sign6 = (TextView) view;
    view = finder.findRequiredView(source, R.id.text7, "field 'text7'");
    target.text7 = (TextView) view;
    view = finder.findRequiredView(source, R.id.sign7, "field 'sign7'");
    target.sign7 = (TextView) view;
    view = finder.findRequiredView(source, R.id.text8, "field 'text8'");
    target.text8 = (TextView) view;
    view = finder.findRequiredView(source, R.id.sign8, "field 'sign8'");
    target.sign8 = (TextView) view;
    view = finder.findRequiredView(source, R.id.text9, "field 'text9'");
    target.text9 = (TextView) view;
    view = finder.findRequiredView(source, R.id.sign9, "field 'sign9'");
    target.sign9 = (TextView) view;
    view = finder.findRequiredView(source, R.id.text10, "field 'text10'");
    target.text10 = (TextView) view;
    view = finder.findRequiredView(source, R.id.sign10, "field 'sign10'");
    target.sign10 = (TextView) view;
    view = finder.findRequiredView(source, R.id.text11, "field 'text11'");
    target.text11 = (TextView) view;
    view = finder.findRequiredView(source, R.id.sign11, "field 'sign11'");
    target.sign11 = (TextView) view;
    // This container holds the text/sign pairs. The activity makes it visible only when the older
    // facility list has at least one entry.
    view = finder.findRequiredView(source, R.id.old_facilities_layout, "field 'oldFacilitiesLayout'");
    target.oldFacilitiesLayout = (LinearLayout) view;
  }

  /**
   * Clears every field that inject set, in the same order, so the target stops holding the view
   * objects. It performs no lookups and cannot fail on a missing view.
   */
  public static void reset(com.calnotix.pinban.student.activity.ClassroomDetailActivity target) {
    // Any field read after reset is null, so code that runs after this point must not touch these
    // views.
    target.homeTitle = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.classroomPrice = null;
    target.classroomTime = null;
    target.classroomAddress = null;
    target.classroomLocation = null;
    target.textTitle1 = null;
    target.textContent1 = null;
    target.framelayout1 = null;
    target.textTitle2 = null;
    target.textContent2 = null;
    target.framelayout2 = null;
    target.textTitle3 = null;
    target.textContent3 = null;
    target.framelayout3 = null;
    target.textTitle4 = null;
    target.textContent4 = null;
    target.framelayout4 = null;
    target.timeGrid = null;
    target.rootLayout = null;
    target.banner = null;
    target.appbarLayout = null;
    target.radioGroup = null;
    target.radio1 = null;
    target.radio2 = null;
    target.radio3 = null;
    target.radio4 = null;
    target.radio5 = null;
    target.btnSubmit = null;
    target.imgTimes = null;
    target.callPhone = null;
    target.gridFacilities = null;
    target.facilitiesLayout = null;
    target.text1 = null;
    target.sign1 = null;
    target.text2 = null;
    target.sign2 = null;
    target.text3 = null;
    target.sign3 = null;
    target.text4 = null;
    target.sign4 = null;
    target.text5 = null;
    target.sign5 = null;
    target.text6 = null;
    target.sign6 = null;
    target.text7 = null;
    target.sign7 = null;
    target.text8 = null;
    target.sign8 = null;
    target.text9 = null;
    target.sign9 = null;
    target.text10 = null;
    target.sign10 = null;
    target.text11 = null;
    target.sign11 = null;
    target.oldFacilitiesLayout = null;
  }
}
