/*
 * Binds a list of bookable place entries into RecyclerView rows. Each row shows a rounded picture,
 * the name, the building, the unit price with its time unit, and a row of labels. Tapping a row
 * opens PlaceActicityDetails for that entry's id. The list arrives through setList and is read
 * directly by getItemCount and onBindViewHolder, so it must be set before the adapter is attached.
 * setList does not notify the adapter, so a caller that replaces the list must trigger a refresh
 * itself.
 */
package com.xy.domes.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.SpaceListBean;
import com.xy.domes.app.ui.office.PlaceActicityDetails;
import com.xy.domes.app.utils.MeetUtils;
import com.xy.domes.app.utils.TxtTool;
import com.xy.domes.dtbase.utils.ShowImageUtils;

import java.util.List;

public class ActivityPlaceAdapter extends RecyclerView.Adapter<ActivityPlaceAdapter.Activity_Place_ViewHolder>{
    private Context context;
    private List<SpaceListBean.DataBean.ResultBean> list;
    public ActivityPlaceAdapter(Context context) {
        this.context = context;
    }
    public void setList(List<SpaceListBean.DataBean.ResultBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public Activity_Place_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item_view= LayoutInflater.from(context).inflate(R.layout.activity_place_item,parent,false);
        return new Activity_Place_ViewHolder(item_view);
    }

    @Override
    public void onBindViewHolder(@NonNull Activity_Place_ViewHolder holder, int position) {
        SpaceListBean.DataBean.ResultBean dataListBean = list.get(position);
        List<String> labelList = dataListBean.getActivityTypeName();
        SpaceListBean.DataBean.ResultBean.PicsBean pics = dataListBean.getPics();
        ShowImageUtils.getInstance().loadRoundImage(context,pics.getFileName(),holder.meetListIv);
        holder.roomName.setText(dataListBean.getName());
        holder.spaceAdress.setText(dataListBean.getBuildingName());
        // Turns the entry's price-unit code into the time-unit text that follows the 元/ prefix set
        // below.
        String meetTimeType= MeetUtils.meetStatusTimeType(dataListBean.getPriceUnit());
        // Uses two fixed decimals, so a unit price of 88.5 shows as 88.50; the number follows the
        // device's default locale.
        holder.meetListPrice.setText(String.format("%.2f",dataListBean.getUnitPrice()));
        holder.meetPriceUnit.setText("元/"+meetTimeType);
        // Holders are recycled, so the label container is emptied before TxtTool fills it with
        // this entry's labels; without this, labels from an earlier bound entry would stay in the
        // row.
        holder.meetBottomContent.removeAllViews();
        TxtTool.setPlaceTabContent(context,holder.meetBottomContent,labelList);
        // Each bind replaces the listener, so the room_id extra always belongs to the entry the
        // row currently shows.
        holder.itemView.setOnClickListener(view -> {
            context.startActivity(new Intent(context, PlaceActicityDetails.class).putExtra("room_id", dataListBean.getId()));
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding does not repeat
     * findViewById.
     */
    class Activity_Place_ViewHolder extends RecyclerView.ViewHolder{
        private ImageView meetListIv;
        private TextView roomName;
        private TextView spaceAdress;
        private TextView meetListPrice;
        private TextView meetPriceUnit;
        private LinearLayout meetBottomContent;

        public Activity_Place_ViewHolder(@NonNull View itemView) {
            super(itemView);
            meetListIv = itemView.findViewById(R.id.meet_list_iv);
            roomName = itemView.findViewById(R.id.room_name);
            spaceAdress = itemView.findViewById(R.id.space_adress);
            meetListPrice = itemView.findViewById(R.id.meet_list_price);
            meetPriceUnit = itemView.findViewById(R.id.meet_price_unit);
            meetBottomContent = itemView.findViewById(R.id.meet_bottom_content);
        }
    }
}
