/*
 * Response payload that returns the reservation id created for a booking.
 */
package com.calnotix.pinban.student.model.submodel;

public class CreateOrderData {

	public String reservation_id;// 答疑约课对应的预约ID
}
