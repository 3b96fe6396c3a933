/*
 * Response that adds an AliPay payload in data to the inherited status and message fields.
 */
package com.calnotix.pinban.student.model.paymodel;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.paymodel.submodel.AliPay;

public class AliPayModel extends BaseModel {
    public AliPay data;
}
