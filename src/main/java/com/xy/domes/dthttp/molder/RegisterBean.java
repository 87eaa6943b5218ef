/*
 * Setter-only request body for registration: user name, password, invitation code and SMS code.
 * All fields are strings, so any field not set stays null.
 */
package com.xy.domes.dthttp.molder;


/**
 * 请求体：RegisterBean
 */
public class RegisterBean {

    private String userName;
    private String password;
    private String invitateCode;
    private String smsCode;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setInvitateCode(String invitateCode) {
        this.invitateCode = invitateCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
