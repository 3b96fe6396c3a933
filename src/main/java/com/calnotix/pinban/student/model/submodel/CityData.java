/*
 * City with its id, its name and its areas, given as a list of City entries.
 */
package com.calnotix.pinban.student.model.submodel;

import java.util.List;

public class CityData {
	public String id;
	public String name;
	public List<City> area;
}
