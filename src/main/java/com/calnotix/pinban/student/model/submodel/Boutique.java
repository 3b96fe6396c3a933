package com.calnotix.pinban.student.model.submodel;

public class Boutique {
	public String id;// 班级ID
	public String name;// 班级名称
	public String img_url;// 机构logo
	public String choice_sort;// 排序
	public String or_name;// 机构名称
	public String teaching_time;// 培训时长
	public int star;// 星级
	public String unit_price;// 单价
	/**
	 * state is 2 unless assigned otherwise.
	 */
	public int state = 2;
}
