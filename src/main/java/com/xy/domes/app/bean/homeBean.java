/*
 * Holds the home page reply: data carries three lists, notices, activities and news, each of its
 * own nested type. DataBean and all three nested types implement Serializable, so the whole data
 * tree can go through Java serialization. The outer homeBean does not, so the data object is the
 * part that can travel that way. Apart from a few ids and the activity status, fields are strings,
 * boxed values or lists, and may be null when the reply omits them.
 */
package com.xy.domes.app.bean;

import java.io.Serializable;
import java.util.List;

public class homeBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable here only works because every nested type it holds is Serializable too; adding
     * a field of a type that is not would make serializing this object fail.
     */
    public static class DataBean implements Serializable {

        /**
         * Any of the three lists may be null when the reply omits it, so check each one before
         * iterating.
         */
        private List<NoticeBean> notice;
        private List<ActivityBean> activity;
        private List<NewsBean> news;

        public List<NoticeBean> getNotice() {
            return notice;
        }

        public List<ActivityBean> getActivity() {
            return activity;
        }

        public List<NewsBean> getNews() {
            return news;
        }

        public static class NoticeBean implements Serializable {

            private String title;

            public String getTitle() {
                return title;
            }
        }

        public static class ActivityBean implements Serializable {

            /**
             * A primitive int, so a missing id reads as 0.
             */
            private int id;
            private String name;
            private String image;
            private String address;
            /**
             * Start, end and both enrolment times are kept as plain strings; nothing here parses
             * or orders them.
             */
            private String startTime;
            private String endTime;
            private String enrollStartTime;
            private String enrollEndTime;
            /**
             * A primitive int, unlike status in activityDetailsBean, so a missing status reads as
             * 0 rather than null.
             */
            private int status;
            /**
             * isSignup is a boxed Integer and isEnroll a boxed Boolean; both can be null and need
             * a check before unboxing.
             */
            private Integer isSignup;
            private Boolean isEnroll;
            private Integer maxNumber;
            /**
             * A list of image strings for enrolled members, which may be null or empty.
             */
            private List<String> activityEnrollMemberImgs;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public String getAddress() {
                return address;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getEnrollStartTime() {
                return enrollStartTime;
            }

            public String getEnrollEndTime() {
                return enrollEndTime;
            }

            public int getStatus() {
                return status;
            }

            public Integer getIsSignup() {
                return isSignup;
            }

            public Boolean getIsEnroll() {
                return isEnroll;
            }

            public Integer getMaxNumber() {
                return maxNumber;
            }

            public List<String> getActivityEnrollMemberImgs() {
                return activityEnrollMemberImgs;
            }
        }

        /**
         * A news summary with an int id, which reads 0 when missing, and string title, image,
         * publisher and time.
         */
        public static class NewsBean implements Serializable {

            private int id;
            private String title;
            private String image;
            private String pubName;
            private String pubTime;

            public int getId() {
                return id;
            }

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
        }
    }
}
