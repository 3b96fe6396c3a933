/*
 * Page of BBSModel posts, with the total count and the image server address.
 */
package com.calnotix.pinban.student.model.submodel;

import java.util.List;

public class GuangChangData {
	public List<BBSModel> bbs_list;
	public String total;// 总数
	public String img_server;// 服务器地址
}
