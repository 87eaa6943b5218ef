/*
 * Reply with code, message and a data object whose result list holds one row per invitation: id,
 * building, visitor name and mobile, visit time, status and sign code.
 */
package com.xy.domes.app.bean;

import java.util.List;

public class InvitionListResult {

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
         * Null when absent, as with data itself.
         */
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {

            /**
             * Integer, so null rather than 0 when absent; unboxing null throws
             * NullPointerException.
             */
            private Integer id;
            private String buildingName;
            private String visitorName;
            private String visitorMobile;
            /**
             * The time is a string as received; nothing here parses it.
             */
            private String vistorTime;
            private Integer status;
            private String signCode;

            public Integer getId() {
                return id;
            }

            public String getBuildingName() {
                return buildingName;
            }

            public String getVisitorName() {
                return visitorName;
            }

            public String getVisitorMobile() {
                return visitorMobile;
            }

            public String getVistorTime() {
                return vistorTime;
            }

            public Integer getStatus() {
                return status;
            }

            public String getSignCode() {
                return signCode;
            }
        }
    }
}
