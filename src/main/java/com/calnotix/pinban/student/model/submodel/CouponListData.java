/*
 * Coupon entry from the server, with every value kept as a string, including the type code that is
 * compared against the constants below.
 */
package com.calnotix.pinban.student.model.submodel;

import android.text.TextUtils;

public class CouponListData {

    public String title;// 标题
    public String price;// 优惠券金额，通用使用
    public String ratio;// 折扣比例（0.8表示八折，情空表示没有折扣商品）
    public String max_ratio_price;// 折扣最大优惠的金额
    public String condition;// 达到限制金额使用
    public String coupon_type;// 优惠券类型（1通用，2单场地，3单班级，4招生优惠券）
    public String expired_time;// 截止时间
    public String coupon_code;// 优惠券码
    public String coupon_status;
    public String id;

    private final static String COMMON = "1";
    private final static String CLASSROOM_DISCOUNT = "2";
    private final static String CLASS_DISCOUNT = "3";

    /**
     * True only when coupon_type is exactly "1". A null type or any other code, such as "2", gives
     * false.
     */
    public boolean isCommonCoupon(){
        return TextUtils.equals(coupon_type, COMMON);
    }
}
