/*
 * Binds the result screen's views into ClassroomSearchResultActivity. inject finds the title text,
 * toolbar, pull-to-refresh list and empty-result notice in source by id, then casts each onto the
 * matching field of target. reset sets the same four fields back to null. Each cast type must
 * match the field type declared in the activity.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnotix.pinban.student.R;

public class ClassroomSearchResultActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.activity.ClassroomSearchResultActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.home_title, "field \'homeTitle\'");
        target.homeTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.toolbar, "field \'toolbar\'");
        target.toolbar = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.listview, "field \'listview\'");
        target.listview = (PullToRefreshListView) view;
        view = finder.findRequiredView(source, R.id.notice, "field \'notice\'");
        target.notice = (TextView) view;
    }

    public static void reset(com.calnotix.pinban.student.activity.ClassroomSearchResultActivity target)
    {
        target.homeTitle = null;
        target.toolbar = null;
        target.listview = null;
        target.notice = null;
    }
}
