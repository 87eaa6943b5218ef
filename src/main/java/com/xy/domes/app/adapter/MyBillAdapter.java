/*
 * Lists rent bills in a RecyclerView, one my_bill_item row per bill, with the contract code, the
 * building name, a status label, the billing period and the payment due date. The list is fixed at
 * construction and is read by position in onBindViewHolder and getItemCount. Tapping a row opens
 * MyBillDetailsActivity and passes the bill id under "id" and the contract type under "type".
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
import com.xy.domes.app.bean.MyBillResultBean;
import com.xy.domes.app.ui.mine.MyBillDetailsActivity;
import com.xy.domes.app.utils.MeetUtils;
import com.xy.domes.app.utils.NativeJumpTo;
import com.xy.domes.dtbase.utils.Utils;

import java.util.List;

public class MyBillAdapter extends RecyclerView.Adapter<MyBillAdapter.MyBillAdapterViewHolder> {
    private Context context;
    /**
     * Set only by the constructor. The adapter keeps the caller's reference, so changes the caller
     * makes to that list appear after a notify call.
     */
    private List<MyBillResultBean.DataBean> list;

    public MyBillAdapter(Context context, List<MyBillResultBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyBillAdapter.MyBillAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_bill_item, parent, false);
        return new MyBillAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyBillAdapter.MyBillAdapterViewHolder holder, int position) {
        MyBillResultBean.DataBean dataBean = list.get(position);
        holder.orderMeetRoomName.setText("租金账单:" + dataBean.getContractCode());
        holder.orderMeetRoomBuildName.setText(dataBean.getBuildingName());
        // The bean's status value is turned into display text by MeetUtils.billStatus instead of
        // being shown raw.
        holder.orderMeetItemStates.setText(MeetUtils.billStatus(dataBean.getStatus()));
        // The period is the start date and the end date, each formatted by Utils.getYearMonth2,
        // joined by an em dash with spaces and placed after the 周期： prefix.
        holder.orderMeetItemTime.setText("周期：" + Utils.getYearMonth2(dataBean.getStartDate()) + " — " + Utils.getYearMonth2(dataBean.getEndDate()));
        // The due date uses the same getYearMonth2 formatter as the period, so both lines show
        // dates in one style.
        holder.payCostTime.setText("缴费日期：" + Utils.getYearMonth2(dataBean.getNeedPayDate()));
        // Two key-value pairs go to NativeJumpTo.JumpTo: "id" with the bill id, then "type" with
        // the contract type. The detail screen needs both to know which bill to load and which
        // kind of contract it belongs to.
        holder.itemView.setOnClickListener(view ->
                NativeJumpTo.JumpTo(context, MyBillDetailsActivity.class, "id", dataBean.getBillId(), "type", dataBean.getContractType()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's text views by id when the row is created, so onBindViewHolder only sets
     * text on them.
     */
    class MyBillAdapterViewHolder extends RecyclerView.ViewHolder {

        private TextView orderMeetRoomName;
        private TextView orderMeetItemStates;
        private View view;
        private TextView orderMeetRoomBuildName;
        private TextView orderMeetItemTime;
        private TextView payCostTime;

        public MyBillAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            orderMeetRoomName = itemView.findViewById(R.id.order_meet_room_name);
            orderMeetItemStates = itemView.findViewById(R.id.order_meet_item_states);
            view = itemView.findViewById(R.id.view);
            orderMeetRoomBuildName = itemView.findViewById(R.id.order_meet_room_build_name);
            orderMeetItemTime = itemView.findViewById(R.id.order_meet_item_time);
            payCostTime = itemView.findViewById(R.id.pay_cost_time);
        }
    }
}
