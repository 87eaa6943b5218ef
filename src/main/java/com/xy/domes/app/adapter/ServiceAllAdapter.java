/*
 * Lists service providers; each row shows the name, a rounded logo, the category text and a
 * remark. Tapping a row opens the provider detail screen, passing the provider id under the "id"
 * key. The list is given in the constructor and kept by reference, so later changes made by the
 * caller appear only after a notify call.
 */
package com.xy.domes.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.SerciceProviderListResultBean;
import com.xy.domes.app.ui.service_provider.ServiceDetailsActivity;
import com.xy.domes.app.utils.NativeJumpTo;
import com.xy.domes.dtbase.utils.ShowImageUtils;

import java.util.List;

public class ServiceAllAdapter extends RecyclerView.Adapter<ServiceAllAdapter.ServiceAllAdapterViewHolder> {
    private Context context;
    private List<SerciceProviderListResultBean.DataBean.ResultBean> list;

    public ServiceAllAdapter(Context context, List<SerciceProviderListResultBean.DataBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ServiceAllAdapter.ServiceAllAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(context).inflate(R.layout.service_all_item,parent,false);
        return new ServiceAllAdapterViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ServiceAllAdapter.ServiceAllAdapterViewHolder holder, int position) {
        SerciceProviderListResultBean.DataBean.ResultBean resultBean = list.get(position);

        holder.orderMeetRoomBuildName.setText(resultBean.getName());

        String logo = resultBean.getLogo();
        // The logo string is passed to loadRoundImage exactly as the bean returns it, with no
        // prefix added here.
        ShowImageUtils.getInstance().loadRoundImage(context,logo,holder.orMeetRoomItemIv);

        String cates = resultBean.getCates();
        holder.eventTypeTv.setText(cates);
        String remark = resultBean.getRemark();
        holder.orderMeetItemTime.setText(remark);

        // The listener is replaced on every bind, so a recycled row opens the provider currently
        // bound to it, not one it showed earlier.
        holder.itemView.setOnClickListener(v -> {
            NativeJumpTo.JumpTo(context, ServiceDetailsActivity.class,"id",resultBean.getId());
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the logo image and the three text views that onBindViewHolder fills for each provider.
     */
    class ServiceAllAdapterViewHolder extends RecyclerView.ViewHolder{
        private ImageView orMeetRoomItemIv;
        private TextView orderMeetRoomBuildName,eventTypeTv,orderMeetItemTime;
        public ServiceAllAdapterViewHolder(View itemView) {
            super(itemView);
            orMeetRoomItemIv = itemView.findViewById(R.id.or_meet_room_item_iv);
            orderMeetRoomBuildName = itemView.findViewById(R.id.order_meet_room_build_name);
            eventTypeTv = itemView.findViewById(R.id.event_type_tv);
            orderMeetItemTime = itemView.findViewById(R.id.order_meet_item_time);
        }
    }
}
