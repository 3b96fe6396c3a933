/*
 * Extends BaseModel with two plain string fields, flash and object.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;

public class CreateOrderModel extends BaseModel {

    public String flash;
    public String object;

}
