/*
 * Area within a city, holding its list of districts. Each district's type starts at 0 unless the
 * response sets it.
 */
package com.calnotix.pinban.student.model.submodel;

import java.util.List;

public class AreaModel {
	public String id;
	public String name;
	public List<District> district;

	public static class District {
		public String id;
		public String street;
		public int type = 0;
	}
}
