/*
 * Binds the nine view fields of PublishBBSActivity from source by id: the toolbar, the content
 * editor, three PhotoChooseView slots each with its delete icon, and the submit button. Every
 * lookup goes through findRequiredView and is cast to the field's declared type, so the layout
 * must contain each id with a matching view class. reset nulls all nine fields, in the same order
 * in which inject assigned them.
 */
package com.calnotix.pinban.student.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.widget.PhotoChooseView;

public class PublishBBSActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PublishBBSActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (EditText) view;
    view = finder.findRequiredView(source, R.id.image1, "field 'image1'");
    target.image1 = (PhotoChooseView) view;
    view = finder.findRequiredView(source, R.id.delete1, "field 'delete1'");
    target.delete1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.image2, "field 'image2'");
    target.image2 = (PhotoChooseView) view;
    view = finder.findRequiredView(source, R.id.delete2, "field 'delete2'");
    target.delete2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.image3, "field 'image3'");
    target.image3 = (PhotoChooseView) view;
    view = finder.findRequiredView(source, R.id.delete3, "field 'delete3'");
    target.delete3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = (Button) view;
  }

  public static void reset(PublishBBSActivity target) {
    target.toolbar = null;
    target.content = null;
    target.image1 = null;
    target.delete1 = null;
    target.image2 = null;
    target.delete2 = null;
    target.image3 = null;
    target.delete3 = null;
    target.submit = null;
  }
}
