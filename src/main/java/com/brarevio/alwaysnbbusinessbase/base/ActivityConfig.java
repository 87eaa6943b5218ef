/*
 * Holds a process-wide WorkerFactory used to build a per-activity Worker that handles lifecycle
 * hooks, the loading dialog, login checks and URL tagging. init must be called before
 * createWorker; until then no worker is produced.
 */
package com.brarevio.alwaysnbbusinessbase.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brarevio.urhttp.bean.UWError;

public class ActivityConfig {
    private volatile static ActivityConfig singleton;
    private WorkerFactory mFactory;

    private ActivityConfig() {
    }

    public static ActivityConfig getInstance() {
        if (singleton == null) {
            synchronized (ActivityConfig.class) {
                if (singleton == null) {
                    singleton = new ActivityConfig();
                }
            }
        }
        return singleton;
    }

    public void init(WorkerFactory factory) {
        this.mFactory = factory;
    }

    public Worker createWorker(Activity activity) {
        // Returns null when init was never called; otherwise whatever the factory builds for this
        // activity.
        return mFactory == null ? null : mFactory.create(activity);
    }

    public interface Worker {
        void showLoadingDialog();

        void dismissLoadingDialog();

        void onCreate(Bundle savedInstanceState);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onResume();

        void onPause();

        void onDestroy();

        /**
         * Lets the worker be re-pointed at an activity after it was created.
         */
        void setActivity(Activity activityBase);

        boolean checkLogin();

        void checkLogin(LoginResultListener checkLoginListener);

        void setContentView(int layoutId);

        void logout();

        void checkError(UWError error, LoginResultListener checkLoginListener);

        void toLoginActivity();

        String urlAddSourceApp(String url);
    }

    public interface WorkerFactory {
        Worker create(Activity activity);
    }
}
