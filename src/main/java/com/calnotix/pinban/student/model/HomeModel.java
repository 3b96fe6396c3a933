/*
 * Extends BaseModel with a nested HomeConfig holding an img_server string and two lists, of Banner
 * and Boutique entries.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.Banner;
import com.calnotix.pinban.student.model.submodel.Boutique;

import java.util.List;

public class HomeModel extends BaseModel {

    public HomeConfig data;

    /**
     * Every list and string here is null until assigned.
     */
    public static class HomeConfig {

        public String img_server;
        public List<Banner> banner_list;
        public List<Boutique> class_list;
    }


}
