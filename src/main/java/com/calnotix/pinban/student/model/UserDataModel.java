/*
 * Extends BaseModel with one public UserData field, data, null until assigned.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.UserData;

public class UserDataModel extends BaseModel {

    public UserData data;

}
