/*
 * Holds a reply made of a code, a message and a data string.
 */
package com.xy.domes.app.bean;


/**
 * 服务器回复：只看 code/message 的回复，注册成功时 data 为提示文字
 */
public class registerBean {

    private int code;
    private String message;
    /**
     * A plain string, so any other JSON type in this position will not parse into this class.
     */
    private String data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
