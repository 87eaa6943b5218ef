/*
 * Shows door names and makes each row a press-to-open button. It keeps the list given to setData
 * by reference, so callers notify after changing it. Taps are reported through an
 * AdapterView.OnItemClickListener with a null parent and the bound position as both position and
 * id. A per-row touch listener scales the row up on press and counts a release as a tap only if
 * the finger stayed within 20 of where it went down.
 */
package com.xy.domes.dtopendoor;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.dtopendoor.beans.BluetoothVo2;

import java.util.ArrayList;
import java.util.List;

public class BleOpenListAdapter extends RecyclerView.Adapter<BleOpenListAdapter.ViewHolder> {

    private List<BluetoothVo2.DataBean> mData = new ArrayList<>();
    private final int itemLayout;
    private AdapterView.OnItemClickListener mItemClick;

    public BleOpenListAdapter(int itemLayout) {
        // A layout id of 0 selects the default row layout.
        this.itemLayout = itemLayout == 0 ? R.layout.item_ble_open : itemLayout;
    }

    public void setData(List<BluetoothVo2.DataBean> data) {
        // Stores the caller's list itself, which may be null; no refresh is triggered.
        this.mData = data;
    }



    /**
     * Adds one door unless one with the same MAC is present, creating the list if it was null; it
     * does not notify.
     */
    public void addData(BluetoothVo2.DataBean data) {
        if (data == null) {
            return;
        }
        if (mData == null) {
            mData = new ArrayList<>();
        }

        for (BluetoothVo2.DataBean exists : mData) {
            if (exists.getMacAddr().equals(data.getMacAddr())) {
                return;
            }
        }
        mData.add(data);
    }

    /**
     * Returns null when the list is null; a position outside the list throws from List.get.
     */
    public BluetoothVo2.DataBean getItem(int position) {
        if (mData == null) {
            return null;
        }
        return mData.get(position);
    }



    /**
     * Empties the held list itself, so a caller sharing it sees it empty too, then refreshes.
     */
    public void clear() {
        if (mData == null) {
            return;
        }
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Inflated with a null parent, so the row root's XML layout parameters are not applied.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(itemLayout, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        BluetoothVo2.DataBean bluetoothVo = getItem(position);
        if (bluetoothVo == null) {
            return;
        }

        viewHolder.mBleOpenItemName.setText(bluetoothVo.getName());
        // Returns true for every action except ACTION_CANCEL, consuming the row's touches so taps
        // arrive only through mItemClick.
        viewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
            boolean isMove = false;
            float downX;
            float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isMove = false;
                        downX = event.getX();
                        downY = event.getY();
                        //根据正比例缩放
                        ViewCompat.setScaleX(viewHolder.itemView, 1.03f);
                        ViewCompat.setScaleY(viewHolder.itemView, 1.03f);
                        break;
                    case MotionEvent.ACTION_UP:
                        // A drag release only resets the flag; the scale was already restored when
                        // the drag was detected.
                        if (isMove) {
                            isMove = false;
                        } else {
                            ViewCompat.setScaleX(viewHolder.itemView, 1f);
                            ViewCompat.setScaleY(viewHolder.itemView, 1f);
                            if (mItemClick != null) {
                                // position is the one captured when the row was bound; parent is
                                // null, so listeners must not use it.
                                mItemClick.onItemClick(null, v, position, position);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        ViewCompat.setScaleX(viewHolder.itemView, 1f);
                        ViewCompat.setScaleY(viewHolder.itemView, 1f);
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        // Movement over 20 on either axis marks a drag. Example: down at (100,
                        // 50), move to (125, 52) gives dx 25, so the release is not a tap.
                        if (Math.abs(event.getX() - downX) > 20 || Math.abs(event.getY() - downY) > 20) {
                            isMove = true;
                            ViewCompat.setScaleX(viewHolder.itemView, 1f);
                            ViewCompat.setScaleY(viewHolder.itemView, 1f);
                        }
                        break;

                }
                return true;
            }


        });
    }

    public List<BluetoothVo2.DataBean> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClick) {
        this.mItemClick = itemClick;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mBleOpenItemName;

        ViewHolder(View itemView) {
            super(itemView);
            mBleOpenItemName = itemView.findViewById(R.id.ble_open_item_name);
        }
    }
}
