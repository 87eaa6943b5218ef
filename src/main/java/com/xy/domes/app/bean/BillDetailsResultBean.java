/*
 * Reply with a code and one bill: contract code, building name, int status, three date strings and
 * three BigDecimal amounts, all read-only.
 */
package com.xy.domes.app.bean;

import java.math.BigDecimal;

public class BillDetailsResultBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String contractCode;
        private String buildingName;
        /**
         * An int, so a missing status reads as 0.
         */
        private int status;
        /**
         * Dates stay as strings in whatever form they arrive; nothing here parses them.
         */
        private String startDate;
        private String endDate;
        private String needPayDate;
        /**
         * BigDecimal keeps decimal amounts exact; each is null when absent.
         */
        private BigDecimal billAmount;
        private BigDecimal realPayAmount;
        private BigDecimal needPayAmount;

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

        public BigDecimal getBillAmount() {
            return billAmount;
        }

        public BigDecimal getRealPayAmount() {
            return realPayAmount;
        }

        public BigDecimal getNeedPayAmount() {
            return needPayAmount;
        }
    }
}
