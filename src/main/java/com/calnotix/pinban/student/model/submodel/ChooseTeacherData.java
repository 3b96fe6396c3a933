/*
 * Response payload that holds only the class id for a booking.
 */
package com.calnotix.pinban.student.model.submodel;

public class ChooseTeacherData {

	public String class_id;// 答疑约课对应的班级ID
}
