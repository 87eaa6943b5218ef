/*
 * Holds a reply made of a code, a message and a data object. The data object's result list records
 * printer usage, with the printer, paper and print types, paper count, member and time for each
 * entry.
 */
package com.xy.domes.app.bean;

import java.util.List;

public class PaperRecordBean {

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

            private String printerName;
            /**
             * paperType and printType are boxed and may be null. increasePaperNum is a primitive
             * that reads 0 when absent, so a missing count cannot be told apart from a count of 0.
             */
            private Integer paperType;
            private Integer printType;
            private int increasePaperNum;
            private String memberName;
            private String createTime;

            public String getPrinterName() {
                return printerName;
            }

            public Integer getPaperType() {
                return paperType;
            }

            public Integer getPrintType() {
                return printType;
            }

            public int getIncreasePaperNum() {
                return increasePaperNum;
            }

            public String getMemberName() {
                return memberName;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
