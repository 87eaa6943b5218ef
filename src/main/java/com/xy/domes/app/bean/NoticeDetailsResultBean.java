/*
 * Holds a reply for a single notice: a code, a message and one data object. The data object has a
 * title, publisher name, publish time and content, all strings that stay null when absent.
 */
package com.xy.domes.app.bean;

public class NoticeDetailsResultBean {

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

        private String title;
        private String pubName;
        private String pubTime;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getPubName() {
            return pubName;
        }

        public String getPubTime() {
            return pubTime;
        }

        public String getContent() {
            return content;
        }
    }
}
