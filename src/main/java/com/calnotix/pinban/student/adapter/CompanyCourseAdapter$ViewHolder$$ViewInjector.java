/*
 * Binds the twelve view fields of CompanyCourseAdapter.ViewHolder to an inflated item_pinban row
 * by resource ID, and clears them in reset. The holder's constructor calls ButterKnife.inject,
 * which resolves to inject here. The constructor then attaches a click listener to layout, so
 * every lookup must succeed before that line runs.
 */
package com.calnotix.pinban.student.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class CompanyCourseAdapter$ViewHolder$$ViewInjector {
    /**
     * A missing ID fails with the quoted field name, and a widget of another type fails its cast.
     * Either way the holder constructor aborts before the click listener is set.
     */
    public static void inject(final ButterKnife.Finder finder, final CompanyCourseAdapter.ViewHolder target, Object source) {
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
        // layout is the row's click target, and the holder registers itself on it right after
        // injection.
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = (LinearLayout) view;
    }

    /**
     * Nulls the same twelve fields inject sets.
     */
    public static void reset(CompanyCourseAdapter.ViewHolder target) {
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
