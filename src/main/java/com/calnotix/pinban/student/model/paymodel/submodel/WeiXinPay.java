package com.calnotix.pinban.student.model.paymodel.submodel;

public class WeiXinPay{
	public String appid;// 应用appid
	public String noncestr;// 随机串
	/**
	 * Named packages because package is a reserved Java keyword.
	 */
	public String packages;// 暂填写固定值Sign=WXPay
	public String partnerid;// 商户号
	public String prepayid;// 预支付交易会话ID
	public String sign;// 签名
	public String timestamp;// 时间戳
}
