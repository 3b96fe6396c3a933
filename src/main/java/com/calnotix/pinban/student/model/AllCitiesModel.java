/*
 * Extends BaseModel with a service_tel string and a list of AllCitiesData entries, both null until
 * assigned.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.AllCitiesData;

import java.util.List;

public class AllCitiesModel extends BaseModel {

    public String service_tel;

    public List<AllCitiesData> data;

}
