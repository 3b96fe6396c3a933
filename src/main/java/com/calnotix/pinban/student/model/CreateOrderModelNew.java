/*
 * Extends BaseModel with one public CreateOrderData field, data, null until assigned.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.CreateOrderData;

public class CreateOrderModelNew extends BaseModel {

    public CreateOrderData data;

}
