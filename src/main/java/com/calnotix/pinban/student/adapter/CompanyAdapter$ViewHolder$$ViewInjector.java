/*
 * Binds the four view fields of CompanyAdapter.ViewHolder to an inflated row by resource ID, and
 * clears them in reset. The holder's constructor calls ButterKnife.inject, which resolves to
 * inject here.
 */
package com.calnotix.pinban.student.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.widget.CommentRatingBar;

public class CompanyAdapter$ViewHolder$$ViewInjector {
    /**
     * Each lookup fails with the quoted field name if the ID is missing. companyStar must be a
     * CommentRatingBar in the layout, or its cast throws.
     */
    public static void inject(final ButterKnife.Finder finder, final CompanyAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.company_icon, "field 'companyIcon'");
        target.companyIcon = (ImageView) view;
        view = finder.findRequiredView(source, R.id.company_name, "field 'companyName'");
        target.companyName = (TextView) view;
        view = finder.findRequiredView(source, R.id.company_star, "field 'companyStar'");
        target.companyStar = (CommentRatingBar) view;
        view = finder.findRequiredView(source, R.id.company_content, "field 'companyContent'");
        target.companyContent = (TextView) view;
    }

    /**
     * Nulls the same four fields inject sets.
     */
    public static void reset(CompanyAdapter.ViewHolder target) {
        target.companyIcon = null;
        target.companyName = null;
        target.companyStar = null;
        target.companyContent = null;
    }
}
