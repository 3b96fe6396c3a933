/*
 * Declares four no-argument void callbacks; the interface itself sets no order in which they run.
 */
package com.calnotix.pinban.student.interfaces;

public interface CustomActivityMethod {
	/**
	 * 绑定数据
	 */
	void bindData();

	/**
	 * 初始化数据
	 */
	void initData();

	/**
	 * 初始化监听
	 */
	void initListener();

	/**
	 * 初始化布局
	 */
	void initUI();
}
