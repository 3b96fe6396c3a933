/*
 * Binds the search screen's views into ClassroomSearchActivity and releases them again. inject
 * finds the title edit box, toolbar and recycler view in source by id and casts each onto the
 * matching field of target. reset sets the same three fields back to null.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class ClassroomSearchActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.activity.ClassroomSearchActivity target, Object source)
    {
        View view;
        // Each lookup goes through findRequiredView, whose last argument names the field in the
        // error it reports when the view is missing.
        view = finder.findRequiredView(source, R.id.home_title, "field \'homeTitle\'");
        target.homeTitle = (EditText) view;
        view = finder.findRequiredView(source, R.id.toolbar, "field \'toolbar\'");
        target.toolbar = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field \'recyclerView\'");
        target.recyclerView = (RecyclerView) view;
    }

    public static void reset(com.calnotix.pinban.student.activity.ClassroomSearchActivity target)
    {
        target.homeTitle = null;
        target.toolbar = null;
        target.recyclerView = null;
    }
}
