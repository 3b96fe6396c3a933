/*
 * Extends BaseModel with a list of DiscussListData entries and a total held as a string.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.DiscussListData;

import java.util.List;

public class DiscussListModel extends BaseModel {

    public List<DiscussListData> data;
    /**
     * 评论总条数
     */
    public String total;

}
