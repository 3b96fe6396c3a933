/*
 * Extends BaseModel with one public ClassroomAllData field, data, null until assigned.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.ClassroomAllData;

public class ClassroomAllModel extends BaseModel {

    public ClassroomAllData data;

}
