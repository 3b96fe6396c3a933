/*
 * Wrapper that holds a list of Facilities entries under facilitiesList.
 */
package com.calnotix.pinban.student.model.submodel;

import java.util.List;

public class FacilitiesList {
	public List<Facilities> facilitiesList;
}
