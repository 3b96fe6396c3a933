/*
 * One facility with its id, its title and the path of its icon image.
 */
package com.calnotix.pinban.student.model.submodel;

public class Facilities {

	public String id;// 主键
	public String title;// 标题
	public String icon_url;// 设施图片路径
}
