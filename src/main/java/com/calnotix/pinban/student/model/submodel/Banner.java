/*
 * Plain banner entry with an image path, the link it points to and a type string.
 */
package com.calnotix.pinban.student.model.submodel;

public class Banner {
	public String img_url;// 图片路径
	public String target_url;// 链接路径
	public String banner_type;// 类型
}
