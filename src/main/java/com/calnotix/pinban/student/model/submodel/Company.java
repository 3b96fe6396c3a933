package com.calnotix.pinban.student.model.submodel;

import java.util.List;

public class Company {
	public String id;// 主键
	public String name;// 机构名称
	public String logo_url;// 机构Logo
	public String signature;// 机构个推语
	public String address;// 机构地址
	public String switchboard;// 机构总机
	public String star;// 机构星级
	public String teacher_num;// 机构教师数量
	public String assessment_num;// 机构评价和人数
	public String img_server;// 图片服务器

	/**
	 * class_list holds this organization's classes as CompanyInfo entries; null unless filled.
	 */
	public List<CompanyInfo> class_list;
}
