/*
 * Lists building or park locations by name and passes the tapped entry's id and type to a
 * listener, without navigating itself. The list arrives through the constructor, and the listener
 * through a separate setter.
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
import com.xy.domes.app.bean.LocationPbean;

import java.util.List;

public class EnterLocationAdapter extends RecyclerView.Adapter<EnterLocationAdapter.EnterLocationViewHolder> {
    private Context context;
    private ListerCallBack callBack;
    /**
     * Receives the building or park id and the type of the tapped location.
     */
    public interface ListerCallBack
    {
        public void  getBuildParkId(int buildId,int type);
    }
    private List<LocationPbean> list;
    public EnterLocationAdapter(Context context,List<LocationPbean> list)
    {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public EnterLocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item_view = LayoutInflater.from(context).inflate(R.layout.enter_locaiton_item,parent,false);
        return new EnterLocationViewHolder(item_view);
    }

    @Override
    public void onBindViewHolder(@NonNull EnterLocationViewHolder holder, int position) {

      LocationPbean locationPbean = list.get(position);
        holder.locationName.setText(locationPbean.getBuildParkName());
        holder.locationName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the listener directly, so setCallBackLister has to be called before any
                // row can be tapped.
                callBack.getBuildParkId(locationPbean.getBuildParkId(),locationPbean.getType());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class EnterLocationViewHolder extends RecyclerView.ViewHolder{

        private TextView locationName;

        public EnterLocationViewHolder(@NonNull View itemView) {
            super(itemView);
            locationName = itemView.findViewById(R.id.location_name);

        }
    }

    /**
     * Replaces any earlier listener; only one listener receives taps.
     */
    public void setCallBackLister(ListerCallBack callBack)
    {
        this.callBack = callBack;
    }
}
