/*
 * Binds the fourteen annotated view fields of ClassroomMapFragment to views found by id in the
 * inflated layout, and clears them again. ButterKnife calls inject when the fragment calls
 * ButterKnife.inject in onCreateView, and calls reset from ButterKnife.reset in onDestroyView. The
 * fields are therefore non-null only between those two calls.
 */
package com.calnotix.pinban.student.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.calnotix.pinban.student.R;

public class ClassroomMapFragment$$ViewInjector {
    /**
     * Each lookup uses findRequiredView, so a layout that lacks any of these ids fails here rather
     * than leaving a null field; the quoted text names the field in that failure. Each cast
     * assumes the layout declares the id with the matching widget type, otherwise a
     * ClassCastException is thrown.
     */
    public static void inject(ButterKnife.Finder finder, ClassroomMapFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.location, "field 'location'");
        target.location = (ImageView) view;
        view = finder.findRequiredView(source, R.id.search_1, "field 'search1'");
        target.search1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.search_img_1, "field 'searchImg1'");
        target.searchImg1 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.search_1_layout, "field 'search1Layout'");
        target.search1Layout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.search_2, "field 'search2'");
        target.search2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.search_img_2, "field 'searchImg2'");
        target.searchImg2 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.search_2_layout, "field 'search2Layout'");
        target.search2Layout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.search_3, "field 'search3'");
        target.search3 = (TextView) view;
        view = finder.findRequiredView(source, R.id.search_img_3, "field 'searchImg3'");
        target.searchImg3 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.search_3_layout, "field 'search3Layout'");
        target.search3Layout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.all_type, "field 'allType'");
        target.allType = (TextView) view;
        view = finder.findRequiredView(source, R.id.listview_type, "field 'listviewType'");
        target.listviewType = (ListView) view;
        view = finder.findRequiredView(source, R.id.type, "field 'type'");
        target.type = (LinearLayout) view;
        // bmapView must be bound here because initData calls bmapView.getMap() right after
        // injection.
        view = finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
        target.bmapView = (MapView) view;
    }

    /**
     * Sets every field that inject filled back to null, so no destroyed view stays referenced.
     * Code that runs after this, such as a late network callback, sees null fields.
     */
    public static void reset(ClassroomMapFragment target) {
        target.location = null;
        target.search1 = null;
        target.searchImg1 = null;
        target.search1Layout = null;
        target.search2 = null;
        target.searchImg2 = null;
        target.search2Layout = null;
        target.search3 = null;
        target.searchImg3 = null;
        target.search3Layout = null;
        target.allType = null;
        target.listviewType = null;
        target.type = null;
        target.bmapView = null;
    }
}
