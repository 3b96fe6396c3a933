/*
 * Extends BaseModel with one public SubmitDiscussData field, data, null until assigned.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.SubmitDiscussData;

public class SubmitDiscussModel extends BaseModel {

    public SubmitDiscussData data;

}
