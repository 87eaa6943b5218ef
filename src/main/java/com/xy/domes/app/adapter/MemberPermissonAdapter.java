/*
 * Lists a member's per-asset permissions, each with a name and an on/off switch. Flipping a switch
 * records the new state on the row's bean and hands the bean and switch to CallBackItemData.
 * Unlike the sibling adapters, setList notifies the view itself.
 */
package com.xy.domes.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.MemBerPermissResultBean;
import com.xy.domes.dtbase.widgets.SwitchButton;

import java.util.List;

public class MemberPermissonAdapter extends RecyclerView.Adapter<MemberPermissonAdapter.MemberPermissonAdapterViewHolder> {
    private Context context;
    private List<MemBerPermissResultBean.DataBean.MemberAuthInfosBean> list;

    public MemberPermissonAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<MemBerPermissResultBean.DataBean.MemberAuthInfosBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public interface CallBackItemData {
        void CallBackDate(MemBerPermissResultBean.DataBean.MemberAuthInfosBean resultBean, SwitchButton switchBtn);
    }

    /**
     * Must be set before any switch is toggled, because the toggle handler calls it without a
     * check.
     */
    private CallBackItemData call;

    public void setCallBackItemData(CallBackItemData call) {
        this.call = call;
    }

    @Override
    public MemberPermissonAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.member_permisson_item, parent, false);
        return new MemberPermissonAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MemberPermissonAdapterViewHolder holder, int position) {

        MemBerPermissResultBean.DataBean.MemberAuthInfosBean resultBean = list.get(position);

        holder.name.setText(resultBean.getAssetName());

        Integer open = resultBean.getOpen();

        // Only an open value of 1 turns the switch on; any other value shows it off.
        holder.switchBtn.setStatus(open == 1 ? 1 : 0);

        // The listener is replaced on each bind, so a recycled switch reports for the bean
        // currently bound to it.
        holder.switchBtn.setOnSwitchListener((switchBtnPositon, isCheck) -> {

            // The new state is stored as "1" for on and "2" for off before the callback sees the
            // bean.
            resultBean.setAuthStatus(isCheck ? "1" : "2");

            call.CallBackDate(resultBean, holder.switchBtn);

        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MemberPermissonAdapterViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private SwitchButton switchBtn;

        public MemberPermissonAdapterViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            switchBtn = view.findViewById(R.id.switch_btn);
        }
    }
}
