/*
 * Holds a paged reply of service providers under data.result. Each entry has an int id, which
 * reads 0 when missing, and name, logo, remark and cates strings.
 */
package com.xy.domes.app.bean;

import java.util.List;

public class SerciceProviderListResultBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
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
            private String logo;
            /**
             * cates is a single string, not a list, so any split into separate categories is left
             * to the code that reads it.
             */
            private String cates;
            private String remark;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public String getCates() {
                return cates;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
