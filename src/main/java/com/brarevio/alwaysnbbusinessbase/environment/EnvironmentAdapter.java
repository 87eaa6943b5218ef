/*
 * Feeds a vertical RecyclerView with EnvironmentVo rows. Each row shows the name, or the base URL
 * when the name is empty, and a checkbox ticked only for the row at mChecked. Callers set the
 * list, the checked position and the click listener, then call notifyDataSetChanged themselves,
 * because none of the setters notify. Row clicks go to an AdapterView.OnItemClickListener with a
 * null parent and the position given as both position and id.
 */
package com.brarevio.alwaysnbbusinessbase.environment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarevio.alwaysnbbusinessbase.R;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentAdapter extends RecyclerView.Adapter<EnvironmentAdapter.ViewHolder> {

    private List<EnvironmentVo> mData;
    /**
     * -1 means no row is checked, because no bound position ever equals it.
     */
    private int mChecked = -1;
    private AdapterView.OnItemClickListener mItemClick;


    public void setData(List<EnvironmentVo> data) {
        // Keeps the caller's list itself, so later addData calls append to that same list object.
        mData = data;
    }

    public void addData(EnvironmentVo environmentVo) {
        if (mData == null)
            mData = new ArrayList<>();

        mData.add(environmentVo);
    }

    public void setChecked(int position) {
        mChecked = position;
    }

    public EnvironmentVo getItem(int position) {
        if (mData == null)
            return null;
        // Returns null only when no list was set; an out-of-range position throws from List.get.
        return mData.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_environment, null, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        EnvironmentVo environmentVo = mData.get(position);
        holder.mEnvironmentItemName.setText(TextUtils.isEmpty(environmentVo.getName()) ? environmentVo.getUwBaseUrl() : environmentVo.getName());
        // Set on every bind because holders are reused; otherwise a recycled row could keep an old
        // tick.
        holder.mEnvironmentItemCb.setChecked(position == mChecked);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClick != null) {
                    // Sends the position captured when the row was bound, so rows must be rebound
                    // after the list changes for the position to stay accurate.
                    mItemClick.onItemClick(null, v, position, position);
                }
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
        TextView mEnvironmentItemName;
        CheckBox mEnvironmentItemCb;

        ViewHolder(View itemView) {
            super(itemView);
            mEnvironmentItemName = (TextView) itemView.findViewById(R.id.environment_item_name);
            mEnvironmentItemCb = (CheckBox) itemView.findViewById(R.id.environment_item_cb);
        }
    }
}
