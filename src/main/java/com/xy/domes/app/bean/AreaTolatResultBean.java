/*
 * Reply with a code and a list of areas, each with a picture, type, number and minimum unit price.
 */
package com.xy.domes.app.bean;

import java.util.List;

public class AreaTolatResultBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String areaPic;
        /**
         * Integer, so it is null when absent.
         */
        private Integer areaType;
        private String areaNumber;
        /**
         * An int, so an absent value reads as 0.
         */
        private int minUnitPrice;

        public String getAreaPic() {
            return areaPic;
        }

        public Integer getAreaType() {
            return areaType;
        }

        public String getAreaNumber() {
            return areaNumber;
        }

        public int getMinUnitPrice() {
            return minUnitPrice;
        }
    }
}
