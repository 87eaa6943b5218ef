package com.xy.domes.app.bean;

import java.util.List;

public class BillBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private Integer status;
        private String statusName;

        public Integer getStatus() {
            return status;
        }

        public String getStatusName() {
            return statusName;
        }
    }
}
