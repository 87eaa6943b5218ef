/*
 * Read-only reply whose data gives the member name, mobile, tenant and merchant, plus two string
 * fields dt and dm.
 */
package com.xy.domes.app.bean;


/**
 * 服务器回复：凭企业邀请码切换企业（data 为切换后的会员及其令牌）
 */
public class DoChangeTeanantInvtateCode {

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

    /**
     * Only getters exist, so callers can read these values but cannot change them.
     */
    public static class DataBean {
        private String dt;
        private String dm;
        private String memberName;
        /**
         * Both ids are ints, so absent ids read as 0.
         */
        private int merchantId;
        private String mobile;
        private int tenantId;
        private String tenantName;

        public String getDt() {
            return dt;
        }

        public String getDm() {
            return dm;
        }

        public String getMemberName() {
            return memberName;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public String getMobile() {
            return mobile;
        }

        public int getTenantId() {
            return tenantId;
        }

        public String getTenantName() {
            return tenantName;
        }
    }
}
