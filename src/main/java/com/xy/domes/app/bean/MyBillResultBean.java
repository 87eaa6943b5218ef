/*
 * Holds a reply made of a status code and a list of bills. Each bill has ids, a contract code, a
 * building name, a status and three date strings.
 */
package com.xy.domes.app.bean;

import java.util.List;

public class MyBillResultBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One bill. status and contractType are plain ints that read 0 when absent, and this class
     * gives their values no names.
     */
    public static class DataBean {

        private int billId;
        private int contractType;
        private String contractCode;
        private String buildingName;
        private int status;
        /**
         * The start and end dates mark a range, and needPayDate is a separate string. None of the
         * three is parsed here, and each is null when absent.
         */
        private String startDate;
        private String endDate;
        private String needPayDate;

        public int getBillId() {
            return billId;
        }

        public int getContractType() {
            return contractType;
        }

        public String getContractCode() {
            return contractCode;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public int getStatus() {
            return status;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getNeedPayDate() {
            return needPayDate;
        }
    }
}
