/*
 * RecyclerView adapter that shows one row per BluetoothCupboardPermissionsVo, labelled with its
 * floor name. Data comes in through setData or addData; addData skips entries whose deviceCode2
 * matches one already listed, and clear empties the list and refreshes. Each row gets a touch
 * listener that enlarges the row while it is pressed. On release, the listener reports a tap to
 * the registered AdapterView.OnItemClickListener unless the finger moved too far.
 */
package com.xy.domes.app.opendoor;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;

import java.util.ArrayList;
import java.util.List;

public class BleOpenCupboardListAdapter extends RecyclerView.Adapter<BleOpenCupboardListAdapter.ViewHolder> {

    /**
     * Null until setData or addData runs; getItem and getItemCount treat null as an empty list.
     */
    private List<BluetoothCupboardPermissionsVo> mData;
    private AdapterView.OnItemClickListener mItemClick;

    /**
     * Keeps the caller's list reference as is and does not refresh the view, so the caller calls
     * notifyDataSetChanged afterwards.
     */
    public void setData(List<BluetoothCupboardPermissionsVo> data) {
        this.mData = data;
    }

    /**
     * Ignores null input. Like setData, it does not notify the adapter, so the caller refreshes
     * the view.
     */
    public void addData(BluetoothCupboardPermissionsVo data) {
        if (data == null) {
            return;
        }
        if (mData == null) {
            mData = new ArrayList<>();
        }
        //对重复的数据不添加
        for (BluetoothCupboardPermissionsVo imData : mData) {
            if (imData.getDeviceCode2().equals(data.getDeviceCode2())) {
                return;
            }
        }
        mData.add(data);
    }

    /**
     * Returns null only when no list has been set; an out-of-range position still throws from
     * List.get.
     */
    public BluetoothCupboardPermissionsVo getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    public void clear() {
        if (mData == null) {
            return;
        }
        mData.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ble_open, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final BluetoothCupboardPermissionsVo bcpv = getItem(position);
        if (bcpv == null) {
            return;
        }
        holder.mBleOpenItemName.setText(bcpv.getFloorName());
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            float x;
            float y;
            boolean isClick = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isClick = false;
                        x = event.getX();
                        y = event.getY();
                        ViewCompat.setScaleX(holder.itemView, 1.03f);
                        ViewCompat.setScaleY(holder.itemView, 1.03f);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Moving more than 20 pixels on either axis marks the gesture as a drag
                        // and restores normal size. For example, a press at (100,100) and a move
                        // to (115,125) give a dy of 25, which counts as a drag.
                        if (Math.abs(event.getX() - x) > 20 || Math.abs(event.getY() - y) > 20) {
                            isClick = true;
                            ViewCompat.setScaleX(holder.itemView, 1f);
                            ViewCompat.setScaleY(holder.itemView, 1f);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!isClick) {
                            ViewCompat.setScaleX(holder.itemView, 1f);
                            ViewCompat.setScaleY(holder.itemView, 1f);
                            if (mItemClick != null) {
                                // A release without a drag fires the click with no parent view and
                                // passes this bind's position as both position and id.
                                mItemClick.onItemClick(null, v, position, position);
                            }
                        } else {
                            isClick = false;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        ViewCompat.setScaleX(holder.itemView, 1f);
                        ViewCompat.setScaleY(holder.itemView, 1f);
                        // Cancel returns false. Every other action returns true, so this listener
                        // consumes the gesture before the view's own touch handling.
                        return false;
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClick = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mBleOpenItemName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mBleOpenItemName = itemView.findViewById(R.id.ble_open_item_name);
        }
    }
}
