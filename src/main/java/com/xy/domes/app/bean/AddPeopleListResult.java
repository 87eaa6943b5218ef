/*
 * Reply whose data is a list of people, each with id, real name and head image, plus a select flag
 * that can be set.
 */
package com.xy.domes.app.bean;

import java.io.Serializable;
import java.util.List;

public class AddPeopleListResult {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable, so an entry can go wherever a Serializable is accepted.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String realName;
        private String headImage;
        /**
         * The only field with a setter; it defaults to false.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public String getRealName() {
            return realName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
