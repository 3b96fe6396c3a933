/*
 * Extends BaseModel with a list of OrderList entries and a total kept as a string.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.OrderList;

import java.util.List;

public class OrderListModel extends BaseModel {

    public List<OrderList> data;
    public String total;

}
