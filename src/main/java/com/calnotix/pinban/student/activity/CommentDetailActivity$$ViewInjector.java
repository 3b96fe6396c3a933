/*
 * Binds the seven view fields of CommentDetailActivity to views found by resource id, casting each
 * one to its field type. Three of the fields are ToCommentRatingBar widgets for the separate
 * scores. reset sets the same seven fields back to null. If an id is missing from the source,
 * findRequiredView raises an error that names the field, and binding stops there.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.widget.ToCommentRatingBar;

public class CommentDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.activity.CommentDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_title, "field 'homeTitle'");
    target.homeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.comment_star, "field 'commentStar'");
    // The three rating bars share one widget type; only their ids tell the score fields apart.
    target.commentStar = (ToCommentRatingBar) view;
    view = finder.findRequiredView(source, R.id.vivid_star, "field 'vividStar'");
    target.vividStar = (ToCommentRatingBar) view;
    view = finder.findRequiredView(source, R.id.communication_star, "field 'communicationStar'");
    target.communicationStar = (ToCommentRatingBar) view;
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = (EditText) view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = (Button) view;
  }

  /**
   * Clears the same fields that inject sets; keep the two lists in step.
   */
  public static void reset(com.calnotix.pinban.student.activity.CommentDetailActivity target) {
    target.homeTitle = null;
    target.toolbar = null;
    target.commentStar = null;
    target.vividStar = null;
    target.communicationStar = null;
    target.edit = null;
    target.submit = null;
  }
}
