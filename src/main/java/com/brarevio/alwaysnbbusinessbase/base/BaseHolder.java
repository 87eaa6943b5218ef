/*
 * Holds a RecyclerView item view and reports clicks and long clicks on it to an
 * OnRecyclerViewListener, using the position last set on the holder.
 */
package com.brarevio.alwaysnbbusinessbase.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarevio.alwaysnbbusinessbase.refresh.BaseRecyclerAdapter;

@SuppressWarnings("unused")
public class BaseHolder extends RecyclerView.ViewHolder implements View.OnClickListener ,View.OnLongClickListener{
    public View uw_root_layout;

    /**
     * Must be updated with setPosition at bind time; the click callbacks report this value as it
     * stands.
     */
    public int position;

    public BaseHolder(View itemView) {
        super(itemView);
        this.uw_root_layout = itemView;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private BaseRecyclerAdapter.OnRecyclerViewListener onRecyclerViewListener;

    @Override
    public void onClick(View view) {
        if (onRecyclerViewListener != null) {
            onRecyclerViewListener.onItemClick(position);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (onRecyclerViewListener != null) {
            return onRecyclerViewListener.onItemLongClick(position);
        }
        // With no listener, long clicks are not consumed, so a normal click can still follow.
        return false;
    }


    /**
     * Click handling is bound only here, so a holder without a listener set reacts to no taps.
     */
    public void setOnRecyclerViewListener(BaseRecyclerAdapter.OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
        if (uw_root_layout != null){
            uw_root_layout.setOnClickListener(this);
            uw_root_layout.setOnLongClickListener(this);
        }
    }
}
