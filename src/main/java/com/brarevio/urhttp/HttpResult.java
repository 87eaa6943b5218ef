/*
 * Outer reply holder: an int retCode, a retMsg, and data kept as a raw String.
 */
package com.brarevio.urhttp;

/**
 * 服务器返回的外层结构: code / message / data
 */
public class HttpResult {
    private int retCode;
    private String retMsg;
    /**
     * Held as text, so a caller must parse any structured payload itself.
     */
    private String data;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
