/*
 * Extends BaseModel with one public TeacherDetailData field, data, which stays null until
 * assigned.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.TeacherDetailData;

/**
 * 老师详情
 */

public class TeacherDetailModel extends BaseModel {
    public TeacherDetailData data;
}
