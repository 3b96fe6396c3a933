/*
 * Connects each field of SearchResultAdapter.ViewHolder to the row's child view with the matching
 * id, and can clear them again. ButterKnife.inject in the holder's constructor reaches inject,
 * which asks the Finder for each required view and casts it to the field's type. reset sets the
 * same twelve fields back to null.
 */
package com.calnotix.pinban.student.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

/**
 * <p>
 * Provide injection of views for {@link SearchResultAdapter.ViewHolder}.
 * </p>
 */
public class SearchResultAdapter$ViewHolder$$ViewInjector {

	/**
	 * Injects the annotated fields of the specified {@link SearchResultAdapter.ViewHolder
	 * ViewHolder}, looking the views up in the given source through the finder.
	 */
	public static void inject(ButterKnife.Finder finder, final SearchResultAdapter.ViewHolder target,
	        Object source) {
		// One local is reused for every lookup, and each result is cast at once, so a view of the
		// wrong class fails at its own cast.
		View view;
		// findRequiredView throws when the id is absent from the row, and the quoted field name
		// only goes into that error message.
		view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
		target.tag = (TextView) view;
		view = finder.findRequiredView(source, R.id.course_title, "field 'courseTitle'");
		target.courseTitle = (TextView) view;
		view = finder.findRequiredView(source, R.id.course_state, "field 'courseState'");
		target.courseState = (TextView) view;
		view = finder.findRequiredView(source, R.id.course_price, "field 'coursePrice'");
		target.coursePrice = (TextView) view;
		view = finder.findRequiredView(source, R.id.teach_age, "field 'teachAge'");
		target.teachAge = (TextView) view;
		view = finder.findRequiredView(source, R.id.more_page, "field 'morePage'");
		target.morePage = (TextView) view;
		view = finder.findRequiredView(source, R.id.course_num, "field 'courseNum'");
		target.courseNum = (TextView) view;
		view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
		target.distance = (TextView) view;
		view = finder.findRequiredView(source, R.id.special_price, "field 'specialPrice'");
		target.specialPrice = (TextView) view;
		view = finder.findRequiredView(source, R.id.company_name, "field 'companyName'");
		target.companyName = (TextView) view;
		view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
		target.layout = (LinearLayout) view;
		// icon is the only ImageView and layout the only LinearLayout; the other ten fields are
		// TextViews.
		view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
		target.icon = (ImageView) view;
	}

	/**
	 * Resets all injected view fields in the specified {@link SearchResultAdapter.ViewHolder
	 * ViewHolder} to null.
	 */
	public static void reset(SearchResultAdapter.ViewHolder target) {
		// Nulling the fields ends the holder's references to the row's views; the order of these
		// assignments does not matter.
		target.tag = null;
		target.courseTitle = null;
		target.courseState = null;
		target.coursePrice = null;
		target.teachAge = null;
		target.morePage = null;
		target.courseNum = null;
		target.distance = null;
		target.specialPrice = null;
		target.companyName = null;
		target.layout = null;
		target.icon = null;
	}

}
