/*
 * Holds a paged staff list under data.result. Each staff entry carries its own id, merchant and
 * tenant ids, the tenant name, a real name, a head image path and an admin flag. Only the entry
 * class is Serializable; the reply wrapper and DataBean are not.
 */
package com.xy.domes.app.bean;

import java.io.Serializable;
import java.util.List;

public class StaffListResultBean {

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

        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * Implementing Serializable lets a single staff entry go through Java serialization on its
         * own, without its enclosing reply.
         */
        public static class ResultBean implements Serializable {

            /**
             * The three id fields are primitive ints, so any one that is missing reads as 0.
             */
            private int id;
            private int merchantId;
            private int tenantId;
            private String tenantName;
            private String realName;
            private String headImage;
            /**
             * Boxed, so a missing value is null and must be checked before it is compared as an
             * int.
             */
            private Integer isAdmin;

            public int getId() {
                return id;
            }

            public int getMerchantId() {
                return merchantId;
            }

            public int getTenantId() {
                return tenantId;
            }

            public String getTenantName() {
                return tenantName;
            }

            public String getRealName() {
                return realName;
            }

            public String getHeadImage() {
                return headImage;
            }

            public Integer getIsAdmin() {
                return isAdmin;
            }
        }
    }
}
