/*
 * Setter-only request body for resetting a password, carrying the mobile number, the new password
 * and the SMS code.
 */
package com.xy.domes.dthttp.molder;


/**
 * 请求体：ForgotPassowrdBean
 */
public class ForgotPassowrdBean {

    private String mobile;
    private String password;
    private String smsCode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
