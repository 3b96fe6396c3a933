/*
 * Classroom order list, sent together with a customer service phone number.
 */
package com.calnotix.pinban.student.model.submodel;

import java.util.List;

public class ClassroomOrderListData {

    public List<ClassroomOrder> order_list;
    public String service_tel;// 客服电话
}
