/*
 * Lists feedback or service records, and the constructor's type decides which fields fill the two
 * title lines and which detail screen a tap opens. Type 1 uses the submitter's mobile and the
 * remark and opens FeedBackDetailsActivity. Any other type uses the remark and the dictionary name
 * and opens EnterPriseServiceDetailsActivity. Each row also shows the first image, the submit
 * time, the building, a status label from MeetUtils, and a summary of the latest handling log. The
 * list is supplied and exposed through setList and getList and is read directly when binding.
 */
package com.xy.domes.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.RepartListBeanResult;
import com.xy.domes.app.ui.feedback.FeedBackDetailsActivity;
import com.xy.domes.app.ui.mine.EnterPriseServiceDetailsActivity;
import com.xy.domes.app.utils.MeetUtils;
import com.xy.domes.dtbase.utils.ShowImageUtils;
import com.xy.domes.dtbase.utils.Utils;

import java.util.List;

public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.FeedBack_ViewHolder>{
    private int type;
    private Context context;
    private List<RepartListBeanResult.DataBean.ResultBean> list;
    public FeedBackListAdapter(Context context,int type)
    {
        this.context = context;
        this.type = type;
    }

    public void setList(List<RepartListBeanResult.DataBean.ResultBean> list)
    {
        this.list = list;
    }

    /**
     * Returns the adapter's own list reference, so a caller that appends to it changes what the
     * adapter shows once the caller notifies it.
     */
    public List<RepartListBeanResult.DataBean.ResultBean> getList()
    {
        return list;
    }

    @NonNull
    @Override
    public FeedBack_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item_view = LayoutInflater.from(context).inflate(R.layout.feedback_item,parent,false);
        return new FeedBack_ViewHolder(item_view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedBack_ViewHolder holder, int position) {
        RepartListBeanResult.DataBean.ResultBean item = list.get(position);
        holder.orderMeetRoomName.setText(type==1?item.getSubmitMobile():item.getRemark());
        holder.orderMeetRoomBuildName.setText(type ==1?item.getRemark():item.getDictName());
        // A null image field becomes an empty string, and splitting an empty string still yields
        // one element, so index 0 always exists. For "a.jpg,b.jpg" only a.jpg is loaded.
        String imageStr = item.getImage() == null ? "" : item.getImage();
        String [] imageArray =imageStr.split(",");
        ShowImageUtils.getInstance().loadRoundImageFeedBack(context,imageArray[0],holder.orMeetRoomItemIv);
        holder.orderMeetItemTime.setText(item.getSubmitTime());
        holder.feed_back_adress.setText(item.getBuildingName());
        // The status label is computed once and reused in both the status view and the log
        // summary.
        String states = MeetUtils.feedBackStatus(item.getStatus());
        holder.orderMeetItemStates.setText(states);
        // The summary reads as the last log user's name in brackets, then the log date formatted
        // by Utils.getDateTime, then a fixed phrase, then the status label.
        holder.repartRecordTv.setText("【"+item.getLastLogUserName()+"】"+ Utils.getDateTime(item.getLastLogDate())+"添加处理记录: "+states);
        holder.userComfirmTv.setText(item.getLastLogInfo());

        holder.itemView.setOnClickListener(view -> {

            Intent intent = new Intent();
            intent.putExtra("id",item.getId());
            // The same id extra goes to whichever detail screen the type selects.
            intent.setClass(context,type==1?FeedBackDetailsActivity.class:EnterPriseServiceDetailsActivity.class);
            context.startActivity(intent);
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

   class FeedBack_ViewHolder extends RecyclerView.ViewHolder{

       private TextView orderMeetRoomName;
       private TextView orderMeetItemStates;
       private View view;
       private ImageView orMeetRoomItemIv;
       private TextView orderMeetRoomBuildName;
       private TextView orderMeetItemTime;
       private TextView repartRecordTv;
       private TextView userComfirmTv;
       private TextView feed_back_adress;

       public FeedBack_ViewHolder(@NonNull View itemView) {
           super(itemView);

           orderMeetRoomName = itemView.findViewById(R.id.order_meet_room_name);
           orderMeetItemStates = itemView.findViewById(R.id.order_meet_item_states);
           view = itemView.findViewById(R.id.view);
           orMeetRoomItemIv = itemView.findViewById(R.id.or_meet_room_item_iv);
           orderMeetRoomBuildName = itemView.findViewById(R.id.order_meet_room_build_name);
           orderMeetItemTime = itemView.findViewById(R.id.order_meet_item_time);
           repartRecordTv = itemView.findViewById(R.id.repart_record_tv);
           userComfirmTv = itemView.findViewById(R.id.user_comfirm_tv);
           feed_back_adress = itemView.findViewById(R.id.feed_back_adress);
       }
   }
}
