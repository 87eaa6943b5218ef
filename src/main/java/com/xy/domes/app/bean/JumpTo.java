/*
 * Gate for login-only actions: a false flag starts LoginActivity, and the flag is always returned
 * unchanged.
 */
package com.xy.domes.app.bean;

import android.content.Context;
import android.content.Intent;

import com.xy.domes.app.ui.activity.login.LoginActivity;

public class JumpTo {

    public static boolean login(Context activity, boolean iflogin) {
        if ( !iflogin) {
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
        return iflogin;
    }
}
