/*
 * Extends BaseModel with one nested CheckOrderPrice holder in data.
 */
package com.calnotix.pinban.student.model;

import com.calnotix.pinban.student.model.basemodel.BaseModel;

public class CheckOrderPriceModel extends BaseModel {

    public CheckOrderPrice data;

    /**
     * All three amounts are strings, so any arithmetic on them needs parsing first.
     */
    public static class CheckOrderPrice {
        public String sum_price;
        public String coupon_price;
        public String pay_price;
    }
}
