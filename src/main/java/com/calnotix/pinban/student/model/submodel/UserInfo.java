package com.calnotix.pinban.student.model.submodel;

public class UserInfo {
	public String id; // 主键ID
	public String nick_name; // 姓名
	public String picUrl; // 头像url
	public String phone; // 号码
	/**
	 * Order counts are strings here, unlike the int counts in UserData.OrderNum.
	 */
	public String payed_order_num; // 已支付的数量
	public String cancel_order_num; // 已取消的数量
	public String waitPay_order_num; // 待支付数量
	public String waitApp_order_num; // 待约课数量
	public String img_server; // 图片服务器
}
