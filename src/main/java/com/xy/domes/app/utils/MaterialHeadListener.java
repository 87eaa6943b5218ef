package com.xy.domes.app.utils;

import com.brarevio.alwaysnbbusinessbase.refresh.MaterialRefreshLayout;

/**
 * 刷新头变化监听
 */

public interface MaterialHeadListener {
    void onBegin(MaterialRefreshLayout materialRefreshLayout);

    void onPull(MaterialRefreshLayout materialRefreshLayout, float v);

    void onRefreshing(MaterialRefreshLayout materialRefreshLayout);

    void onRelease(MaterialRefreshLayout materialRefreshLayout, float v);

    void onComlete(MaterialRefreshLayout materialRefreshLayout);
}
