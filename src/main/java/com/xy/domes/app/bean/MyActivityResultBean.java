/*
 * Holds a reply made of a status code and a data object. Each entry in the data object's result
 * list carries an activity's id, name, image, start and end times and sign code.
 */
package com.xy.domes.app.bean;

import java.util.List;

public class MyActivityResultBean {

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
             * A primitive int, so a missing id reads as 0 rather than null. That 0 cannot be told
             * apart from a real id of 0.
             */
            private int activityId;
            private String activityName;
            private String image;
            /**
             * Start and end times are kept as raw strings. Nothing here parses them or checks
             * their order, so any formatting or comparison is done by the caller.
             */
            private String startTime;
            private String endTime;
            private String signCode;

            public int getActivityId() {
                return activityId;
            }

            public String getActivityName() {
                return activityName;
            }

            public String getImage() {
                return image;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getSignCode() {
                return signCode;
            }
        }
    }
}
