/*
 * Setter-only request body carrying the user name and password for login.
 */
package com.xy.domes.dthttp.molder;


/**
 * 请求体：LoginBean
 */
public class LoginBean {

    private String userName;
    private String password;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
