/*
 * Shows each string of a list as one text row. The list is given in the constructor and read by
 * position, so its size is the item count.
 */
package com.xy.domes.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;

import java.util.List;

public class PlaceEquipmentAdapter extends RecyclerView.Adapter<PlaceEquipmentAdapter.PlaceEquipmentViewHolder> {

    private Context context;
    /**
     * Held by reference, so changes made through the caller's list show only after the
     * RecyclerView is notified.
     */
    private List<String> list;

    public PlaceEquipmentAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public PlaceEquipmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.palce_equipment_item, parent, false);
        return new PlaceEquipmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlaceEquipmentViewHolder holder, int position) {
        // The RecyclerView only asks for positions below getItemCount, which is list.size(), so
        // this index stays in range.
        String text = list.get(position);
        holder.equiment_tv.setText(text);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class PlaceEquipmentViewHolder extends RecyclerView.ViewHolder {

        private TextView equiment_tv;

        public PlaceEquipmentViewHolder(@NonNull View itemView) {
            super(itemView);
            equiment_tv = itemView.findViewById(R.id.equiment_tv);
        }
    }
}
