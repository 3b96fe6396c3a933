package com.calnotix.pinban.student.model.submodel;

public class NewClassModel {
	public String id;// 主键ID
	public String name;// 班级名字
	public String type;// 班级种类
	/**
	 * A long here but a String in ClassInfoModel and HomeItemModel.
	 */
	public long training_time;// 培训时长
	public String join_num;// 班级已约人数
	public String max_num;// 班级人数上限
	public String org_name;// 老师所在机构
	public int unit_price;// 探课单价
	public int class_status;// 班级状态
	public String teaching_time;// 老师从业时间
}
