/*
 * Process-wide singleton holding a WorkerFactory that BaseFragment uses to get a per-fragment
 * Worker; until init is called, createWorker returns null, so fragments created earlier have no
 * worker for their whole lifetime.
 */
package com.brarevio.alwaysnbbusinessbase.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class FragmentConfig {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to every
     * thread.
     */
    private volatile static FragmentConfig singleton = null;

    private WorkerFactory mFactory;

    private FragmentConfig() {

    }

    public static FragmentConfig getInstance() {
        if (singleton == null) {
            synchronized (FragmentConfig.class) {
                if (singleton == null) {
                    singleton = new FragmentConfig();
                }
            }
        }
        return singleton;
    }

    /**
     * Replaces any earlier factory; only fragments created afterwards use the new one.
     */
    public void init(WorkerFactory factory) {
        mFactory = factory;
    }

    public Worker createWorker(Fragment activity) {
        return mFactory != null ? mFactory.create(activity) : null;
    }

    public interface WorkerFactory {
        Worker create(Fragment activity);
    }

    public interface Worker {
        void onResume();

        void onPause();

        void onDestroy();

        void onActivityCreated(Bundle bundle);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
