package com.calnotix.pinban.student.model.submodel;

public class CommentList {
	public String id; // 评价的唯一识别码
	public String nick_name; // 用户昵称
	public String create_time; // 评价时间
	public String content; // 评论内容
	/**
	 * Scores are strings; parse before averaging, e.g. "4" and "5" give 4.5.
	 */
	public String score_a; // 课程评分
	public String score_b; // 服务评分
	public String score_c; // 环境评分
}
