package com.brarevio.alwaysnbbusinessbase.refresh;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a single public OnRecyclerViewListener for position-based item click and long-click
 * callbacks; this class does not attach it to any view itself.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {

    public OnRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**对RecyclerView的item设置监听事件*/
    public interface OnRecyclerViewListener {
        /**点击事件*/
        void onItemClick(int position);
        /**长按事件*/
        boolean onItemLongClick(int position);
    }
}
