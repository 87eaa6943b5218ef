/*
 * Holds a reply made of a code, a message and a data object. The data object's admin entry carries
 * three int flags.
 */
package com.xy.domes.app.bean;

public class PermissonInfoBean {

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

        private AdminBean admin;

        public AdminBean getAdmin() {
            return admin;
        }

        public static class AdminBean {

            /**
             * Each flag is a primitive int, so an absent flag reads 0. The class leaves the
             * meaning of each value to its callers.
             */
            private int isUsageFree;
            private int isUsageCoupon;
            private int isUsagePrinter;

            public int getIsUsageFree() {
                return isUsageFree;
            }

            public int getIsUsageCoupon() {
                return isUsageCoupon;
            }

            public int getIsUsagePrinter() {
                return isUsagePrinter;
            }
        }
    }
}
