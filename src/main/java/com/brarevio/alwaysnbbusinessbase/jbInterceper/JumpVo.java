/*
 * Base for the screen-opening classes that JBInterceptor.nativeImp loads by name; it carries
 * login, replace, request-code and extra-intent settings, and initIntent merges the stored extras
 * and URL parameters into the intent a subclass builds.
 */
package com.brarevio.alwaysnbbusinessbase.jbInterceper;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public  abstract class   JumpVo {
    private boolean isLogin = false;
    boolean isReplace = false;
    /**
     * Null until nativeImp sets it, which nativeImp always does before calling startActiviy.
     */
    private Integer requestCode = null;
    public final static String isEndJump = "isEndJump";
    private Intent intent;

    public boolean isReplace() {
        return isReplace;
    }

    public void setReplace(boolean replace) {
        isReplace = replace;
    }

    public  void initIntent(Context context, String url, Intent intent, HashMap<String, String> map) {
       // Stored extras are copied first, so parameters from the map overwrite any with the same
       // key.
       if(intent!=null && this.intent!=null){
           intent.putExtras(this.intent);
       }
        JBInterceptor.getInstance().putToIntent(map,intent);
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public abstract boolean startActiviy (Context context, String url, boolean isLogin);

    protected abstract Intent jump(Context context, String url, boolean isLogin) ;

    public Integer getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(Integer requestCode) {
        this.requestCode = requestCode;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
