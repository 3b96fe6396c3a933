/*
 * Extends BaseModel with one public CreateNewOrderData field, data, null until assigned.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.CreateNewOrderData;

public class CreateNewOrderModel extends BaseModel {

    public CreateNewOrderData data;

}
