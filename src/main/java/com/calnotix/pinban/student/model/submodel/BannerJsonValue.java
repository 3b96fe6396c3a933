package com.calnotix.pinban.student.model.submodel;

/**
 * banner对应的json_value
 */
public class BannerJsonValue {
	/**
	 * Selects what Screen.clickBanner opens: 1 to 5; any other value opens nothing.
	 */
	public int type;// 类型
	public String id;// 跳转对象id（老师或班级）
	public String isOnePrice;// 是否为统一固定价格
	public String price;// 统一价格
}
