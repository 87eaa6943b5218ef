/*
 * Holds a paged reply of spaces under data.result. Each space has its price as a BigDecimal unit
 * price plus an int priceUnit, a list of activity type names, and one picture object rather than a
 * list.
 */
package com.xy.domes.app.bean;

import java.math.BigDecimal;
import java.util.List;

public class SpaceListBean {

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

            private int id;
            private String name;
            private String buildingName;
            /**
             * BigDecimal keeps the price exact; it is null when the reply leaves it out.
             */
            private BigDecimal unitPrice;
            /**
             * A primitive int, so a missing priceUnit reads as 0.
             */
            private int priceUnit;
            private List<String> activityTypeName;
            /**
             * A single object, not a list, so only one file name per space comes through this
             * field; the object itself may be null.
             */
            private PicsBean pics;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getBuildingName() {
                return buildingName;
            }

            public BigDecimal getUnitPrice() {
                return unitPrice;
            }

            public int getPriceUnit() {
                return priceUnit;
            }

            public List<String> getActivityTypeName() {
                return activityTypeName;
            }

            public PicsBean getPics() {
                return pics;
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
