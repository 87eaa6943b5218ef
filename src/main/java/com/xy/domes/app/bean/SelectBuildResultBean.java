/*
 * Holds the reply listing buildings as id/name pairs under data, with the code at the top level.
 */
package com.xy.domes.app.bean;

import java.util.List;

public class SelectBuildResultBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int currBuildId;
        private String currBuildName;

        public int getCurrBuildId() {
            return currBuildId;
        }

        public String getCurrBuildName() {
            return currBuildName;
        }
    }
}
