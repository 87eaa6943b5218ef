/*
 * Holds one activity's detail reply: data has two Boolean flags, isEnroll and isFull, and the
 * activity itself. The flags and the activity's numeric fields are boxed, so each can be null when
 * the reply omits it.
 */
package com.xy.domes.app.bean;

public class activityDetailsBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Boxed Boolean, so a missing flag is null; unboxing it in a condition throws a
         * NullPointerException.
         */
        private Boolean isEnroll;
        private Boolean isFull;
        private ActivityBean activity;

        /**
         * Named getIsEnroll rather than isIsEnroll because the field is a boxed Boolean.
         */
        public Boolean getIsEnroll() {
            return isEnroll;
        }

        public Boolean getIsFull() {
            return isFull;
        }

        public ActivityBean getActivity() {
            return activity;
        }

        public static class ActivityBean {

            private String name;
            private String image;
            private String buildingName;
            private String address;
            private String startTime;
            private String content;
            /**
             * status, isSignup, maxNumber and activityEnrollMemberSum are all boxed, so each needs
             * a null check before arithmetic.
             */
            private Integer status;
            private Integer isSignup;
            /**
             * maxNumber and activityEnrollMemberSum are separate fields; neither is derived from
             * the other here.
             */
            private Integer maxNumber;
            private Integer activityEnrollMemberSum;

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public String getBuildingName() {
                return buildingName;
            }

            public String getAddress() {
                return address;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getContent() {
                return content;
            }

            public Integer getStatus() {
                return status;
            }

            public Integer getIsSignup() {
                return isSignup;
            }

            public Integer getMaxNumber() {
                return maxNumber;
            }

            public Integer getActivityEnrollMemberSum() {
                return activityEnrollMemberSum;
            }
        }
    }
}
