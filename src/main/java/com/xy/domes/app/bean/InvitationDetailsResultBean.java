/*
 * Reply with a code and one invitation: inviting member's and visitor's names and mobiles, visitor
 * count, building, address, reason, appointment date, start and end times, int status, sign code
 * and QR code. All values are read-only.
 */
package com.xy.domes.app.bean;

public class InvitationDetailsResultBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String memberName;
        private String memberMobile;
        private String visitorName;
        private String visitorMobile;
        /**
         * An int, so a missing count reads as 0.
         */
        private int visitorNum;
        private String buildingName;
        private String addr;
        private String reason;
        /**
         * The date and times are strings; nothing here parses them or checks their order.
         */
        private String appointDate;
        private String startTime;
        private String endTime;
        /**
         * An int, so a missing status reads as 0, the same as a real status of 0.
         */
        private int status;
        private String signCode;
        /**
         * A string, not an image; any rendering happens outside this bean.
         */
        private String qrCode;

        public String getMemberName() {
            return memberName;
        }

        public String getMemberMobile() {
            return memberMobile;
        }

        public String getVisitorName() {
            return visitorName;
        }

        public String getVisitorMobile() {
            return visitorMobile;
        }

        public int getVisitorNum() {
            return visitorNum;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public String getAddr() {
            return addr;
        }

        public String getReason() {
            return reason;
        }

        public String getAppointDate() {
            return appointDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getStatus() {
            return status;
        }

        public String getSignCode() {
            return signCode;
        }

        public String getQrCode() {
            return qrCode;
        }
    }
}
