/*
 * Single lazily created factory whose create builds a new URLayout head on each call.
 */
package com.brarevio.alwaysnbbusinessbase.refresh;

import android.content.Context;

/**
 * 列表下拉刷新头的创建, 默认为URLayout
 */
public class RefreshLayoutCreator implements IRefreshLayoutFactory {
    private static volatile RefreshLayoutCreator singleton = null;

    private RefreshLayoutCreator() {
    }

    public static RefreshLayoutCreator getInstance() {
        // Double-checked locking: the volatile field makes the finished instance visible to
        // threads that skip the lock.
        if (singleton == null) {
            synchronized (RefreshLayoutCreator.class) {
                if (singleton == null) {
                    singleton = new RefreshLayoutCreator();
                }
            }
        }
        return singleton;
    }

    @Override
    public BaseRefreshLayout create(Context context) {
        return new URLayout(context);
    }
}
