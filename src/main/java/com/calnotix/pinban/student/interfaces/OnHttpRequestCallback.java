package com.calnotix.pinban.student.interfaces;

public interface OnHttpRequestCallback<T> {
	/**
	 * 请求开始
	 */
	void onStart();

	/**
	 * Receives data of type T; nothing in this interface rules out a null value.
	 */
	void onSucceed(T data);

	/**
	 * 请求失败或请求信息错误
	 * 
	 * @param message 错误信息
	 */
	void onFail(String message);
}
