/*
 * Holds a paged reply listing repair reports: a code and message at the top, then data.result with
 * one entry per report. Each entry carries the report's own fields plus a summary of its latest
 * log: who wrote it, when, and what it says. There are no setters, so every value comes from
 * parsing the reply.
 */
package com.xy.domes.app.bean;

import java.util.List;

public class RepartListBeanResult {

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

        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {

            /**
             * A primitive int, so an entry whose id is missing reads as 0 rather than null.
             */
            private int id;
            private String buildingName;
            private String dictName;
            private String remark;
            private String image;
            private String submitMobile;
            private String submitTime;
            /**
             * Boxed, unlike id, so a missing status reads as null and must be checked before it is
             * unboxed.
             */
            private Integer status;
            /**
             * The three lastLog fields are independent strings; any of them can be null on its
             * own.
             */
            private String lastLogUserName;
            private String lastLogDate;
            private String lastLogInfo;

            public int getId() {
                return id;
            }

            public String getBuildingName() {
                return buildingName;
            }

            public String getDictName() {
                return dictName;
            }

            public String getRemark() {
                return remark;
            }

            public String getImage() {
                return image;
            }

            public String getSubmitMobile() {
                return submitMobile;
            }

            public String getSubmitTime() {
                return submitTime;
            }

            public Integer getStatus() {
                return status;
            }

            public String getLastLogUserName() {
                return lastLogUserName;
            }

            public String getLastLogDate() {
                return lastLogDate;
            }

            public String getLastLogInfo() {
                return lastLogInfo;
            }
        }
    }
}
