/*
 * Extends BaseModel with course_list, a list of Sort entries, null until assigned.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.Sort;

import java.util.List;

public class SortModel extends BaseModel {

    public List<Sort> course_list;

}
