/*
 * Adds no fields; it carries only what BaseModel declares.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;

public class ClassroomListModel extends BaseModel {

}
