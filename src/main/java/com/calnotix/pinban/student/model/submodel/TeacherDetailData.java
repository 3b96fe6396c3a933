package com.calnotix.pinban.student.model.submodel;

import java.util.List;

public class TeacherDetailData {

	public TeacherBase base_info;// 基本信息
	public List<ClassBase> class_list;
	public List<TeacherMedia> teacher_media;
	public String img_server;

	/**
	 * Non-static inner class: each instance needs an enclosing TeacherDetailData and can't be
	 * built alone.
	 */
	public class TeacherMedia {
		public String media_type;
		public String media_url;
	}

	/**
	 * Also non-static, so it is tied to an enclosing TeacherDetailData.
	 */
	public class TeacherBase {

		public String id;// 主键ID
		public String nick_name;// 昵称
		public String graduation_school;// 毕业院校
		public String signature;// 个推语
		public String age;// 老师教龄
		/**
		 * The three averages are strings; parse before showing or comparing.
		 */
		public String score_a;// 平均分A
		public String score_b;// 平均分B
		public String score_c;// 平均分C
		public String switchboard;// 总机信息
		public String head_url;// 老师头像地址
		public String address;// 详细地址
		public String ass_num;// 老师评论数
		public String teacher_type;// 老师训练类型
		public String teacher_num;// 老师提交班级信息的总数
	}

	/**
	 * Non-static like the other inner classes; price and counts are strings.
	 */
	public class ClassBase {
		public String id;// 主键ID
		public String name;// 班级名字
		public String class_type;// 训练类型
		public String price;
		public String area;// 所在区县
		public String city;// 所在城市
		public String img_url;// 老师头像地址
		public String course_name;// 课程名称
		public String join_num;// 已报名人数
		public String training_time;// 开始时间
		public String teacher_age;// 老师教龄
		public String nick_name;// 所属机构
		public String html_url;// 班级路径
		public String teaching_num;// 老师训练数
		public String is_sale; //折扣状态
		public String training_address; // 训练地址
	}
}
