/*
 * Reply with a code, a message and one contract: building, contract code, status, picture URL, a
 * list of resource strings, start and end date strings, total amount and pay cycle in months.
 */
package com.xy.domes.app.bean;

import java.util.List;

public class ContractDetailsResultBean {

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

        private String buildingName;
        private String contractCode;
        private int status;
        private String picUrl;
        /**
         * Plain strings; the list is null when absent.
         */
        private List<String> resources;
        private String startDate;
        private String endDate;
        /**
         * A double, unlike the BigDecimal amounts in the bill beans, so decimal fractions may not
         * be exact.
         */
        private double totalAmount;
        /**
         * An int count of months; 0 when absent.
         */
        private int payCycleByMonth;

        public String getBuildingName() {
            return buildingName;
        }

        public String getContractCode() {
            return contractCode;
        }

        public int getStatus() {
            return status;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public List<String> getResources() {
            return resources;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public int getPayCycleByMonth() {
            return payCycleByMonth;
        }
    }
}
