/*
 * Holds a reply made only of a code and a message.
 */
package com.xy.domes.app.bean;


/**
 * 服务器回复：只看 code/message 的回复（发送验证码、修改昵称头像等）
 */
public class sendSmsCodeBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
