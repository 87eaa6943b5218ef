/*
 * Shows a tappable single-line list of buildings, tenants or event types, chosen by the int type
 * given to the constructor, and reports a tap through ListerCallBack as an EventMessage. Type 1
 * uses the building list, 4 uses the tenant list and any other value uses the event-type list.
 * onBindViewHolder and getItemCount apply the same test, so only the list for that type needs to
 * be set, and it must be set before the adapter is attached. Each message carries the type so the
 * receiver can tell which of its fields were filled.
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
import com.xy.domes.app.bean.EventMessage;
import com.xy.domes.app.bean.EventypeResultBean;
import com.xy.domes.app.bean.MyEnterPriseListBean;
import com.xy.domes.app.bean.SelectBuildResultBean;

import java.util.List;

public class SelectAdressInvitaionAdapter extends RecyclerView.Adapter<SelectAdressInvitaionAdapter.SelectAdress_ViewHolder> {
    private Context context;
    private List<SelectBuildResultBean.DataBean> list;// 楼宇
    private List<EventypeResultBean.DataBean> eventList;// 类型列表
    private List<MyEnterPriseListBean.DataBean> tentandList;// 租户列表

    /**
     * Set through setCallBackLister. It is read only when a row is tapped, so it must be set
     * before the first tap.
     */
    private ListerCallBack callBack;
    /**
     * Fixed for the adapter's life: 1 is buildings, 4 is tenants and any other value is event
     * types.
     */
    private int type;// 类型处理
    public SelectAdressInvitaionAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Each setter only stores the reference. The caller must refresh the RecyclerView.
     */
    public void setListAdress(List<SelectBuildResultBean.DataBean> list) {
        this.list = list;
    }

    public void setEventList(List<EventypeResultBean.DataBean> list) {
        this.eventList = list;
    }

    public void setTentandList(List<MyEnterPriseListBean.DataBean> list) {
        this.tentandList = list;
    }


    @Override
    public SelectAdress_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.select_adress_invitaion_item, parent, false);
        return new SelectAdress_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectAdress_ViewHolder holder, int position) {
        if (type == 1) { // 楼宇
            SelectBuildResultBean.DataBean dataBean = list.get(position);
            holder.locationName.setText(dataBean.getCurrBuildName());
            // The listener is attached to the name text view, not itemView. It is replaced on
            // every bind, so a recycled row reports the record it currently shows.
            holder.locationName.setOnClickListener(view -> {
                EventMessage eventMessage = new EventMessage();
                eventMessage.setCurrBuildId(dataBean.getCurrBuildId());
                eventMessage.setCurrBuildName(dataBean.getCurrBuildName());
                // For example, tapping a building row sends that building's id and name with type
                // 1.
                eventMessage.setType(type);
                callBack.sendEvent(eventMessage);
            });
        } else if(type == 4) { // 租户
            MyEnterPriseListBean.DataBean dataBean = tentandList.get(position);
            holder.locationName.setText(dataBean.getTenantName());
            // Follows the same pattern as the other branches, written as an anonymous class, and
            // fills the tenant id and name.
            holder.locationName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setTentanId(dataBean.getTenantId());
                    eventMessage.setTenantName(dataBean.getTenantName());
                    eventMessage.setType(type);
                    callBack.sendEvent(eventMessage);
                }
            });
        }else { // 类型列表
            // Reached for every type other than 1 and 4, and sends the dictionary code and name.
            EventypeResultBean.DataBean dataBean = eventList.get(position);
            holder.locationName.setText(dataBean.getDictName());
            holder.locationName.setOnClickListener(view -> {
                EventMessage eventMessage = new EventMessage();
                eventMessage.setDictCode(dataBean.getDictCode());
                eventMessage.setDictName(dataBean.getDictName());
                eventMessage.setType(type);
                callBack.sendEvent(eventMessage);
            });
        }
    }

    public void setCallBackLister(ListerCallBack listerCallBack) {
        callBack = listerCallBack;
    }

    @Override
    public int getItemCount() {
        if (type == 1) {
            return list.size();
        }else if(type == 4) { // 租户
            return tentandList.size();
        } else {
            return eventList.size();
        }
    }

    class SelectAdress_ViewHolder extends RecyclerView.ViewHolder {

        private TextView locationName;

        public SelectAdress_ViewHolder(@NonNull View itemView) {
            super(itemView);
            locationName = itemView.findViewById(R.id.location_name);
        }
    }

    /**
     * Called once per tap with the message filled for the tapped row.
     */
    public interface ListerCallBack {
        void sendEvent(EventMessage eventMessage);
    }
}
