/*
 * Reply for coupon usage records, nested as code, message and data. data holds the usable coupon
 * amount and a page whose result list has one entry per use.
 */
package com.xy.domes.app.bean;

import java.math.BigDecimal;
import java.util.List;

public class CouponRecordListResultBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A single BigDecimal total kept beside the page, not per record.
         */
        private BigDecimal canUseCoupon;
        private PageBean page;

        public BigDecimal getCanUseCoupon() {
            return canUseCoupon;
        }

        public PageBean getPage() {
            return page;
        }

        public static class PageBean {

            /**
             * Reached as getData().getPage().getResult(); any level may be null when absent.
             */
            private List<ResultBean> result;

            public List<ResultBean> getResult() {
                return result;
            }

            public static class ResultBean {

                private String orderResourceName;
                /**
                 * Each record gives a resource name, the amount used, a member name and a time
                 * string.
                 */
                private BigDecimal usedAmount;
                private String memberName;
                private String usedTime;

                public String getOrderResourceName() {
                    return orderResourceName;
                }

                public BigDecimal getUsedAmount() {
                    return usedAmount;
                }

                public String getMemberName() {
                    return memberName;
                }

                public String getUsedTime() {
                    return usedTime;
                }
            }
        }
    }
}
