/*
 * Extends BaseModel with one public Login field, data, null until assigned.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.Login;

public class LoginModel extends BaseModel {

    public Login data;


}
