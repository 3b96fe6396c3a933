package com.calnotix.pinban.student.model.submodel;

import java.util.List;

public class GuangChangDetailData {
    public String nick_name;// 昵称
    public String head_url;// 头像url
    public String create_time;// 发布时间
    public String class_id;// 对应班级id
    public String preview_num;// 转发量
    public String comm_num;// 点赞量
    public String content;// 内容
    public String img_server;// 图片服务器地址
    public List<PicModel> pic_urls;// 图片或视频

    public static class PicModel {
    	public String id;// 主键
    	public String create_time;// 提交时间
    	public String bbs_id;// 所属广场id
    	public String data_status;// 数据状态
    	public String media_url;// 图片或视频路径
    	/**
    	 * Spelled mediea_type, unlike media_type in BBSModel.ImgInfo and MediaModel.Media; read it
    	 * by this name.
    	 */
    	public String mediea_type;// 类型（0图片，1视频）
	}
}
