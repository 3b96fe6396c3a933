package com.calnotix.pinban.student.model.submodel;

import java.util.List;

/**
 * Counts such as comm_num and preview_num are strings; parse before doing arithmetic.
 */
public class BBSModel {
	public String id;// 主键
	public String nick_name;// 昵称
	public String head_url;// 头像url
	public String comm_num;// 点赞量
	public String img_num;// 视频量
	public String create_time;// 发布时间
	public String preview_num;// 转发量
	public String content;// 描述
	public List<ImgInfo> img_list;// 图片
	public List<DiscussDetail> discuss;// 评论
	
	/**
	 * media_type is a String, so compare it with "0" or "1" as text.
	 */
	public static class ImgInfo {
		public String id;// 主键
		public String bbs_id;// 所属广场ID
		public String data_status;// 数据状态
		public String media_type;// 类型（0图片，1视频）
		public String media_url;// 路径
		public String create_time;// 提交时间
	}
	
	public static class DiscussDetail {
		public String id;// 主键
		public String student_name;// 评论人名称
		public String student_phone;// 评论人电话
		public String head_url;// 评论人头像url
		public String parents_id;// 回复评论人id
		public String content;// 评论内容
		public String create_time;// 评论时间
	}
}
