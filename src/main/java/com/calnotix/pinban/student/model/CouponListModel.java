/*
 * Extends BaseModel with a public list of CouponListData entries, null until a list is assigned.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.CouponListData;

import java.util.List;

public class CouponListModel extends BaseModel {

    public List<CouponListData> data;

}
