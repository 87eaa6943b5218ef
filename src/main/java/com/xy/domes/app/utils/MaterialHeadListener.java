/*
 * Callbacks that a header receives from a MaterialRefreshLayout as a pull begins, moves by a
 * fraction, is released, refreshes and completes.
 */
package com.xy.domes.app.utils;

import com.brarevio.alwaysnbbusinessbase.refresh.MaterialRefreshLayout;

/**
 * 刷新头变化监听
 */

public interface MaterialHeadListener {
    void onBegin(MaterialRefreshLayout materialRefreshLayout);

    void onPull(MaterialRefreshLayout materialRefreshLayout, float fraction);

    void onRefreshing(MaterialRefreshLayout materialRefreshLayout);

    void onRelease(MaterialRefreshLayout materialRefreshLayout, float fraction);

    void onComlete(MaterialRefreshLayout materialRefreshLayout);
}
