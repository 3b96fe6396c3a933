/*
 * Extends BaseModel with one public FavouriteData field, data, null until assigned.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.FavouriteData;

public class FavouriteModel extends BaseModel {

    public FavouriteData data;

}
