/*
 * Setter-only request body with a device mac, an operation source and a status; the int fields
 * default to 0.
 */
package com.xy.domes.dthttp.molder;


/**
 * 请求体：OpenDoorBean
 */
public class OpenDoorBean {

    private String mac;
    private int optFrom;
    private int status;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOptFrom(int optFrom) {
        this.optFrom = optFrom;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
