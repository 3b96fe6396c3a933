/*
 * Region entry that holds only an id and a display name.
 */
package com.calnotix.pinban.student.model.submodel;

public class City {
	public String id;// 地区主键
	public String name;// 地区名字
}
