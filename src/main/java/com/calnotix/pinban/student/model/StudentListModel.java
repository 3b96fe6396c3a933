/*
 * Wraps a list of Student entries; it does not extend BaseModel.
 */
package com.calnotix.pinban.student.model;

import java.util.List;

/**
 * 学生列表
 */
public class StudentListModel{
     public List<Student> students;
}
