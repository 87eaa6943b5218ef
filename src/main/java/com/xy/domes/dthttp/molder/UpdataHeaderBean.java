/*
 * Setter-only request body carrying a real name and a file name.
 */
package com.xy.domes.dthttp.molder;


/**
 * 请求体：UpdataHeaderBean
 */
public class UpdataHeaderBean {

    private String realName;
    private String fileName;

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
