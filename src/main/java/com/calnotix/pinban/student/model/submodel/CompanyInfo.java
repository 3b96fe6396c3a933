package com.calnotix.pinban.student.model.submodel;

public class CompanyInfo {
	public String id;
	public String name;// 班级名称
	/**
	 * discount_rate is a float and return_money an int, while prices stay strings.
	 */
	public float discount_rate;// 折扣消费
	public int return_money;// 返钱金额
	public String training_time;// 培训时长
	public String type;// 训练类型
	public String unit_price;// 课程单价
	public String max_num;// 班级人数上限
	public String join_num;// 班级已约人数
	public String logo_url;// 图片
	public String org_name;// 机构名称
	public String teacher_name; // 老师
	public String teaching_time; // 老师教龄
	public String class_status;// 班级状态
	public String trainingAddress; // 训练地点
	/**
	 * state is 2 unless assigned, the same default as Boutique.state.
	 */
	public int state = 2;
	
}
