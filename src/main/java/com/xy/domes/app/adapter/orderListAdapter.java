/*
 * Binds a list of order records to RecyclerView rows, each showing the first picture, a name, the
 * building, a status label, a time range and the paid amount. The int type given at construction
 * picks which name is shown. It is also passed, with the order id, to the pay and cancel callbacks
 * and to the details screen. setList only stores the list reference and triggers no refresh, so
 * the caller must notify the adapter after changing it. setCallBakCancleOrder must run before a
 * row's button can be tapped.
 */
package com.xy.domes.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.orderListBean;
import com.xy.domes.app.ui.order.OrderDetailsActivity;
import com.xy.domes.app.utils.MeetUtils;
import com.xy.domes.dtbase.utils.ShowImageUtils;
import com.xy.domes.dtbase.utils.Utils;

import java.util.List;

public class orderListAdapter extends RecyclerView.Adapter<orderListAdapter.order_List_ViewHolder> {
    private Context context;
    private List<orderListBean.DataBean.ResultBean> list;
    /**
     * Selects the row title: 1 shows the room name, and any other value shows the place name. The
     * value is forwarded unchanged to both callbacks and as the "isbuilds" extra.
     */
    private int type;

    public orderListAdapter(Context context,int type) {
        this.context = context;
        this.type=type;
    }
    public void setList(List<orderListBean.DataBean.ResultBean> list){
        this.list=list;
    }
    public List<orderListBean.DataBean.ResultBean> getList(){
        return list;
    }
    
    @NonNull
    @Override
    public order_List_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_list_item, parent, false);
        return new order_List_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull order_List_ViewHolder holder, int position) {
        // position comes from RecyclerView and lies in 0..getItemCount()-1, so it indexes the same
        // list that getItemCount measures.
        orderListBean.DataBean.ResultBean dataBean = list.get(position);
        List<orderListBean.DataBean.ResultBean.PicListBean> picList = dataBean.getPicList();
        // Only the first picture is loaded, as a rounded image. With an empty list, no load is
        // started for this row.
        if (!picList.isEmpty()) {
            ShowImageUtils.getInstance().loadRoundImage(context,picList.get(0).getFileName(),holder.orMeetRoomItemIv);
        }
        holder.orderMeetRoomName.setText(type==1?dataBean.getRoomName():dataBean.getPlaceName());
        holder.orderMeetRoomBuildName.setText(dataBean.getBuildingName());
        // The status TextView is handed to the helper as well as receiving the label the helper
        // returns.
        String states =
                MeetUtils.initStatus(context, dataBean.getStatus(), holder.orderMeetItemStates);
        holder.orderMeetItemStates.setText(states);
        Integer status = dataBean.getStatus();
        // Status 1 shows the pay area, and every other status hides it. Both branches are needed
        // because a recycled holder may still have the other visibility from its previous row.
        if (status==1){
            holder.payMeetItemRl.setVisibility(View.VISIBLE);
        }else {
            holder.payMeetItemRl.setVisibility(View.GONE);
        }
        // The time line is filled only when date, start and end are all non-empty. It reads date,
        // a space, start "-" end, then the hour count in parentheses with the hours unit.
        // Otherwise the view keeps its earlier text.
        if (!TextUtils.isEmpty(dataBean.getReserveDate())&& !TextUtils.isEmpty(dataBean.getStartTime()) && !TextUtils.isEmpty(dataBean.getEndTime())){
            holder.orderMeetItemTime.setText(Utils.getYearMonth(dataBean.getReserveDate())+" "+Utils.nowTime(dataBean.getStartTime())+"-"+Utils.nowTime(dataBean.getEndTime())+"("+Utils.getHours(dataBean.getStartTime(),dataBean.getEndTime())+"小时)");
        }
        holder.orderPayAmoutTv.setText("¥"+dataBean.getPayAmount());
        // Listeners are rebuilt on every bind and capture this row's dataBean, so a recycled
        // holder always acts on the order it currently shows.
        holder.payOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lister.toPayLister(dataBean.getId(),type);
            }
        });
        holder.cancleOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lister.CallBackLister(dataBean.getId(), type);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order details screen with the order id under "orderId" and the adapter
                // type under "isbuilds".
                Intent intent = new Intent();
                intent.putExtra("orderId",dataBean.getId());
                intent.putExtra("isbuilds",type);
                intent.setClass(context, OrderDetailsActivity.class);
                context.startActivity(intent);
            }
        });
    }
    /**
     * Single receiver for both button callbacks, set through setCallBakCancleOrder. One adapter
     * notifies only one listener.
     */
    private CancleOrderCallBackLister lister;
    public void setCallBakCancleOrder(CancleOrderCallBackLister lister){
        this.lister = lister;
    }
    /**
     * CallBackLister fires from the cancel button and toPayLister from the pay button, each with
     * the row's order id and the adapter's type.
     */
    public interface CancleOrderCallBackLister{
        public void CallBackLister(int orderId, int type);
        public void toPayLister(int orderId, int type);
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so setList must have run before the RecyclerView asks for a
        // count.
        return list.size();
    }

    /**
     * Looks up every child view once per inflated row, so binds only assign text, images and
     * listeners.
     */
    class order_List_ViewHolder extends RecyclerView.ViewHolder {

        private TextView orderMeetRoomName;
        private TextView orderMeetItemStates;
        private View view;
        private ImageView orMeetRoomItemIv;
        private TextView orderMeetRoomBuildName;
        private TextView orderMeetItemTime;
        private TextView orderPayAmoutTv;
        private RelativeLayout payMeetItemRl;
        private Button cancleOrderBtn;
        private Button payOrderBtn;

        public order_List_ViewHolder(@NonNull View itemView) {
            super(itemView);
            orderMeetRoomName = (TextView) itemView.findViewById(R.id.order_meet_room_name);
            orderMeetItemStates = (TextView) itemView.findViewById(R.id.order_meet_item_states);
            view = itemView.findViewById(R.id.view);
            orMeetRoomItemIv = (ImageView) itemView.findViewById(R.id.or_meet_room_item_iv);
            orderMeetRoomBuildName = (TextView) itemView.findViewById(R.id.order_meet_room_build_name);
            orderMeetItemTime = (TextView) itemView.findViewById(R.id.order_meet_item_time);
            orderPayAmoutTv = (TextView) itemView.findViewById(R.id.order_pay_amout_tv);
            payMeetItemRl=(RelativeLayout)itemView.findViewById(R.id.pay_meet_item_rl);
            cancleOrderBtn=(Button)itemView.findViewById(R.id.cancle_order_btn);
            payOrderBtn=(Button)itemView.findViewById(R.id.pay_order_btn);
        }
    }
}
