/*
 * Empty type with no fields and no methods, so it carries no data.
 */
package com.calnotix.pinban.student.model.submodel;

public class CommentCallback {
}
