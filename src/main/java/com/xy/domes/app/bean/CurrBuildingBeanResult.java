/*
 * Reply with code, message and one building park given by its int id and its name, all read-only.
 */
package com.xy.domes.app.bean;

public class CurrBuildingBeanResult {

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
         * 0 when the server omits it.
         */
        private int buildParkId;
        private String buildParkName;

        public int getBuildParkId() {
            return buildParkId;
        }

        public String getBuildParkName() {
            return buildParkName;
        }
    }
}
