/*
 * Response envelope holding a status and a message. Only status 1 counts as success, so the
 * default 0 reads as failure.
 */
package com.calnotix.pinban.student.model.basemodel;

/**
 * 返回消息实体类
 */
public class BaseModel{
	public int status;// 状态（0失败，1成功）
	public String msg;// msg:提示信息

	public boolean isResultSuccess() {
		return status == 1;
	}
}
