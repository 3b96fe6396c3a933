/*
 * Extends BaseModel with a list of CommentList entries and a total kept as a string.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.CommentList;

import java.util.List;

public class CommentListModel extends BaseModel {

    public List<CommentList> data;
    public String total;

}
