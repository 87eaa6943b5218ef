/*
 * Holds one process-wide updater whose network manager, an OkHttpNetManager by default, can be
 * swapped before any download starts.
 */
package com.xy.domes.app.updata_apk;

public class AppUpdater {
    private KNetManager mNetManager = new OkHttpNetManager();
    public void setNetManager(KNetManager netManager) {
        mNetManager = netManager;
    }
    public KNetManager getNetManager() {
        return mNetManager;
    }
    private static AppUpdater sInstance = new AppUpdater();
    public static AppUpdater getInstance() {
        return sInstance;
    }
}
