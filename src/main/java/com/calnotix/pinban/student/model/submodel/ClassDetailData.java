/*
 * Wraps the class info together with the image server address returned beside it.
 */
package com.calnotix.pinban.student.model.submodel;

public class ClassDetailData {
	public ClassInfoModel class_info;// class_info:班级信息
	public String img_server;// 图片服务器地址
}
