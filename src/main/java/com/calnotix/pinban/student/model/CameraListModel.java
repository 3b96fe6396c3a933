/*
 * Extends BaseModel with a public list of CameraModel entries, which stays null until assigned.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.CameraModel;

import java.util.List;

public class CameraListModel extends BaseModel {

    public List<CameraModel> data;

}
