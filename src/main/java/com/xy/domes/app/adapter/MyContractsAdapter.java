/*
 * Lists the user's contracts in a RecyclerView, one my_contracts_item row per contract, with the
 * building name, a workstation count, a status label, a cover image and a start–end date range.
 * The workstation count comes from splitting the contract's first resource string on slashes. The
 * cover image is the first entry of the TagBean list that TxtTool.GsonTypeOf parses out of picUrl.
 * The list is fixed at construction, and tapping a row opens MyContractDetailsActivity with the
 * contract id and type.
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
import com.xy.domes.app.bean.MyContractBeanResult;
import com.xy.domes.app.bean.TagBean;
import com.xy.domes.app.ui.mine.MyContractDetailsActivity;
import com.xy.domes.app.utils.MeetUtils;
import com.xy.domes.app.utils.NativeJumpTo;
import com.xy.domes.app.utils.TxtTool;
import com.xy.domes.dtbase.utils.ShowImageUtils;
import com.xy.domes.dtbase.utils.Utils;

import java.util.List;

public class MyContractsAdapter extends RecyclerView.Adapter<MyContractsAdapter.MyContractsViewHolder> {
    private Context context;
    private List<MyContractBeanResult.DataBean> list;

    public MyContractsAdapter(Context context, List<MyContractBeanResult.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyContractsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_contracts_item, parent, false);
        return new MyContractsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyContractsAdapter.MyContractsViewHolder holder, int position) {
        MyContractBeanResult.DataBean dataBean = list.get(position);
        // Only the first resources entry is read. The list has to be non-empty, because get(0)
        // throws IndexOutOfBoundsException on an empty list.
        String resources = dataBean.getResources().get(0);
        // Each slash-separated piece counts as one workstation. For example, "A1/A2/A3" splits
        // into 3 pieces and the row reads 共3个工位. String.split drops trailing empty strings, so
        // "A1/A2/" gives 2, and an empty string gives 1.
        String [] resoucess = resources.split("/");
        holder.orderMeetRoomName.setText(dataBean.getBuildingName());
        holder.orderMeetRoomBuildName.setText("共" + resoucess.length + "个工位");
        // The status value becomes display text through MeetUtils.contractStatus, a separate
        // mapping from the one the bill list uses.
        holder.orderMeetItemStates.setText(MeetUtils.contractStatus(dataBean.getStatus()));
        String picUrl = dataBean.getPicUrl();
        // picUrl is parsed only when it is present, and an image is loaded only when the parsed
        // list has at least one entry. Otherwise the image view is left as it is.
        if (picUrl != null){
            List<TagBean> picUrlList = TxtTool.GsonTypeOf(dataBean.getPicUrl());
            if (picUrlList.size() != 0){
                ShowImageUtils.getInstance().loadRoundImage(context,picUrlList.get(0).getUrl(),holder.orMeetRoomItemIv);
            }
        }
        // Dates here go through Utils.getMillisDate, a different formatter from the getYearMonth2
        // used by the bill and activity rows.
        holder.orderMeetItemTime.setText(Utils.getMillisDate(dataBean.getStartDate()) + " — " + Utils.getMillisDate(dataBean.getEndDate()));
        // Passes the contract id under "id" and the contract type under "type", the same key names
        // the bill list uses for its detail screen.
        holder.itemView.setOnClickListener(view -> {
            //跳转详情页
            NativeJumpTo.JumpTo(context,MyContractDetailsActivity.class,"id",dataBean.getContractId(),"type",dataBean.getContractType());
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's views by id once per inflated row, including the image view used for the
     * cover picture.
     */
    class MyContractsViewHolder extends RecyclerView.ViewHolder {

        private TextView orderMeetRoomName;
        private TextView orderMeetItemStates;
        private View view;
        private ImageView orMeetRoomItemIv;
        private TextView orderMeetRoomBuildName;
        private TextView orderMeetItemTime;

        public MyContractsViewHolder(@NonNull View itemView) {
            super(itemView);
            orderMeetRoomName = itemView.findViewById(R.id.order_meet_room_name);
            orderMeetItemStates = itemView.findViewById(R.id.order_meet_item_states);
            view = itemView.findViewById(R.id.view);
            orMeetRoomItemIv = itemView.findViewById(R.id.or_meet_room_item_iv);
            orderMeetRoomBuildName = itemView.findViewById(R.id.order_meet_room_build_name);
            orderMeetItemTime = itemView.findViewById(R.id.order_meet_item_time);
        }
    }
}
