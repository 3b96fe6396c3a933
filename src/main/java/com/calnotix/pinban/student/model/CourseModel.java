/*
 * Extends BaseModel with course_list, a list of nested CourseName holders.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;

import java.util.List;

public class CourseModel extends BaseModel {

    public List<CourseName> course_list;

    /**
     * The id is a string, not a number.
     */
    public static class CourseName {
        public String id;
        public String name;
    }

}
