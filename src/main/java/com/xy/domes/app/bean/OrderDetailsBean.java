/*
 * Holds the reply for one order: a code, a message and a data object. The data object holds room,
 * place and building names, pictures, the reservation date and times, participants, money amounts,
 * payment details and the ordering member. All fields are read-only.
 */
package com.xy.domes.app.bean;

import java.math.BigDecimal;
import java.util.List;

public class OrderDetailsBean {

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

        private String roomName;
        private String placeName;
        private String buildingName;
        /**
         * A boxed Integer, so a missing status is null. A switch on it unboxes the value and
         * throws NullPointerException when it is null.
         */
        private Integer status;
        /**
         * Pictures arrive as objects holding only a file name, while participantNames is a plain
         * list of strings.
         */
        private List<PicListBean> picList;
        private String reserveDate;
        private String startTime;
        private String endTime;
        private List<String> participantNames;
        /**
         * The three money fields are BigDecimal, so sums and differences between them stay exact
         * when done with add and subtract. The duration beside them is a Double.
         */
        private BigDecimal totalAmount;
        private BigDecimal usageCouponAmount;
        private Double usageDurationHour;
        private BigDecimal payAmount;
        /**
         * payWay is a primitive int that reads 0 when absent, unlike status, which reads null.
         */
        private int payWay;
        private String orderNo;
        private String createTime;
        private String memberName;
        private String mobile;

        public String getRoomName() {
            return roomName;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public Integer getStatus() {
            return status;
        }

        public List<PicListBean> getPicList() {
            return picList;
        }

        public String getReserveDate() {
            return reserveDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public List<String> getParticipantNames() {
            return participantNames;
        }

        public BigDecimal getTotalAmount() {
            return totalAmount;
        }

        public BigDecimal getUsageCouponAmount() {
            return usageCouponAmount;
        }

        public Double getUsageDurationHour() {
            return usageDurationHour;
        }

        public BigDecimal getPayAmount() {
            return payAmount;
        }

        public int getPayWay() {
            return payWay;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMobile() {
            return mobile;
        }

        public static class PicListBean {

            private String fileName;

            public String getFileName() {
                return fileName;
            }
        }
    }
}
