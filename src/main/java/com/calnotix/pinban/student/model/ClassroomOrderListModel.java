/*
 * Extends BaseModel with a single ClassroomOrderListData object rather than a list, held in data.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.ClassroomOrderListData;

public class ClassroomOrderListModel extends BaseModel {

    public ClassroomOrderListData data;

}
