/*
 * Extends BaseModel with a ClassDetailData object plus display values: a title, content text and
 * several int fields.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.ClassDetailData;

public class ClassDetailModelNew extends BaseModel {

    /**
     * The int fields default to zero when never assigned.
     */
    public int state;
    public ClassDetailData data;
    public String titleName;
    public String content;
    public int imageType;
    public int coursePosition;
    public int classPosition;

}
