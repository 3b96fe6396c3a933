/*
 * Home page class list, with the total class count and the image server address.
 */
package com.calnotix.pinban.student.model.submodel;

import java.util.List;

public class HomeListData {

	public List<HomeItemModel> class_list;
	public String total;// 班级总数
	public String img_server;// 图片服务器地址
}
