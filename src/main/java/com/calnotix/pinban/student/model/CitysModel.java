/*
 * Extends BaseModel with a list of CityData entries plus one service_tel string; both start null.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.CityData;

import java.util.List;

public class CitysModel extends BaseModel {
    /**
     * service_tel : 客服电话
     */

    public List<CityData> data;
    public String service_tel;
}
