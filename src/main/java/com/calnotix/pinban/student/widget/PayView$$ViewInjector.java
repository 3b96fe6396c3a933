/*
 * Assigns the PayView's two payment radio buttons and their radio group from source by id, casting
 * each to its field type; reset sets all three fields back to null.
 */
package com.calnotix.pinban.student.widget;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.calnotix.pinban.student.R;

public class PayView$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final com.calnotix.pinban.student.widget.PayView target, Object source)
    {

        View view;
        // findRequiredView fails with the quoted field name if the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.cb_wechat, "field 'cbWechat'");
        target.cbWechat = (RadioButton) view;

        view = finder.findRequiredView(source, R.id.cb_alipay, "field 'cbAlipay'");
        target.cbAlipay = (RadioButton) view;

        view = finder.findRequiredView(source, R.id.rg_pay, "field 'rgPay'");
        target.rgPay = (RadioGroup) view;

    }

    public static void reset(com.calnotix.pinban.student.widget.PayView target)
    {

        target.cbWechat = null;

        target.cbAlipay = null;

        target.rgPay = null;

    }

}
