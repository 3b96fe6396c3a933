/*
 * Response that carries the WeChat Pay request parameters in data, beside the inherited status and
 * message checked by isResultSuccess.
 */
package com.calnotix.pinban.student.model.paymodel;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.paymodel.submodel.WeiXinPay;

public class WeiXinPayModel extends BaseModel {
    public WeiXinPay data;
}
