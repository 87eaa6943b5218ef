/*
 * Holds a reply made of a status code and a data object. The data object's result list records
 * paper grants, each with an operation type, paper and print types, original paper count, creator
 * name and time.
 */
package com.xy.domes.app.bean;

import java.util.List;

public class PrintGrantRecordBean {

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

            /**
             * The three type fields are boxed Integers that may be null. origPaperNum is a
             * primitive and reads 0 when absent.
             */
            private Integer operType;
            private Integer paperType;
            private Integer printType;
            private int origPaperNum;
            /**
             * createByName and createTime are strings kept exactly as received.
             */
            private String createByName;
            private String createTime;

            public Integer getOperType() {
                return operType;
            }

            public Integer getPaperType() {
                return paperType;
            }

            public Integer getPrintType() {
                return printType;
            }

            public int getOrigPaperNum() {
                return origPaperNum;
            }

            public String getCreateByName() {
                return createByName;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
