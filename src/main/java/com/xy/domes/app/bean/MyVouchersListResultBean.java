/*
 * Holds a reply made of a code, a message and a list of vouchers. Each voucher carries its batch,
 * tenant, use type, status, amount, limit, validity window and building names. Two extra flags can
 * be set on each voucher after the list is read.
 */
package com.xy.domes.app.bean;

import java.math.BigDecimal;
import java.util.List;

public class MyVouchersListResultBean {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String batchName;
        private String tenantName;
        private String useType;
        private int status;
        /**
         * couponAmount is a boxed Double while limitAmount is a BigDecimal. Comparing them needs a
         * conversion such as BigDecimal.valueOf(couponAmount), and either one may be null.
         */
        private Double couponAmount;
        /**
         * A boxed Integer, so a missing limit type reads null rather than 0.
         */
        private Integer limitType;
        private BigDecimal limitAmount;
        /**
         * The validity start and end stay as strings, and no date check happens here.
         */
        private String validStartTime;
        private String validEndTime;
        private String hasUseCouponForBuildNames;
        /**
         * expand and checkSelect are the only fields with setters. Both start false on each new
         * object and keep whatever value was last set on that voucher.
         */
        private boolean expand;
        private boolean checkSelect;

        public int getId() {
            return id;
        }

        public String getBatchName() {
            return batchName;
        }

        public String getTenantName() {
            return tenantName;
        }

        public String getUseType() {
            return useType;
        }

        public int getStatus() {
            return status;
        }

        public Double getCouponAmount() {
            return couponAmount;
        }

        public Integer getLimitType() {
            return limitType;
        }

        public BigDecimal getLimitAmount() {
            return limitAmount;
        }

        public String getValidStartTime() {
            return validStartTime;
        }

        public String getValidEndTime() {
            return validEndTime;
        }

        public String getHasUseCouponForBuildNames() {
            return hasUseCouponForBuildNames;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }

        public boolean isCheckSelect() {
            return checkSelect;
        }

        public void setCheckSelect(boolean checkSelect) {
            this.checkSelect = checkSelect;
        }
    }
}
