/*
 * Extends BaseModel with one public GuangChangData field, data, null until assigned.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.GuangChangData;

public class GuangChangModel extends BaseModel {

    public GuangChangData data;

}
