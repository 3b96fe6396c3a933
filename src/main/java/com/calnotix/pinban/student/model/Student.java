/*
 * Four string fields; age is a string, not a number.
 */
package com.calnotix.pinban.student.model;

/**
 * 学生
 */
public class Student {
    public String age;
    public String name;
    public String phone;
    public String sex;
}
