package com.calnotix.pinban.student.model.submodel;

public class ClassDetail {
	public String id;
	public String name; // 班级名称
	public String courseId; // 课程ID
	public String organizationId; // 机构ID
	public String teacherId; // 老师ID
	/**
	 * type and class_status are ints here, while similar fields elsewhere are strings.
	 */
	public int type; // 训练类型
	public String description; // 班级描述
	/**
	 * Unix time counts seconds; multiply by 1000 for java.util.Date, e.g. 1500000000 becomes
	 * 1500000000000.
	 */
	public long training_time; // Unix时间戳，培训开始时间
	public String max_num; // 探课培训人数上限
	public String unit_price; // 探课单价
	public String remark; // 老师补充说明
	public int class_status; // 班级状态
	public String img_server; // 图片服务器地址
	public String orderCode; // 预约的唯一识别码
	public String org_name; // 机构名称
	public String signature; // 个推语
	public String graduation_school; // 毕业学校
	public String join_num; // 已约人数
	public String teacher_name; // 教练名称
	public String org_phone; // 机构客服电话
	public String training_address; // 班级培训地址
	public String logo_url; // 机构logo链接
	public int star; // 机构星级
	public String teaching_time; // 老师教龄
}
