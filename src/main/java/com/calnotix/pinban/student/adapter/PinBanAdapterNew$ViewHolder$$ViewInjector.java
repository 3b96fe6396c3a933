package com.calnotix.pinban.student.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

/**
 * <p>
 * Provide injection of views for {@link PinBanAdapterNew.ViewHolder}.
 * </p>
 */
public class PinBanAdapterNew$ViewHolder$$ViewInjector {

	/**
	 * Injects the annotated fields of the specified {@link PinBanAdapterNew.ViewHolder
	 * ViewHolder}, looking the views up in the given source through the finder.
	 */
	public static void inject(ButterKnife.Finder finder, final PinBanAdapterNew.ViewHolder target,
	        Object source) {
		// findRequiredView throws, naming the field, when an id is missing from the row. Each cast
		// must match the layout's view type, or a ClassCastException follows. Fields are set in
		// declaration order, and none is left null on success.
		View view;
		view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
		target.tag = (TextView) view;
		view = finder.findRequiredView(source, R.id.course_title, "field 'courseTitle'");
		target.courseTitle = (TextView) view;
		view = finder.findRequiredView(source, R.id.course_time, "field 'courseTime'");
		target.courseTime = (TextView) view;
		view = finder.findRequiredView(source, R.id.course_joined, "field 'courseJoined'");
		target.courseJoined = (TextView) view;
		view = finder.findRequiredView(source, R.id.course_state, "field 'courseState'");
		target.courseState = (TextView) view;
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
	 * Resets all injected view fields in the specified {@link PinBanAdapterNew.ViewHolder
	 * ViewHolder} to null.
	 */
	public static void reset(PinBanAdapterNew.ViewHolder target) {
		// This nulls exactly the fields that inject sets. When a field is added or removed, both
		// methods have to change together with the @InjectView list.
		target.tag = null;
		target.courseTitle = null;
		target.courseTime = null;
		target.courseJoined = null;
		target.courseState = null;
		target.coursePrice = null;
		target.courseNum = null;
		target.distance = null;
		target.layout = null;
	}

}
