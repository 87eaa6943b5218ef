/*
 * Holds a reply made of a status code and a data object with two lists, builds and parks. Both
 * lists hold entries with an id, a name and a type.
 */
package com.xy.domes.app.bean;

import java.util.List;

public class MyLocationResultBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<BuildsBean> builds;
        private List<ParksBean> parks;

        public List<BuildsBean> getBuilds() {
            return builds;
        }

        public List<ParksBean> getParks() {
            return parks;
        }

        /**
         * BuildsBean and ParksBean have the same three fields but are distinct types, so a builds
         * entry cannot be put into the parks list. Code that handles both must treat each type
         * separately or copy the values across.
         */
        public static class BuildsBean {

            private int buildParkId;
            private String buildParkName;
            /**
             * type is an int that reads 0 when absent, and this class gives its values no names.
             */
            private int type;

            public int getBuildParkId() {
                return buildParkId;
            }

            public String getBuildParkName() {
                return buildParkName;
            }

            public int getType() {
                return type;
            }
        }

        public static class ParksBean {

            private int buildParkId;
            private String buildParkName;
            private int type;

            public int getBuildParkId() {
                return buildParkId;
            }

            public String getBuildParkName() {
                return buildParkName;
            }

            public int getType() {
                return type;
            }
        }
    }
}
