/*
 * A data holder filled from the server's reply and read by PayTools.
 */
package com.calnotix.pinban.student.model.paymodel.submodel;

/**
 * 支付宝支付参数（AliPayModel的data）：服务器签好名的订单信息串，原样交给支付宝SDK
 */
public class AliPay {
	public String order_info;// 已签名的订单信息串
}
