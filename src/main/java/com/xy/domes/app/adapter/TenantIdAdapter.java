/*
 * Lists tenants by merchant name and tenant name. When a row is tapped, it hands that row's
 * invitation code and tenant name to the owner through the CallBackTeanInfo callback. The callback
 * is set separately with setCallTeanInfo and is read only at click time, so it needs to be set
 * before a row is tapped.
 */
package com.xy.domes.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.TenantIdListResultBean;

import java.util.List;

public class TenantIdAdapter extends RecyclerView.Adapter<TenantIdAdapter.TenantIdViewHolder> {
    private Context context;
    private List<TenantIdListResultBean.DataBean> list;

    public TenantIdAdapter(Context context, List<TenantIdListResultBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public TenantIdAdapter.TenantIdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(context).inflate(R.layout.tenant_item,parent,false);
        return new TenantIdViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TenantIdAdapter.TenantIdViewHolder holder, int position) {
        TenantIdListResultBean.DataBean resultBean = list.get(position);
        // Puts a fixed merchant label in front of the merchant name.
        holder.merchantName.setText("商户： "+resultBean.getMerchantName());
        holder.typeName.setText(resultBean.getTenantName());

        // The lambda captures the bean bound to this row, so the callback receives that row's code
        // and name.
        holder.itemView.setOnClickListener(v -> {
            callBack.CallTanInfo(resultBean.getInvitateCode(),resultBean.getTenantName());
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class TenantIdViewHolder extends RecyclerView.ViewHolder{
        private TextView typeName,merchantName;
        public TenantIdViewHolder(View itemView) {
            super(itemView);
            typeName = itemView.findViewById(R.id.type_name);
            merchantName = itemView.findViewById(R.id.merchant_name);
        }
    }
    /**
     * Stays null until setCallTeanInfo is called; it is dereferenced when a row is tapped.
     */
    private CallBackTeanInfo callBack ;
    /**
     * Implemented by the owner to receive the tapped row's invitation code and tenant name.
     */
    public interface CallBackTeanInfo{
        void CallTanInfo(String invitateCode, String name);
    }

    public void setCallTeanInfo(CallBackTeanInfo callBack){
        this.callBack = callBack;
    }

}
