/*
 * Plain holder of six string fields, not a BaseModel subclass; times are strings, so parse them
 * before comparing.
 */
package com.calnotix.pinban.student.model;

public class MyPublishOrderModel {


    /** 订单id */
    public String reservationId;
    /** 发布标题 */
    public String publishTitle;
    /** 发布副标题 */
    public String publishSubTitle;
    /** 发布时间 */
    public String publishTime;
    /** 发布地址 */
    public String publishAddress;
    /** 上课时间 */
    public String trainingTime;
}
