/*
 * Extends BaseModel with one public UserInfo field, data, null until assigned.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.UserInfo;

public class UserInfoModel extends BaseModel {

    public UserInfo data;

}
