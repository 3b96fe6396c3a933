package com.calnotix.pinban.student.model.submodel;

public class OrderList {
	public String id; //订单数据库中的主键
	public String class_name; // 班级名字
	public String join_num; // 已经约课的人数
	public String class_id;// 班级的唯一识别码
	public String training_time;// 训练的时间
	public String training_address;// 训练的地点
	public String create_time;// 约课时间
	public String price;//课程单价
	/**
	 * Same status codes as OrderDetail.order_status, also held as a String.
	 */
	public String order_status;// 订单状态，1约课中，2已确定，3已取消，4已完结，5已关闭
	public String order_code;
	public String teacher_name;//老师名字
}
