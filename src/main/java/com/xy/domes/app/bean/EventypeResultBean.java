/*
 * Reply with a code and a list of dictionary entries, each a dictCode with its dictName.
 */
package com.xy.domes.app.bean;

import java.util.List;

public class EventypeResultBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Both are strings, so codes are compared as text.
         */
        private String dictCode;
        private String dictName;

        public String getDictCode() {
            return dictCode;
        }

        public String getDictName() {
            return dictName;
        }
    }
}
