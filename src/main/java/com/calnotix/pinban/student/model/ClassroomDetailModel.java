/*
 * Extends BaseModel with one public ClassroomDetailData field, data, null until assigned.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.ClassroomDetailData;

public class ClassroomDetailModel extends BaseModel {

    public ClassroomDetailData data;

}
