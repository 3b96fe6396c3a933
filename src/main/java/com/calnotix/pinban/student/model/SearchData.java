/*
 * Pairs an int status, zero by default, with a title string.
 */
package com.calnotix.pinban.student.model;

/**
 * 检索数据
 */
public class SearchData {
    public int status;
    public String title;
}
