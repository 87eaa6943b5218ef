/*
 * Holds a reply whose data is a list of coupon ids as boxed Integers, with a top-level code.
 */
package com.xy.domes.app.bean;

import java.util.List;

public class UseVoucherIdsBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<Integer> couponIds;

        public List<Integer> getCouponIds() {
            return couponIds;
        }
    }
}
