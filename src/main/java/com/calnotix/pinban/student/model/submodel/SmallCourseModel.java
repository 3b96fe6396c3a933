package com.calnotix.pinban.student.model.submodel;

public class SmallCourseModel{
	public String id;// 小类主键ID
	public String name;// 小类名
	public String alias;//别名
	/**
	 * type starts at 0 unless assigned.
	 */
	public int type=0;
	public String parents_id;// 父类ID
}
