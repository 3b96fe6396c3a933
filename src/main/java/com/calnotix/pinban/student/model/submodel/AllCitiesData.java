/*
 * One city with its id, its name and the list of areas under it, where each area holds its own
 * districts.
 */
package com.calnotix.pinban.student.model.submodel;

import java.util.List;

public class AllCitiesData {
	public String id;
	public String name;
	public List<AreaModel> area;
}
