/*
 * Reply listing spaces in a city: id, name, address, tag, minimum area unit price, and a list of
 * picture URLs each wrapped in a PicUrlsBean.
 */
package com.xy.domes.app.bean;

import java.util.List;

public class CitySpaceListBean {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private String addr;
        private String tag;
        /**
         * An int, so an absent price reads as 0.
         */
        private int areaMinUnitPrice;
        /**
         * Each URL sits in its own object, so read it with getUrl(); the list is null when absent.
         */
        private List<PicUrlsBean> picUrls;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddr() {
            return addr;
        }

        public String getTag() {
            return tag;
        }

        public int getAreaMinUnitPrice() {
            return areaMinUnitPrice;
        }

        public List<PicUrlsBean> getPicUrls() {
            return picUrls;
        }

        public static class PicUrlsBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
