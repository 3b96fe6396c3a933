package com.calnotix.pinban.student.model.submodel;

public class DiscussListData {
	public String id;// 主键
	public String student_name;// 评论人名称
	public String student_phone;// 评论人电话
	public String head_url;// 评论人头像url
	public String create_time;// 评论时间
	public String content;// 评论内容
	public String parents_id;// 回复评论人主键
	public String img_server;// 讨论图片服务器路径
	/**
	 * parents_discuss stays null unless filled; check before reading reply details.
	 */
	public ParentDiscuss parents_discuss;// 被回复人的评论

	public static class ParentDiscuss {
		public String student_name;// 被回复人名称
		public String student_phone;// 被回复人电话
		public String content;// 被回复人评论内容
	}
}
