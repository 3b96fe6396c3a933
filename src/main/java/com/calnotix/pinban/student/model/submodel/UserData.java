package com.calnotix.pinban.student.model.submodel;

public class UserData {

	public String id;// 主键
	public String nick_name;// 姓名
	public String head_url;// 头像url
	public String phone;// 号码
	public String class_money;// 课程共花的金额
	public String data_status;// 数据状态
	public String img_server;// 图片服务器
	public OrderNum order_num;// 订单状态

	public static class OrderNum {
		/**
		 * Counts are ints and read 0 when unset.
		 */
		public int app_num;// 待应约课程数
		public int now_num;// 进行中课程数
		public int all_num;// 全部课程
		public int classroom_num;// 待支付教室
	}
}
