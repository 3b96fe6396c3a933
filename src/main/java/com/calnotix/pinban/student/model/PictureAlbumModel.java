/*
 * Extends BaseModel with one MediaModel field, data, null until assigned.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.model.submodel.MediaModel;

public class PictureAlbumModel extends BaseModel {

    public MediaModel data;
}
