/*
 * Extends BaseModel with one public Company field, data, null until assigned.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.Company;

public class CompanyDetailModel extends BaseModel {

    public Company data;

}
