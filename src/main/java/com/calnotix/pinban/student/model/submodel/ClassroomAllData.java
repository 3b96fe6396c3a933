package com.calnotix.pinban.student.model.submodel;

import java.util.List;

public class ClassroomAllData {

	public List<Classroom> classroom_list;// 教室列表
	public String img_server;// 图片服务器

	/**
	 * Distance, price and coordinates are strings; parse before sorting by distance or computing.
	 */
	public static class Classroom {
		public String id;// 主键
		public String room_url;// 训练场地路径
		public String address;// 地址
		public String title;// 标题
		public String camera_sn;// 摄像头编号
		public String price;// 单价
		public String course_name;// 课程名
		public String distance;// 距离
		public String longitude;// 经度
		public String latitude;// 纬度
	}
}
