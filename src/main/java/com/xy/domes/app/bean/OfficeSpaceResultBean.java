/*
 * Holds a reply for one office space: a code, a message and a data object. The data object has an
 * id, name, address, tag, picture, minimum unit price and introduction, and can be written with
 * Java serialization.
 */
package com.xy.domes.app.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class OfficeSpaceResultBean {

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

    /**
     * Serializable. Its fields are an int, strings and a BigDecimal, all of which are
     * serializable, so the whole object can be written out.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String name;
        private String addr;
        private String tag;
        private String picUrl;
        /**
         * BigDecimal keeps the price exact. It is null when absent.
         */
        private BigDecimal areaMinUnitPrice;
        private String introduce;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddr() {
            return addr;
        }

        public String getTag() {
            return tag;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public BigDecimal getAreaMinUnitPrice() {
            return areaMinUnitPrice;
        }

        public String getIntroduce() {
            return introduce;
        }
    }
}
