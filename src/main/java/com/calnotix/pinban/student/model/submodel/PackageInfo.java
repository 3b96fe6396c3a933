/*
 * Package option that pairs a student count with its price, both held as strings.
 */
package com.calnotix.pinban.student.model.submodel;

public class PackageInfo {
	public String nop;// 学生人数
	public String price;// 金额
}
