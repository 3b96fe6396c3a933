package com.calnotix.pinban.student.model.submodel;

public class CouponInfoData {
	public String title;// 标题
	public String price;// 金额
	public String create_time;// 创建时间
	public String update_time;// 更新时间
	public String class_id;// 训练场地ID
	public String condition;// 使用条件
	/**
	 * coupon_type is a String; compare it with "1" to "4" as text, not as numbers.
	 */
	public String coupon_type;// 优惠券类型（1通用，2单场地，3单班级，4招生优惠券）
	public String expired_time;// 截止时间
	public String coupon_code;// 优惠券码
	public String number_sum; //创建数量
	public String sum_price;// 优惠券金额，通用使用
}
