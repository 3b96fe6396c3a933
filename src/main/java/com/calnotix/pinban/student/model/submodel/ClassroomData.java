package com.calnotix.pinban.student.model.submodel;

public class ClassroomData {

	public String id;// 主键
	public String address;// 地址
	public String title;// 标题
	public String price;// 单价
	public String area;// 所在区县
	public String city;// 所在城市
	public String longitude;// 经度
	public String latitude;// 纬度
	public String target_url;// 跳转路径
	/**
	 * max_num is a String; parse before comparing with head counts.
	 */
	public String max_num; //最大人数
}
