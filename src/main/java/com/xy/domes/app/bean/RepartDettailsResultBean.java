/*
 * Holds the parsed reply for one repair report's details: a top-level code, and a data object that
 * pairs the report's own fields (property) with a list of processing log entries (logs). Every
 * field is read-only except the header flag on a log entry, so all other values come only from
 * reflection-based parsing of the reply.
 */
package com.xy.domes.app.bean;

import java.util.List;

public class RepartDettailsResultBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private PropertyBean property;
        private List<LogsBean> logs;

        public PropertyBean getProperty() {
            return property;
        }

        public List<LogsBean> getLogs() {
            return logs;
        }

        public static class PropertyBean {

            private String buildingName;
            private String dictName;
            private String remark;
            private String submitMobile;
            private String submitTime;
            /**
             * Boxed so that a missing status stays null; unboxing it straight into an int throws a
             * NullPointerException.
             */
            private Integer status;

            public String getBuildingName() {
                return buildingName;
            }

            public String getDictName() {
                return dictName;
            }

            public String getRemark() {
                return remark;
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
        }

        public static class LogsBean {

            /**
             * header is the only field with a setter, so it can be changed on a parsed entry after
             * the reply has been read.
             */
            private boolean header;
            private String userName;
            private String optTime;
            private String optInfo;
            /**
             * Boxed like the report status, so check it for null before comparing it as a number.
             */
            private Integer processStatus;

            public boolean isHeader() {
                return header;
            }

            public void setHeader(boolean header) {
                this.header = header;
            }

            public String getUserName() {
                return userName;
            }

            public String getOptTime() {
                return optTime;
            }

            public String getOptInfo() {
                return optInfo;
            }

            public Integer getProcessStatus() {
                return processStatus;
            }
        }
    }
}
