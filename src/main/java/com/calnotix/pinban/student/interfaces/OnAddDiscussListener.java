/*
 * Single-method callback interface whose one no-argument void method is clickToAdd.
 */
package com.calnotix.pinban.student.interfaces;

public interface OnAddDiscussListener {

    /**
     * 点击添加按钮响应事件
     */
    void clickToAdd();
}
