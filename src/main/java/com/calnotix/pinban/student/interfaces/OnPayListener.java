package com.calnotix.pinban.student.interfaces;

/**
 * Payment failure and server-notify failure are separate callbacks; onComplete is documented as
 * coming after all others.
 */
public interface OnPayListener {
    /**
     * 开始回调
     */
    void onStart();

    /**
     * 发起支付之前回调
     */
    void onStartPay();

    /**
     * 支付失败
     * @param message 错误信息
     */
    void onPayFail(String message);

    /**
     * 服务器通知错误。
     * @param message 错误信息
     */
    void onNotifyFail(String message);

    /**
     * 服务器通知成功
     * @param orderNo  订单号
     */
    void onSucceed(String orderNo);

    /**
     * 所有回调完成
     */
    void onComplete();

}
