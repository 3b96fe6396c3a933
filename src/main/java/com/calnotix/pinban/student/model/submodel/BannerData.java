/*
 * Banner payload with a carousel list and one full-screen item, all as Screen objects, plus the
 * image server address.
 */
package com.calnotix.pinban.student.model.submodel;

import java.util.List;

public class BannerData {

	public List<Screen> banner_list;// 轮播图信息
	public Screen full_screen;// 全屏图信息
	public String img_server;// 图片服务器
}
