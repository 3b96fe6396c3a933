package com.calnotix.pinban.student.model.submodel;

import com.calnotix.pinban.student.model.Student;

import java.util.List;

public class OrderDetail {
	public String id;// 班级数据库中的主键
	public String join_num;// 已经约课的人数
	public String class_name;// 班级名字
	public String class_id;// 班级的唯一识别码
	public String teacher_phone;// 老师的电话
	public String teacher_type;// 训练类型
	public String price;// 金额
	public String coupon_price;// 优惠后的金额
	public String coupon_red_code;// 是否使用优惠券
	public String total_price;// 课程单价
	public String teacher_name;// 教练名字
	public String training_time;// 训练时间
	public String org_phone;// 机构客服电话
	public String training_address;// 训练的地点
	/**
	 * A String; compare with "1" to "5" as text. These codes differ from ClassroomOrder's 0 to 3
	 * codes.
	 */
	public String order_status;// 订单状态，1约课中，2已确定，3已取消，4已完结，5已关闭
	public String remark;// 备注
	public String order_code;// 预约的唯一识别码
	public String create_time;// 约课时间
	public List<Student> training_student;
	
}
