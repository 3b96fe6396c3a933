/*
 * Extends BaseModel with ClassModel entries, an img_server string and a total.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.ClassModel;

import java.util.List;

public class ClassListModel extends BaseModel {

    public List<ClassModel> organization_list;
    public String img_server;
    /**
     * Kept as a string; parse it before numeric use.
     */
    public String total;

}
