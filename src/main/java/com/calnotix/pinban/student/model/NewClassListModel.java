/*
 * Extends BaseModel with a total string and class_list, a list of NewClassModel entries.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.NewClassModel;

import java.util.List;

public class NewClassListModel extends BaseModel {

    public String total;
    public List<NewClassModel> class_list;
}
