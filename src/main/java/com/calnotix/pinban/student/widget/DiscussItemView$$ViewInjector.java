/*
 * Binds the view fields of a DiscussItemView and clears them again. inject asks the finder for
 * each required view by id inside source, casts it to the field's type and stores it on target.
 * reset sets the same eleven fields back to null. The target's fields are package-private, so this
 * class in the same package can assign them directly.
 */
package com.calnotix.pinban.student.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class DiscussItemView$$ViewInjector
{
    /**
     * source is the view tree to search; each quoted string names the field in the error
     * ButterKnife raises when that id is absent, so a layout missing any of these ids fails here
     * rather than later.
     */
    public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.widget.DiscussItemView target, Object source)
    {

        View view;
        view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
        // The cast throws a ClassCastException if the layout's view with this id is not a
        // CircleImageView.
        target.userIcon = (CircleImageView) view;

        view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = (TextView) view;

        view = finder.findRequiredView(source, R.id.user_time, "field 'userTime'");
        target.userTime = (TextView) view;

        view = finder.findRequiredView(source, R.id.user_content, "field 'userContent'");
        target.userContent = (TextView) view;

        view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
        target.img1 = (ImageView) view;

        view = finder.findRequiredView(source, R.id.img2, "field 'img2'");
        target.img2 = (ImageView) view;

        view = finder.findRequiredView(source, R.id.img3, "field 'img3'");
        target.img3 = (ImageView) view;

        view = finder.findRequiredView(source, R.id.comment_layout, "field 'commentLayout'");
        target.commentLayout = (LinearLayout) view;

        view = finder.findRequiredView(source, R.id.comment_all_layout, "field 'commentAllLayout'");
        target.commentAllLayout = (LinearLayout) view;

        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = (LinearLayout) view;

        view = finder.findRequiredView(source, R.id.add_comment, "field 'addComment'");
        target.addComment = (TextView) view;

    }

    /**
     * After reset the target's view fields are null, so a bindData call before another inject
     * would fail on the first field it touches.
     */
    public static void reset(com.calnotix.pinban.student.widget.DiscussItemView target)
    {

        target.userIcon = null;

        target.userName = null;

        target.userTime = null;

        target.userContent = null;

        target.img1 = null;

        target.img2 = null;

        target.img3 = null;

        target.commentLayout = null;

        target.commentAllLayout = null;

        target.layout = null;

        target.addComment = null;

    }

}
