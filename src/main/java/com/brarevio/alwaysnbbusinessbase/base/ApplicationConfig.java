/*
 * Process-wide application setup with chained setters that each return the singleton. create
 * stores the context and initialises HttpConfig, and must run before setMiPush and initLanguage,
 * which read mContext. debug pushes the flag to HttpConfig and the log utility; setHttp passes the
 * two environments, and optionally certificates, to HttpConfig.
 */
package com.brarevio.alwaysnbbusinessbase.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.brarevio.alwaysnbbusinessbase.environment.EnvironmentVo;
import com.brarevio.alwaysnbbusinessbase.http.resp.HttpConfig;
import com.brarevio.alwaysnbbusinessbase.language.LanguageUtil;
import com.brarevio.alwaysnbbusinessbase.utils.LogUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class ApplicationConfig {
    private volatile static ApplicationConfig singleton;
    /**
     * Read by initLog, so prepare and initLog apply whatever debug last set, false by default.
     */
    private boolean mDebug;
    private Context mContext;
    /**
     * Guards the default-locale setup so it runs only on the first initLanguage call.
     */
    private boolean mHasInited = false;

    private ApplicationConfig() {
    }

    public static ApplicationConfig getInstance() {
        if (singleton == null) {
            synchronized (ApplicationConfig.class) {
                if (singleton == null) {
                    singleton = new ApplicationConfig();
                }
            }
        }
        return singleton;
    }

    /**
     * Both overloads do the same thing; an Application is also a Context.
     */
    public void create(Application context) {
        this.mContext = context;
        HttpConfig.getInstance().init(mContext);
    }

    public void create(Context context) {
        this.mContext = context;
        HttpConfig.getInstance().init(mContext);
    }

    public Context getContext() {
        return this.mContext;
    }

    public ApplicationConfig debug(boolean isDebug) {
        this.mDebug = isDebug;
        HttpConfig.getInstance().setDebug(isDebug);
        initLog();
        return this;
    }

    public ApplicationConfig setHttp(EnvironmentVo developEnv, EnvironmentVo normalEnv) {
        HttpConfig httpConfig = HttpConfig.getInstance();
        httpConfig.setEnvironment(developEnv, normalEnv);
        return this;
    }

    public ApplicationConfig openGrowingIO(String projectID) {
        // Returns the singleton without using projectID.
        return this;
    }

    public ApplicationConfig setMiPush(String mi_id, String mi_key) {
        ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        String packageName = mContext.getPackageName();
        int myPid = Process.myPid();
        // register only from the main process
        for (ActivityManager.RunningAppProcessInfo info : runningApps) {
            // If no running process matches both pid and package name, nothing is registered and
            // the call still returns normally.
            if (info.pid == myPid && packageName.equals(info.processName)) {
                MiPushClient.registerPush(mContext, mi_id, mi_key);
                break;
            }
        }
        return this;
    }

    public ApplicationConfig setHttp(EnvironmentVo develop, EnvironmentVo normal, int[] certificates) {
        HttpConfig httpConfig = HttpConfig.getInstance();
        // setEnvironment returns the HttpConfig, which lets the certificate call chain on the same
        // instance.
        httpConfig.setEnvironment(develop, normal).setSSLSocketFactory(certificates);
        return this;
    }

    public void prepare() {
        initLog();
    }

    public void initLog() {
        LogUtils.setIsDebug(mDebug);
    }

    public void initLanguage() {
        if(!mHasInited){
            LanguageUtil.setDefaultLocaleUp24(mContext);
            mHasInited = true;
        }
        // Runs on every call, re-applying the stored custom locale to the context.
        LanguageUtil.change(mContext, LanguageUtil.getCustomLocale(mContext));
    }

    public boolean isDebug() {
        return mDebug;
    }
}
