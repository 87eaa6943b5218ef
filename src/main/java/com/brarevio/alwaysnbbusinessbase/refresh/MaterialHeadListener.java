package com.brarevio.alwaysnbbusinessbase.refresh;

/**
 * Callbacks a refresh header gets from MaterialRefreshLayout: progress fractions while pulling and
 * releasing, the start of refreshing, and begin and completion notices.
 */
public interface MaterialHeadListener {
    //下拉进度
    void onPull(MaterialRefreshLayout materialRefreshLayout, float fraction);
    //松手开始刷新
    void onRefreshing(MaterialRefreshLayout materialRefreshLayout);
    //上拉进度
    void onRelease(MaterialRefreshLayout materialRefreshLayout,float fraction);
    void onBegin(MaterialRefreshLayout materialRefreshLayout);
    void onComlete(MaterialRefreshLayout materialRefreshLayout);
}
