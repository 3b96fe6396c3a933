/*
 * Extends BaseModel with a nested RedModel carrying only a string id.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;

public class LatestRedModel extends BaseModel {

    public RedModel data;

    public static class RedModel {

        public String id;
    }
}
