/*
 * Extends BaseModel with one public CalnotixTeacherData field, data, which is null until assigned.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.CalnotixTeacherData;

public class CalnotixTeacherModel extends BaseModel {
    public CalnotixTeacherData data;
}
