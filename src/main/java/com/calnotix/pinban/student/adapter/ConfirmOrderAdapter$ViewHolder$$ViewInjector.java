/*
 * Binds the six TextView fields of ConfirmOrderAdapter.ViewHolder to an inflated
 * item_confirm_order row, pairing a title and a content view for name, age and sex. reset nulls
 * them again. The holder's constructor calls ButterKnife.inject, which resolves to inject here.
 */
package com.calnotix.pinban.student.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class ConfirmOrderAdapter$ViewHolder$$ViewInjector {
    /**
     * Each lookup fails with the quoted field name if the ID is absent, and each cast fails if the
     * view is not a TextView.
     */
    public static void inject(final ButterKnife.Finder finder, final ConfirmOrderAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.user_name_title, "field 'userNameTitle'");
        target.userNameTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.user_name_content, "field 'userNameContent'");
        target.userNameContent = (TextView) view;
        view = finder.findRequiredView(source, R.id.user_age_title, "field 'userAgeTitle'");
        target.userAgeTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.user_age_content, "field 'userAgeContent'");
        target.userAgeContent = (TextView) view;
        view = finder.findRequiredView(source, R.id.user_sex_title, "field 'userSexTitle'");
        target.userSexTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.user_sex_content, "field 'userSexContent'");
        target.userSexContent = (TextView) view;
    }

    /**
     * Nulls the same six fields inject sets.
     */
    public static void reset(ConfirmOrderAdapter.ViewHolder target) {
        target.userNameTitle = null;
        target.userNameContent = null;
        target.userAgeTitle = null;
        target.userAgeContent = null;
        target.userSexTitle = null;
        target.userSexContent = null;
    }
}
