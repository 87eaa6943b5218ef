/*
 * Read-only reply with a code, a message and an int data.
 */
package com.xy.domes.app.bean;


/**
 * 服务器回复：设备厂商开门密钥类型（data），也用作只看 code/message 的回复
 */
public class DeviceKeyTypeBean {

    private int code;
    private String message;
    /**
     * An int, so a reply without data reads as 0.
     */
    private int data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getData() {
        return data;
    }
}
