/*
 * Reports, each time a RecyclerView's scrolling comes to rest, whether the list is at its top or
 * bottom. The positions come from this manager, so the reports only describe a RecyclerView that
 * uses it as its layout manager.
 */
package com.brarevio.alwaysnbbusinessbase.refresh;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 停止滚动时通知是否到了顶部或底部
 */
public class ABaseLinearLayoutManager extends LinearLayoutManager {

    public ABaseLinearLayoutManager(Context context) {
        super(context);
    }

    public void setOnRecyclerViewScrollLocationListener(RecyclerView recyclerView,
                                                        final OnRecyclerViewScrollLocationListener listener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the idle state counts, so drags and flings report nothing until they stop;
                // a null listener makes the callback do nothing.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || listener == null) {
                    return;
                }
                // Top needs item 0 fully visible, while bottom needs the last item only partly
                // visible; a list that fits on screen fires both. An empty list gives -1 for both
                // sides of the bottom test, so only bottom fires.
                if (findFirstCompletelyVisibleItemPosition() == 0) {
                    listener.onTopWhenScrollIdle(recyclerView);
                }
                if (findLastVisibleItemPosition() == getItemCount() - 1) {
                    listener.onBottomWhenScrollIdle(recyclerView);
                }
            }
        });
    }
}
