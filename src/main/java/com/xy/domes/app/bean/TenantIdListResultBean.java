/*
 * Holds a list under data in which each entry has a merchant name, a tenant name and an invitation
 * code, all as strings.
 */
package com.xy.domes.app.bean;

import java.util.List;

/**
 * 服务器回复：会员所属的企业列表
 */
public class TenantIdListResultBean {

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
        private String merchantName;
        private String tenantName;
        private String invitateCode;

        public String getMerchantName() {
            return merchantName;
        }

        public String getTenantName() {
            return tenantName;
        }

        public String getInvitateCode() {
            return invitateCode;
        }
    }
}
