/*
 * Holds a reply made of a status code and a data object. Its result list holds notice entries,
 * each with a title, summary text, publisher, publish time and id.
 */
package com.xy.domes.app.bean;

import java.util.List;

public class NoticeListResultBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {

            /**
             * header is the only field with a setter, so an entry can be marked after the list is
             * read. It starts false.
             */
            private boolean header;
            /**
             * pubTime is a long, unlike the string times in the other replies here, and it reads 0
             * when absent.
             */
            private long pubTime;
            private String title;
            private String takeaway;
            private String pubName;
            private int noticeId;

            public boolean isHeader() {
                return header;
            }

            public void setHeader(boolean header) {
                this.header = header;
            }

            public long getPubTime() {
                return pubTime;
            }

            public String getTitle() {
                return title;
            }

            public String getTakeaway() {
                return takeaway;
            }

            public String getPubName() {
                return pubName;
            }

            public int getNoticeId() {
                return noticeId;
            }
        }
    }
}
