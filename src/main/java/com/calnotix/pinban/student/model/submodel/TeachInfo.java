/*
 * Teacher summary holding the organization name and an integer assessment score.
 */
package com.calnotix.pinban.student.model.submodel;

public class TeachInfo {
	public String organizationName;// 机构名称
	public int assessScore;// 评价
}
