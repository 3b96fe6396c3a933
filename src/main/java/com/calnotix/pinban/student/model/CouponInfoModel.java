/*
 * Extends BaseModel with one public CouponInfoData field, data, null until assigned.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.CouponInfoData;

public class CouponInfoModel extends BaseModel {

    public CouponInfoData data;

}
