/*
 * Wraps a list of SearchData entries; it does not extend BaseModel.
 */
package com.calnotix.pinban.student.model;

import java.util.List;

public class SearchModel {
    public List<SearchData> data;
}
