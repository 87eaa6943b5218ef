/*
 * Holds a paged order list under data.result. Each order has an int id, room, place and building
 * names, a boxed status, its date and time range as strings, the paid amount as a BigDecimal, and
 * a list of pictures.
 */
package com.xy.domes.app.bean;

import java.math.BigDecimal;
import java.util.List;

public class orderListBean {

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
             * A primitive int, so a missing id reads as 0.
             */
            private int id;
            private String roomName;
            private String placeName;
            private String buildingName;
            /**
             * Boxed, so a missing status is null and needs a check before it is unboxed.
             */
            private Integer status;
            /**
             * reserveDate, startTime and endTime are separate raw strings; nothing here joins or
             * parses them.
             */
            private String reserveDate;
            private String startTime;
            private String endTime;
            /**
             * BigDecimal keeps the amount exact; it is null when the reply omits it.
             */
            private BigDecimal payAmount;
            /**
             * A list of picture objects, each holding one file name; it may be null or empty.
             */
            private List<PicListBean> picList;

            public int getId() {
                return id;
            }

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

            public String getReserveDate() {
                return reserveDate;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public BigDecimal getPayAmount() {
                return payAmount;
            }

            public List<PicListBean> getPicList() {
                return picList;
            }

            public static class PicListBean {

                private String fileName;

                public String getFileName() {
                    return fileName;
                }
            }
        }
    }
}
