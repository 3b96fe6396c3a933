/*
 * Lets the user pick WeChat or Alipay and starts a payment for one order. init inflates and
 * injects the views, listens to the radio group and then preselects the last saved pay type. Each
 * change of the checked button updates mPayType. setInitData must supply the order code and body
 * before doPay, which checks all three values, saves the chosen type and hands the order to
 * PayTools. The PayTools listener drives a progress dialog, error toasts and a success broadcast.
 */
package com.calnotix.pinban.student.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.OnPayListener;
import com.calnotix.pinban.student.pays.PayTools;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.ToastUtils;

public class PayView extends LinearLayout implements RadioGroup.OnCheckedChangeListener
{
    private static final String TAG = PayView.class.getSimpleName();
    @InjectView(R.id.cb_wechat)
    RadioButton cbWechat;
    @InjectView(R.id.cb_alipay)
    RadioButton cbAlipay;
    @InjectView(R.id.rg_pay)
    RadioGroup rgPay;
    private Context mContext;
    private String mOrderCode;
    private String mBody;
    /**
     * Holds "pay_wechat" or "pay_ali", the same strings saved to and read back from preferences.
     */
    private String mPayType;

    public PayView(Context context)
    {
        this(context,null);
    }

    public void setInitData(String order_code,String body){
        this.mOrderCode=order_code;
        this.mBody=body;
    }
    public PayView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.pay_type_item, this);
        ButterKnife.inject(this);
        mContext = context;
        // Attached before initPay so that its setChecked calls can reach onCheckedChanged and keep
        // mPayType in step with the checked button.
        rgPay.setOnCheckedChangeListener(this);
        initPay();
    }

    private void initPay()
    {
        mPayType = PreferenceUtils.getLastPayType();
        switch (mPayType)
        {
            case "pay_ali":
                cbAlipay.setChecked(true);
                break;
            case "pay_wechat":
                cbWechat.setChecked(true);
                break;
            // Any other stored value, such as an empty one, falls back to WeChat.
            default:
                cbWechat.setChecked(true);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        switch (checkedId)
        {
            case R.id.cb_wechat:
                mPayType = "pay_wechat";
                break;
            case R.id.cb_alipay:
                mPayType = "pay_ali";
                break;
            default:
                break;
        }
    }

    /**
     * 进行支付
     */
    public void doPay()
    {
        // Fails when setInitData was never called or was given empty text, showing a toast that
        // says the data is wrong.
        if (TextUtils.isEmpty(mOrderCode) || TextUtils.isEmpty(mBody) || TextUtils.isEmpty(mPayType))
        {

            ToastUtils.showTextToast("数据有误！");
            return;

        }
        PayTools payTools = new PayTools.Builder(mContext, mOrderCode, mBody, mPayType).build();
        // Saved before the payment runs, so the next PayView preselects this type even if the
        // payment then fails.
        PreferenceUtils.setLastPayType(mPayType);
        payTools.setOnPayListener(new OnPayListener()
        {
            @Override
            public void onStart()
            {
                LogUtils.e(TAG, "onStart");
                ProgressDialogUtils.showEmptyDialog(mContext);
            }

            @Override
            public void onStartPay()
            {
                LogUtils.e(TAG,"onStartPay");
                // The dialog shown in onStart closes once the payment starts, succeeds or fails;
                // onNotifyFail only logs.
                ProgressDialogUtils.dismissDialog();
            }

            @Override
            public void onSucceed(String result)
            {
                LogUtils.e(TAG,"onSucceed");
                ProgressDialogUtils.dismissDialog();
            }

            @Override
            public void onPayFail(String erroMsg)
            {
                LogUtils.e(TAG,"onPayFail");
                ProgressDialogUtils.dismissDialog();
                ToastUtils.showTextToast(erroMsg);
            }

            @Override
            public void onNotifyFail(String errorMsg)
            {
                LogUtils.e(TAG,"onNotifyFail");
            }

            @Override
            public void onComplete()
            {
                LogUtils.e(TAG,"onComplete");
                // The broadcast goes out only from onComplete; onSucceed itself sends nothing.
                mContext.sendBroadcast(new Intent("com.pay.success.action"));
            }
        });
        payTools.pay();
    }
}
