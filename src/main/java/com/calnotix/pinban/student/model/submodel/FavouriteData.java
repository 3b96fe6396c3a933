package com.calnotix.pinban.student.model.submodel;

import java.util.List;

public class FavouriteData {

	public List<FavouriteClass> class_list;// 收藏的列表
	/**
	 * total is a String; parse it before using it as a number.
	 */
	public String total;// 总数
	public String img_server;// 图片服务器路径

	public static class FavouriteClass {
		/**
		 * id keys the favourite record itself; use class_id to refer to the class.
		 */
		public String id;// 收藏主键
		public String name;// 班级名称
		public String class_id;// 班级ID
		public String training_time;// 培训时间
		public String class_type;// 训练类型
		public String price;// 价格
		public String join_num;// 班级已约人数
		public String teacher_age;// 老师教龄
		public String is_sale; // 折扣状态

		public String img_url;// 老师图片
		public String course_name;// 课程名称
		public String nick_name;// 机构名称
		public String html_url;// 班级路径
		public String teaching_num; //训练时长
	}
}
