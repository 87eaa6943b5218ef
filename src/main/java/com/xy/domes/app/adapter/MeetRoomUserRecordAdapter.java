/*
 * Shows meeting-room usage records, one row per record, with room name, hours used, member name
 * and creation time. The list is supplied through setList, which does not notify, and getList
 * returns that same object.
 */
package com.xy.domes.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.MeetRoomRecordBean;

import java.util.List;

public class MeetRoomUserRecordAdapter extends RecyclerView.Adapter<MeetRoomUserRecordAdapter.MeetRoomUserViewHolder> {
    private Context context;
    private List<MeetRoomRecordBean.DataBean.ResultBean> list;

    public MeetRoomUserRecordAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<MeetRoomRecordBean.DataBean.ResultBean> list) {
        this.list = list;
    }

    public List<MeetRoomRecordBean.DataBean.ResultBean> getList() {
        return list;
    }

    @Override
    public MeetRoomUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.meet_room_user_item, parent, false);
        return new MeetRoomUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MeetRoomUserViewHolder holder, int position) {
        MeetRoomRecordBean.DataBean.ResultBean resultBean = list.get(position);
        holder.meetRoomName.setText(resultBean.getMeetingRoomName());
        // Hours show as a negative amount with the 小时 suffix, so 2 becomes "-2小时".
        holder.userTime.setText("-" + resultBean.getUsageDurationHour()+"小时");
        holder.userName.setText(resultBean.getMemberName());
        holder.userTimeStart.setText(resultBean.getCreateTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MeetRoomUserViewHolder extends RecyclerView.ViewHolder {
        private TextView meetRoomName, userTime, userName, userTimeStart;
        public MeetRoomUserViewHolder(View view) {
            super(view);
            meetRoomName = (TextView) view.findViewById(R.id.meetRoomName);
            userTime = (TextView) view.findViewById(R.id.user_time);
            userName = (TextView) view.findViewById(R.id.user_name);
            userTimeStart = (TextView) view.findViewById(R.id.user_time_start);
        }
    }
}
