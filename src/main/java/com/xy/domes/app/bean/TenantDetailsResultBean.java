/*
 * Holds the reply for one enterprise's details under data. The entry has counts as primitive ints
 * and remaining hours and usable coupons as BigDecimal values.
 */
package com.xy.domes.app.bean;

import java.math.BigDecimal;

/**
 * 服务器回复：企业详情
 */
public class TenantDetailsResultBean {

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
         * A primitive int, so a missing tenantId reads as 0.
         */
        private int tenantId;
        private String tenantName;
        private String tenantLogo;
        private String smallProgramCode;
        private String invitateCode;
        /**
         * contractNum, billNum and sumMember are primitive ints, so a missing count reads as 0
         * rather than null.
         */
        private int contractNum;
        private int billNum;
        private int sumMember;
        /**
         * BigDecimal keeps fractional hours exact; the field is null when the reply omits it.
         */
        private BigDecimal surplusDurationHour;
        /**
         * Also a BigDecimal, so it is null rather than zero when absent.
         */
        private BigDecimal canUseCoupon;

        public int getTenantId() {
            return tenantId;
        }

        public String getTenantName() {
            return tenantName;
        }

        public String getTenantLogo() {
            return tenantLogo;
        }

        public String getSmallProgramCode() {
            return smallProgramCode;
        }

        public String getInvitateCode() {
            return invitateCode;
        }

        public int getContractNum() {
            return contractNum;
        }

        public int getBillNum() {
            return billNum;
        }

        public int getSumMember() {
            return sumMember;
        }

        public BigDecimal getSurplusDurationHour() {
            return surplusDurationHour;
        }

        public BigDecimal getCanUseCoupon() {
            return canUseCoupon;
        }
    }
}
