/*
 * Top-level course category with an icon and its subcategories, held as SmallCourseModel entries.
 */
package com.calnotix.pinban.student.model.submodel;

import java.util.List;

public class BigCourseModel{
	public String id;// 大类主键ID
	public String name;// 大类名
	public String icon_url;// 图标url
	public List<SmallCourseModel> sub_category;
}
