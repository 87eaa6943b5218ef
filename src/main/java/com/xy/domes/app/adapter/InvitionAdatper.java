/*
 * Binds invitation records (building, visitor name, phone, time and status) to rows. Tapping a row
 * opens InvitationDetailsActivity with the record id. Only status 1 reveals the row holding the
 * sign code. The list stays null until setList is called, and setList does not notify, so the
 * caller must set data before the view lays out and refresh it afterwards.
 */
package com.xy.domes.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.InvitionListResult;
import com.xy.domes.app.ui.invitation.InvitationDetailsActivity;
import com.xy.domes.app.utils.MeetUtils;
import com.xy.domes.app.utils.NativeJumpTo;

import java.util.List;

public class InvitionAdatper extends RecyclerView.Adapter<InvitionAdatper.InvitionViewHolder> {
    private Context context;
    private List<InvitionListResult.DataBean.ResultBean> list;

    public InvitionAdatper(Context context) {
        this.context = context;
    }

    /**
     * Stores the reference as-is, so getList returns that same object and callers can append to it
     * before notifying.
     */
    public void setList(List<InvitionListResult.DataBean.ResultBean> list) {
        this.list = list;
    }

    public List<InvitionListResult.DataBean.ResultBean> getList() {
        return list;
    }

    @Override
    public InvitionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.invition_item, parent, false);
        return new InvitionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InvitionViewHolder holder, int position) {
        InvitionListResult.DataBean.ResultBean resultBean = list.get(position);
        holder.orderMeetRoomName.setText(resultBean.getBuildingName());
        holder.name.setText(resultBean.getVisitorName());
        holder.phone.setText(resultBean.getVisitorMobile());
        holder.time.setText(resultBean.getVistorTime());
        Integer status = resultBean.getStatus();
        // The status view itself is also passed to the helper, along with the status, when the
        // label text is worked out.
        holder.orderMeetItemStates.setText(MeetUtils.invitationStatus(context, status, holder.orderMeetItemStates));
        holder.itemView.setOnClickListener((view) -> {
            // The record id is passed as an int extra under the key "id".
            NativeJumpTo.JumpTo(context, InvitationDetailsActivity.class, "id", resultBean.getId().intValue());
        });
        // Both branches set visibility, because a recycled holder may still show the code row from
        // an earlier status-1 record.
        if (status == 1) {
            holder.rl4.setVisibility(View.VISIBLE);
            holder.invocationCodeTv.setText(resultBean.getSignCode());
        } else {
            holder.rl4.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class InvitionViewHolder extends RecyclerView.ViewHolder {
        private TextView orderMeetRoomName, orderMeetItemStates, name, phone, time;
        private LinearLayout rl4;
        private TextView invocationCodeTv;
        private View view;
        private LinearLayout rl1, rl2;

        public InvitionViewHolder(View view) {
            super(view);
            orderMeetRoomName = view.findViewById(R.id.order_meet_room_name);
            orderMeetItemStates = view.findViewById(R.id.order_meet_item_states);
            this.view = view.findViewById(R.id.view);
            rl1 = view.findViewById(R.id.rl1);
            name = view.findViewById(R.id.name);
            rl2 = view.findViewById(R.id.rl2);
            phone = view.findViewById(R.id.phone);
            time = view.findViewById(R.id.time);
            rl4 = view.findViewById(R.id.rl4);
            invocationCodeTv = view.findViewById(R.id.invocation_code_tv);
        }
    }
}
