/*
 * Extends BaseModel with one public ClassDetail field, data, null until assigned.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.ClassDetail;

public class ClassDetailModel extends BaseModel {

    public ClassDetail data;

}
