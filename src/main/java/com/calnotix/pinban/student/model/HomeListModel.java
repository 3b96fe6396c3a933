/*
 * Extends BaseModel with one public HomeListData field, data, null until assigned.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.HomeListData;

public class HomeListModel extends BaseModel {
    public HomeListData data;

}
