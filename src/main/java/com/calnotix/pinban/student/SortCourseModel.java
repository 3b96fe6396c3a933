/*
 * Holds a list of BigCourseModel entries in course_list, together with whatever it inherits from
 * BaseModel.
 */
package com.calnotix.pinban.student;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.BigCourseModel;

import java.util.List;

public class SortCourseModel extends BaseModel {
    public List<BigCourseModel> course_list;
}
