package com.calnotix.pinban.student.model.submodel;

public class ClassModel {
	public String id; // 班级ID
	public String name; // 班级名称
	public String logo_url; // 机构logo链接
	/**
	 * star is a String here but an int in ClassDetail and Boutique; parse before comparing.
	 */
	public String star; // 机构星级
	public String signature; // 个推语
	public String assessment_num; // 评价人数
}
