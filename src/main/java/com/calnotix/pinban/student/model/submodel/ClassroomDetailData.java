package com.calnotix.pinban.student.model.submodel;

import java.util.List;

public class ClassroomDetailData {

	public String id;// 摄像头ID
	public String room_url;// 训练场地路径
	public String camera_http;// 摄像头路径_http
	public String camera_rtmp;// 摄像头路径_rtmp
	public String camera_simg;// 摄像头预览图
	public String img_server;// 图片服务器
	public String title;// 标题
	public String course_name;// 课程名
	public String address;// 地址
	public String area;// 城区
	public String city;// 市
	public String latitude;// 纬度
	public String longitude;// 经度
	public String price;// 价格
	/**
	 * facilities holds plain strings, while facilitiess holds full Facilities objects; they are
	 * separate fields.
	 */
	public List<String> facilities;// 设施列表
	public List<Facilities> facilitiess;
	public String number;// 场地人数规模
	public String remarks;// 训练限制说明
	public String other;
	public String max_num;// 人数上限
	public List<Media> media;// 媒体列表
	public List<TimeSet> time_set; // 日期

	public static class Media {
		public String media_type;// 媒体类型（0图片，1视频）
		public String media_url;// 媒体对应路径
		public String videoUrl;
	}

}
