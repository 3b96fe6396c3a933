/*
 * Extends BaseModel with one public GuangChangDetailData field, data, null until assigned.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.GuangChangDetailData;

public class GuangchangDetailModel extends BaseModel {
    public GuangChangDetailData data;
}
