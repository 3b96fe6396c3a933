/*
 * Extends BaseModel with a public list of ClassroomData entries, null until a list is assigned.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.ClassroomData;

import java.util.List;

public class ClassroomModel extends BaseModel {

    public List<ClassroomData> data;

}
