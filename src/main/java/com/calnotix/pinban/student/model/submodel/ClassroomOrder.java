package com.calnotix.pinban.student.model.submodel;

import java.util.List;

public class ClassroomOrder {
	public	String id;// 主键
	public	String order_code;// 订单码
	public	String title;// 标题
	public	String course_name;// 课程名
	public	String address;// 地址
	public	String number;// 场地人数规模
	public	String remarks;// 训练限制说明
	public	String max_num;// 人数上限
	public	String price;// 价格
	public	String classroom_price;// 教室预约费用
	public	String coupon_price;// 优惠金额
	public	String coupon_red_code;// 优惠券码
	public	String total_price;// 价格
	/**
	 * A String; compare with "0" to "3" as text.
	 */
	public	String order_status;// 状态（0已预约 ，1已取消，2已支付，3训练结束）
	public	String create_time;// 时间
	public	String facilities;// 设施id数组"1,2,3"
	public List<Facilities> facilitiess;// 设施列表
	public List<TimeUse> time_use;// 用户选择的时间段

	public	String user_name;// 角色名称
	public	String user_type;// 角色类型
	public	String user_id;// 角色id
	public	String coupon_id;// 优惠券id

	/**
	 * Non-static inner class: each TimeUse needs an enclosing ClassroomOrder instance and can't be
	 * created alone.
	 */
	public class TimeUse {
		public String start_time;// 用户选择时间
		public String price;// 用户选择时间价格
	}
}
