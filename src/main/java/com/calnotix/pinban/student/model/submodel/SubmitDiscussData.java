/*
 * Response payload that returns the id of a submitted discussion entry.
 */
package com.calnotix.pinban.student.model.submodel;

public class SubmitDiscussData {
	public String id;// 提交的主键
}
