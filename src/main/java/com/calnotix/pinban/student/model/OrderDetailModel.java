/*
 * Extends BaseModel with one public OrderDetail field, data, null until assigned.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.OrderDetail;

public class OrderDetailModel extends BaseModel {

    public OrderDetail data;

}
