/*
 * Response payload that returns the code of the newly created classroom booking.
 */
package com.calnotix.pinban.student.model.submodel;

public class CreateNewOrderData {

	public String order_code;// 教室预约单号
}
