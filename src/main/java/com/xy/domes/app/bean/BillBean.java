/*
 * Holds a list of bill status options that can feed a picker view.
 */
package com.xy.domes.app.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class BillBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements IPickerViewData {
        /**
         * The picker shows each option by its statusName.
         */
        @Override
        public String getPickerViewText() {
            return getStatusName();
        }

        /**
         * Integer, so it is null when absent.
         */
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
