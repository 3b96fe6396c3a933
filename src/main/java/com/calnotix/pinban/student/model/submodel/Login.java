package com.calnotix.pinban.student.model.submodel;

public class Login {
	public String id;
	/**
	 * The phone number is kept as a String so leading digits and symbols survive.
	 */
	public String phone;// 手机号
	public String nick_name;// 昵称
}
