/*
 * Holds a reply made of a status code and one service-provider application record. The record has
 * audit status, company and registration details, a licence picture, service categories, scope,
 * contact details and social links. The record and its categories can be written with Java
 * serialization.
 */
package com.xy.domes.app.bean;

import java.io.Serializable;
import java.util.List;

public class ProvideApllayDetailsBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable so the whole record can be written out. CatesBean implements it too, and that
     * is required: cates holds those objects, and a non-serializable element would make writing
     * fail with NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private int id;
        /**
         * auditStatus and allScope are primitive ints that read 0 when absent, and this class
         * gives their values no names.
         */
        private int auditStatus;
        private String name;
        private String logo;
        private String companyName;
        private String registAddress;
        private String busLicPic;
        private List<CatesBean> cates;
        private int allScope;
        private String remark;
        private String serviceContent;
        private String linkman;
        private String tel;
        private String email;
        private String netAddr;
        /**
         * wxCode and wxLogo are separate strings from logo, and each is null when absent.
         */
        private String wxCode;
        private String wxLogo;

        public int getId() {
            return id;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getRegistAddress() {
            return registAddress;
        }

        public String getBusLicPic() {
            return busLicPic;
        }

        public List<CatesBean> getCates() {
            return cates;
        }

        public int getAllScope() {
            return allScope;
        }

        public String getRemark() {
            return remark;
        }

        public String getServiceContent() {
            return serviceContent;
        }

        public String getLinkman() {
            return linkman;
        }

        public String getTel() {
            return tel;
        }

        public String getEmail() {
            return email;
        }

        public String getNetAddr() {
            return netAddr;
        }

        public String getWxCode() {
            return wxCode;
        }

        public String getWxLogo() {
            return wxLogo;
        }

        public static class CatesBean implements Serializable {

            private String serviceCode;
            private String serviceName;

            public String getServiceCode() {
                return serviceCode;
            }

            public String getServiceName() {
                return serviceName;
            }
        }
    }
}
