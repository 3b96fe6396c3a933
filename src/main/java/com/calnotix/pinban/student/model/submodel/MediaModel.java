/*
 * Media list with the image server address. Each entry's media_type is "0" for an image and "1"
 * for a video.
 */
package com.calnotix.pinban.student.model.submodel;

import java.util.List;

public class MediaModel {
    public List<Media> media;
    public String img_server;// 图片服务器
    public static class Media{
        public String media_url;
        public String media_type;// 零表示图片，一表示视频
    }
}
