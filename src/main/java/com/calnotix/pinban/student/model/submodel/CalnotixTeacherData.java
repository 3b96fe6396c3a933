package com.calnotix.pinban.student.model.submodel;

import java.util.List;

public class CalnotixTeacherData {

	public String img_server;// 图片服务器
	public List<WaitingTeacher> teacher_list;// 等待教练列表
	public ReservationInfo reservation_info;// 答疑预约信息

	public static class WaitingTeacher {
		/**
		 * A String; compare with "1" or "2" as text.
		 */
		public String teacher_type;// 类型（1机构老师 ，2独立老师）
		public String reservation_id;// 答疑约课对应的预约ID
		public String nick_name;// 老师昵称
		public String signature;// 个推语
		public String head_url;// 老师头像
		/**
		 * price is a String; parse before comparing or summing.
		 */
		public String price;// 狐币价格
		public String teacher_id;// 老师ID
	}

	public static class ReservationInfo {

		/**
		 * Distinct from WaitingTeacher.reservation_id fields; don't use them interchangeably.
		 */
		public String id;// 主键ID
		public String course_category_name;// 答疑的科目
		public String course_name;// 搜索的关键词
		public String city;// 城市
		public String area;// 城区
		public String training_address;// 训练的地点
		public String training_time;// 训练的时间
		public String create_time;// 约课时间
	}
}
