/*
 * Holds the reply for one place: a code, a message and a data object. The data object covers
 * location, opening details, pricing, capacity, equipment, pictures and a coupon flag. Fields are
 * read-only; lists and boxed values stay null when absent, and ints stay 0.
 */
package com.xy.domes.app.bean;

import java.math.BigDecimal;
import java.util.List;

public class PlaceDetilsBean {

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

        private String name;
        private int buildingId;
        private String buildingName;
        private String addr;
        private String floorNumber;
        private String openRule;
        /**
         * startTime and endTime are ints here, not strings as in the order reply, so they compare
         * numerically. disabledIntTimes is a separate list of Integer values that may be null.
         */
        private int startTime;
        private int endTime;
        private List<Integer> disabledIntTimes;
        /**
         * unitPrice is a BigDecimal paired with the int priceUnit. This class does no price math
         * on them.
         */
        private BigDecimal unitPrice;
        private int priceUnit;
        private BigDecimal placeArea;
        private int numberOfPeople;
        private String remark;
        private String activityTypeName;
        private List<String> equipmentStrList;
        private List<PicListBean> picList;
        /**
         * An int flag that reads 0 when absent. The admin entry in the permission reply has a
         * field with the same name.
         */
        private int isUsageCoupon;

        public String getName() {
            return name;
        }

        public int getBuildingId() {
            return buildingId;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public String getAddr() {
            return addr;
        }

        public String getFloorNumber() {
            return floorNumber;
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

        public List<Integer> getDisabledIntTimes() {
            return disabledIntTimes;
        }

        public BigDecimal getUnitPrice() {
            return unitPrice;
        }

        public int getPriceUnit() {
            return priceUnit;
        }

        public BigDecimal getPlaceArea() {
            return placeArea;
        }

        public int getNumberOfPeople() {
            return numberOfPeople;
        }

        public String getRemark() {
            return remark;
        }

        public String getActivityTypeName() {
            return activityTypeName;
        }

        public List<String> getEquipmentStrList() {
            return equipmentStrList;
        }

        public List<PicListBean> getPicList() {
            return picList;
        }

        public int getIsUsageCoupon() {
            return isUsageCoupon;
        }

        /**
         * Same shape as the picture entry in the order reply but a separate type, so a list of one
         * cannot be assigned to the other.
         */
        public static class PicListBean {

            private String fileName;

            public String getFileName() {
                return fileName;
            }
        }
    }
}
