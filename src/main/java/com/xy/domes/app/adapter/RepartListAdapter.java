/*
 * Lists repair requests as cards showing building name, first image, remark, submit time, event
 * type, status and the latest log line, and opens the request's detail screen on tap. Data arrives
 * through setList after construction, and getList returns the same reference.
 */
package com.xy.domes.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.RepartListBeanResult;
import com.xy.domes.app.ui.report_repair.RepartDetailsActivity;
import com.xy.domes.app.utils.MeetUtils;
import com.xy.domes.app.utils.NativeJumpTo;
import com.xy.domes.dtbase.utils.ShowImageUtils;
import com.xy.domes.dtbase.utils.Utils;

import java.util.List;

public class RepartListAdapter extends RecyclerView.Adapter<RepartListAdapter.RepartListViewHolder> {

    private Context context;
    /**
     * Null until setList runs. getItemCount reads its size, so it must be set before the adapter
     * is attached.
     */
    private List<RepartListBeanResult.DataBean.ResultBean> list;

    public RepartListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the reference only. The caller must refresh the RecyclerView.
     */
    public void setList(List<RepartListBeanResult.DataBean.ResultBean> list) {
        this.list = list;
    }

    public List<RepartListBeanResult.DataBean.ResultBean> getList() {
        return list;
    }

    @NonNull
    @Override
    public RepartListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.repart_item, parent, false);
        return new RepartListViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RepartListViewHolder holder, int position) {
        RepartListBeanResult.DataBean.ResultBean repartBean = list.get(position);
        holder.orderMeetRoomName.setText(repartBean.getBuildingName());
        // The image field holds comma-separated URLs and only the first one is shown. For example,
        // "a.jpg,b.jpg" shows a.jpg, and a value with no comma is used whole. The field must be
        // non-null because split is called on it.
        String[] arry = repartBean.getImage().split(",");
        ShowImageUtils.getInstance().loadRoundRepartImage(context, arry[0], holder.orMeetRoomItemIv);
        holder.orderMeetRoomBuildName.setText(repartBean.getRemark());
        holder.orderMeetItemTime.setText(repartBean.getSubmitTime());
        holder.eventTypeTv.setText(repartBean.getDictName());
        Integer state = repartBean.getStatus();
        // The status text is computed once and used for both the state label and the summary line.
        String statu = MeetUtils.feedBackStatus(state);
        holder.orderMeetItemStates.setText(statu);
        // 【用户名】 日期 添加处理记录: 状态
        holder.repartRecordTv.setText("【" + repartBean.getLastLogUserName() + "】" + Utils.getDateTime(repartBean.getLastLogDate()) +"添加" + "处理记录: " + statu);
        // Shows the info text of the latest log entry under the summary.
        holder.userComfirmTv.setText(repartBean.getLastLogInfo());

        // 跳转处理
        holder.itemView.setOnClickListener(view->{
            // Passes the request id to the detail screen under the "id" key through NativeJumpTo.
            NativeJumpTo.JumpTo(context, RepartDetailsActivity.class, "id", repartBean.getId());
        });
    }

    class RepartListViewHolder extends RecyclerView.ViewHolder {

        private TextView orderMeetRoomName;
        private TextView orderMeetItemStates;
        private View view;
        private ImageView orMeetRoomItemIv;
        private TextView orderMeetRoomBuildName;
        private TextView orderMeetItemTime;
        private TextView eventTypeTv;
        private TextView repartRecordTv;
        private TextView userComfirmTv;

        public RepartListViewHolder(@NonNull View itemView) {
            super(itemView);
            orderMeetRoomName = itemView.findViewById(R.id.order_meet_room_name);
            orderMeetItemStates = itemView.findViewById(R.id.order_meet_item_states);
            view = itemView.findViewById(R.id.view);
            orMeetRoomItemIv = itemView.findViewById(R.id.or_meet_room_item_iv);
            orderMeetRoomBuildName = itemView.findViewById(R.id.order_meet_room_build_name);
            orderMeetItemTime = itemView.findViewById(R.id.order_meet_item_time);
            eventTypeTv = itemView.findViewById(R.id.event_type_tv);
            repartRecordTv = itemView.findViewById(R.id.repart_record_tv);
            userComfirmTv = itemView.findViewById(R.id.user_comfirm_tv);
        }
    }
}
