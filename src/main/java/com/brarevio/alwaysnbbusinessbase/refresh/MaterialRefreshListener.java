/*
 * MaterialRefreshLayout calls onRefresh on release past the threshold and onfinish in
 * finishRefresh.
 */
package com.brarevio.alwaysnbbusinessbase.refresh;

public interface MaterialRefreshListener {
    //开始刷新
    void onRefresh(MaterialRefreshLayout materialRefreshLayout);
    //刷新结束
    void onfinish();
}
