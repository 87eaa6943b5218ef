/*
 * Holds a reply made of a status code and a list of contracts. Each contract can serve as a picker
 * row, labelled with its building name and contract code.
 */
package com.xy.domes.app.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class MyContractBeanResult {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements IPickerViewData {
        @Override
        public String getPickerViewText() {
            // Joins the building name and contract code with no separator, so "Block 3" and
            // "HT-07" give "Block 3HT-07". A null part becomes the text "null" through string
            // concatenation.
            return getBuildingName() + getContractCode();
        }

        private int contractId;
        private int contractType;
        private String contractCode;
        private String buildingName;
        private int status;
        private String picUrl;
        /**
         * A list of strings kept beside the single picUrl. It is null when absent, so check it
         * before iterating.
         */
        private List<String> resources;
        private String startDate;
        private String endDate;

        public int getContractId() {
            return contractId;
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
    }
}
