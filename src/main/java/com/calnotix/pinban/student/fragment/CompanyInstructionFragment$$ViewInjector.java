/*
 * Binds the views of CompanyInstructionFragment's six title/content rows plus three FrameLayout
 * containers to its fields, and nulls each of those fields on reset. findRequiredView is given
 * each field name as a description, so a layout missing any of these ids fails during inject with
 * that name reported, instead of leaving a null field behind.
 */
package com.calnotix.pinban.student.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class CompanyInstructionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.fragment.CompanyInstructionFragment target, Object source) {
    View view;
    // Each id is looked up in source, the view passed to ButterKnife.inject, and each result is
    // cast to the field's widget type.
    view = finder.findRequiredView(source, R.id.text_title1, "field 'textTitle1'");
    target.textTitle1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_content1, "field 'textContent1'");
    target.textContent1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.framelayout1, "field 'framelayout1'");
    // framelayout1 is the view that CompanyInstructionFragment hides when companyOrTeacher is 0.
    target.framelayout1 = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, R.id.text_title2, "field 'textTitle2'");
    target.textTitle2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_content2, "field 'textContent2'");
    target.textContent2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_title3, "field 'textTitle3'");
    target.textTitle3 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_content3, "field 'textContent3'");
    target.textContent3 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_title4, "field 'textTitle4'");
    target.textTitle4 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_content4, "field 'textContent4'");
    target.textContent4 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_title5, "field 'textTitle5'");
    target.textTitle5 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_content5, "field 'textContent5'");
    target.textContent5 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_title6, "field 'textTitle6'");
    target.textTitle6 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_content6, "field 'textContent6'");
    target.textContent6 = (android.widget.TextView) view;
    // layout3 and layout5 are the containers the fragment makes clickable, one for calling and one
    // for opening the comment list.
    view = finder.findRequiredView(source, R.id.layout3, "field 'layout3'");
    target.layout3 = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, R.id.layout5, "field 'layout5'");
    target.layout5 = (android.widget.FrameLayout) view;
  }

  /**
   * Clears the same fifteen fields that inject sets, so the fragment holds no views after its view
   * is destroyed.
   */
  public static void reset(com.calnotix.pinban.student.fragment.CompanyInstructionFragment target) {
    target.textTitle1 = null;
    target.textContent1 = null;
    target.framelayout1 = null;
    target.textTitle2 = null;
    target.textContent2 = null;
    target.textTitle3 = null;
    target.textContent3 = null;
    target.textTitle4 = null;
    target.textContent4 = null;
    target.textTitle5 = null;
    target.textContent5 = null;
    target.textTitle6 = null;
    target.textContent6 = null;
    target.layout3 = null;
    target.layout5 = null;
  }
}
