/*
 * Holds only an int state, zero by default, without extending BaseModel.
 */
package com.calnotix.pinban.student.model;

public class TeacherDetailModelNew {
    public int state;
}
