/*
 * Holds a reply made of a status code and one provider's public details. Compared with the
 * application record it carries fewer fields, with no id, audit status, company, address or
 * licence picture. It adds a scope list of building names beside allScope, and it is not
 * Serializable.
 */
package com.xy.domes.app.bean;

import java.util.List;

public class ProviderDetailsResultBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String logo;
        private List<CatesBean> cates;
        /**
         * allScope is an int kept beside the scope list. The class does not tie the two together,
         * so the list may be present whatever allScope reads.
         */
        private int allScope;
        private List<ScopeBean> scope;
        private String remark;
        private String serviceContent;
        private String linkman;
        private String tel;
        private String email;
        private String netAddr;
        private String wxCode;
        private String wxLogo;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public List<CatesBean> getCates() {
            return cates;
        }

        public int getAllScope() {
            return allScope;
        }

        public List<ScopeBean> getScope() {
            return scope;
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

        /**
         * Holds only serviceName, unlike the category entry in the application record, which also
         * has serviceCode. The two are separate types.
         */
        public static class CatesBean {

            private String serviceName;

            public String getServiceName() {
                return serviceName;
            }
        }

        public static class ScopeBean {

            private String buildingName;

            public String getBuildingName() {
                return buildingName;
            }
        }
    }
}
