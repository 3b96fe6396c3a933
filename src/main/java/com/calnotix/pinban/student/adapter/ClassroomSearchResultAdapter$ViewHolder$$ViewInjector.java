/*
 * Binds the nine view fields of ClassroomSearchResultAdapter.ViewHolder to child views of an
 * inflated row, and clears them again. inject looks up each view by resource ID through the
 * finder, casts it to the field's declared widget type and stores it on the holder. reset nulls
 * the same nine fields. The holder's constructor calls ButterKnife.inject, which resolves to this
 * class by its name, so every field is set before that constructor returns.
 */
package com.calnotix.pinban.student.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class ClassroomSearchResultAdapter$ViewHolder$$ViewInjector {
    /**
     * findRequiredView fails when an ID is absent from the source view, and its third argument
     * names the field in that error. Each cast throws ClassCastException if the layout puts a
     * different widget type under that ID.
     */
    public static void inject(final ButterKnife.Finder finder, final ClassroomSearchResultAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.classroom_cover, "field 'classroomCover'");
        target.classroomCover = (ImageView) view;
        view = finder.findRequiredView(source, R.id.classroom_bg, "field 'classroomBg'");
        target.classroomBg = (ImageView) view;
        view = finder.findRequiredView(source, R.id.classroom_name, "field 'classroomName'");
        target.classroomName = (TextView) view;
        view = finder.findRequiredView(source, R.id.classroom_price, "field 'classroomPrice'");
        target.classroomPrice = (TextView) view;
        view = finder.findRequiredView(source, R.id.classroom_time, "field 'classroomTime'");
        target.classroomTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.classroom_address, "field 'classroomAddress'");
        target.classroomAddress = (TextView) view;
        view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
        target.distance = (TextView) view;
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = (FrameLayout) view;
        view = finder.findRequiredView(source, R.id.camera, "field 'camera'");
        target.camera = (TextView) view;
    }

    /**
     * Nulls exactly the fields inject sets, so the holder stops referencing the row's views;
     * calling inject again rebinds them.
     */
    public static void reset(ClassroomSearchResultAdapter.ViewHolder target) {
        target.classroomCover = null;
        target.classroomBg = null;
        target.classroomName = null;
        target.classroomPrice = null;
        target.classroomTime = null;
        target.classroomAddress = null;
        target.distance = null;
        target.layout = null;
        target.camera = null;
    }
}
