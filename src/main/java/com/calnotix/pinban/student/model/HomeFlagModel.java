/*
 * Empty class with no fields, and it does not extend BaseModel.
 */
package com.calnotix.pinban.student.model;

public class HomeFlagModel {
}
