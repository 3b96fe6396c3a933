package com.calnotix.pinban.student.model.submodel;

public class HomeItemModel {
	public String id; // 主键id

	public String img_url; // 班级图片
	public String name; // 班级名字
	public String price; // 价格
	public String training_time; // 开班时间
	public String class_type; // 训练类型
	public String nick_name; // 机构名字
	public String area; // 所在区县
	public String city; // 所在城市
	/**
	 * Distance, price and counts are strings; parse before sorting or computing.
	 */
	public String distance; // 距离
	public String teacher_age; // 老师教龄
	public String join_num; // 已约人数
	public String class_status; // 班级状态
	public String teaching_num; // 训练时长
	public String course_name; //课程名称
	public String is_sale; //折扣状态
	public String training_address;//训练地址
	public String html_url;// 班级跳转链接
}
