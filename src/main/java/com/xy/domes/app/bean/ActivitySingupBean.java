/*
 * Reply holding only a code and a message, both read-only.
 */
package com.xy.domes.app.bean;

public class ActivitySingupBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
