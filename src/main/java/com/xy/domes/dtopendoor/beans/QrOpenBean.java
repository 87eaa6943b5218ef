package com.xy.domes.dtopendoor.beans;

/**
 * 服务器回复: 扫码开门, code 为 1 时门已打开
 */
public class QrOpenBean {

    private int code;

    public int getCode() {
        return code;
    }
}
