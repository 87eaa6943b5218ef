/*
 * Reply with details of one meeting room: name, building, pricing, opening rule, start and end
 * times as ints, equipment text, coupon and free-use flags, and remaining hours. It also carries
 * disabled time values, pictures, and a list of occupying orders. The nested types hold picture
 * file names and orders with an index, member name and date strings.
 */
package com.xy.domes.app.bean;

import java.math.BigDecimal;
import java.util.List;

public class MeetRoomDetailsBean {

    /**
     * Integer, unlike the int codes of the other beans, so it is null when absent; unboxing a null
     * code throws NullPointerException.
     */
    private Integer code;
    private String message;
    private DataBean data;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private int buildingId;
        private String buildingName;
        private int priceUnit;
        /**
         * BigDecimal keeps the price exact; null when absent.
         */
        private BigDecimal unitPrice;
        private String openRule;
        /**
         * Ints, so 0 when absent; nothing here checks that startTime is below endTime.
         */
        private int startTime;
        private int endTime;
        private String equimentString;
        /**
         * Int flags with no fixed set of values here; 0 when absent.
         */
        private int isUsageCoupon;
        private int isUsageFree;
        /**
         * Double, so null rather than 0 when absent.
         */
        private Double surplusDurationHour;
        /**
         * Boxed Integers; the list itself is null when absent.
         */
        private List<Integer> disabledIntTimes;
        private List<PicListBean> picList;
        /**
         * Each entry pairs an index with a member name and start and end date strings.
         */
        private List<OccupyTwoMeetingOrdersBean> occupyTwoMeetingOrders;

        public String getName() {
            return name;
        }

        public int getBuildingId() {
            return buildingId;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public int getPriceUnit() {
            return priceUnit;
        }

        public BigDecimal getUnitPrice() {
            return unitPrice;
        }

        public String getOpenRule() {
            return openRule;
        }

        public int getStartTime() {
            return startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public String getEquimentString() {
            return equimentString;
        }

        public int getIsUsageCoupon() {
            return isUsageCoupon;
        }

        public int getIsUsageFree() {
            return isUsageFree;
        }

        public Double getSurplusDurationHour() {
            return surplusDurationHour;
        }

        public List<Integer> getDisabledIntTimes() {
            return disabledIntTimes;
        }

        public List<PicListBean> getPicList() {
            return picList;
        }

        public List<OccupyTwoMeetingOrdersBean> getOccupyTwoMeetingOrders() {
            return occupyTwoMeetingOrders;
        }

        public static class PicListBean {

            private String fileName;

            public String getFileName() {
                return fileName;
            }
        }

        public static class OccupyTwoMeetingOrdersBean {

            /**
             * An int, 0 when absent; the dates beside it stay strings.
             */
            private int index;
            private String memberName;
            private String startDate;
            private String endDate;

            public int getIndex() {
                return index;
            }

            public String getMemberName() {
                return memberName;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getEndDate() {
                return endDate;
            }
        }
    }
}
