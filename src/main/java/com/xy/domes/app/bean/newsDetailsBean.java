/*
 * Holds one news item's detail reply: title, image, publisher name, publish time and content, all
 * strings under data.
 */
package com.xy.domes.app.bean;

public class newsDetailsBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String image;
        private String pubName;
        private String pubTime;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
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
