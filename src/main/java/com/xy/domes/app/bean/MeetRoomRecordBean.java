/*
 * Holds a reply listing meeting-room usage records. It has a status code, a message and a data
 * object, and that object's result list holds one entry per record.
 */
package com.xy.domes.app.bean;

import java.util.List;

public class MeetRoomRecordBean {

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
     * Wraps the result list. getResult returns null, not an empty list, when the reply set no
     * list, so check for null before iterating.
     */
    public static class DataBean {

        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {

            private String meetingRoomName;
            /**
             * A boxed Double, so a missing duration stays null rather than 0.0. Unboxing it
             * without a null check throws NullPointerException.
             */
            private Double usageDurationHour;
            private String memberName;
            private String createTime;

            public String getMeetingRoomName() {
                return meetingRoomName;
            }

            public Double getUsageDurationHour() {
                return usageDurationHour;
            }

            public String getMemberName() {
                return memberName;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
