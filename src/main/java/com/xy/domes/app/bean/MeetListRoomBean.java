/*
 * Reply listing meeting rooms under code, message and data.result. Each row has an id, name,
 * building, price unit, BigDecimal unit price, one picture object and a list of equipment strings.
 */
package com.xy.domes.app.bean;

import java.math.BigDecimal;
import java.util.List;

public class MeetListRoomBean {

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

        /**
         * Reached as getData().getResult(); both levels may be null.
         */
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {

            private int id;
            private String name;
            private String buildingName;
            /**
             * An int paired with unitPrice; this class does not interpret it.
             */
            private int priceUnit;
            /**
             * BigDecimal keeps the price exact; null when absent.
             */
            private BigDecimal unitPrice;
            /**
             * A single object, not a list, so a row carries one fileName.
             */
            private PicsBean pics;
            /**
             * Null when the server omits it.
             */
            private List<String> equipmentStrList;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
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

            public PicsBean getPics() {
                return pics;
            }

            public List<String> getEquipmentStrList() {
                return equipmentStrList;
            }

            public static class PicsBean {

                private String fileName;

                public String getFileName() {
                    return fileName;
                }
            }
        }
    }
}
