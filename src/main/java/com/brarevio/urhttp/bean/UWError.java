/*
 * Error value filled through its constructors; only the code has a getter, and the message can be
 * replaced.
 */
package com.brarevio.urhttp.bean;

/**
 * 网络请求错误: 错误码, 提示信息, 服务器返回的data
 */
public class UWError {
    private int code;
    private String message;
    private String data;

    /**
     * This two-argument form leaves data null.
     */
    public UWError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public UWError(int code, String message, String data) {
        this(code, message);
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
