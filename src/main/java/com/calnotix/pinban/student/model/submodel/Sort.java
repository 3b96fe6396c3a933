/*
 * Subject with an icon and its subcategories. Each Category carries its own id and a cat_id
 * alongside its name.
 */
package com.calnotix.pinban.student.model.submodel;

import java.util.List;

public class Sort {

	public String id;
	public String name; // 科目名称
	public String icon_url; // 图标url
	public List<Category> sub_category;

	public static class Category {
		public String id;
		public String cat_id;
		public String name;
	}
}
