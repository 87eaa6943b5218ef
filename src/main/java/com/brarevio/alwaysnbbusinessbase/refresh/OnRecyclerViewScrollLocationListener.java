/*
 * Receives ABaseLinearLayoutManager's reports when scrolling stops; one stop can fire both
 * methods.
 */
package com.brarevio.alwaysnbbusinessbase.refresh;

import androidx.recyclerview.widget.RecyclerView;

public interface OnRecyclerViewScrollLocationListener {
    //停止滚动时在顶部
    void onTopWhenScrollIdle(RecyclerView recyclerView);
    //停止滚动时在底部
    void onBottomWhenScrollIdle(RecyclerView recyclerView);
}
