/*
 * Wraps a single profile record behind a code and a message. Every field is read-only, and each
 * getter returns exactly what was filled in, or null for a missing string.
 */
package com.xy.domes.app.bean;


/**
 * 服务器回复：当前会员的资料
 */
public class Mine_Information_Bean {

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

    /**
     * Five string fields and no setters. An absent key leaves its field null, so callers must
     * handle null before using headImage, faceImg or the text fields.
     */
    public static class DataBean {
        private String headImage;
        private String memberName;
        private String mobile;
        private String merchantName;
        private String faceImg;

        public String getHeadImage() {
            return headImage;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getFaceImg() {
            return faceImg;
        }
    }
}
