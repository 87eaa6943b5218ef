/*
 * Holds the reply listing service buildings under data. Each entry implements IPickerViewData, so
 * the list can be handed to a pickerview wheel as it is, with the building name as the visible
 * text.
 */
package com.xy.domes.app.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class ServiceBuildListResultBean {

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
            return getName();
        }

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
