/*
 * Extends BaseModel with a single BannerData object held in the public field data.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.BannerData;

public class BannerModelNew extends BaseModel {

    public BannerData data;

}
