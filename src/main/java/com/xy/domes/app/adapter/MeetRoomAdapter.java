/*
 * Lists meeting rooms with a rounded photo, name, unit price and equipment tags, and opens
 * MeetRoomDetailsActivity with the room id when a row is tapped. setList stores both the rows and
 * a type flag. In onBindViewHolder, that flag picks one of two price layouts and decides whether
 * the building name is shown. setList does not notify, so the caller refreshes the view after
 * changing data.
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

import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.MeetListRoomBean;
import com.xy.domes.app.ui.office.MeetRoomDetailsActivity;
import com.xy.domes.app.utils.MeetUtils;
import com.xy.domes.app.utils.TxtTool;
import com.xy.domes.dtbase.utils.ShowImageUtils;

import java.util.List;

public class MeetRoomAdapter extends RecyclerView.Adapter<MeetRoomAdapter.MeetRoomViewHolder> {
    private Context context;
    private List<MeetListRoomBean.DataBean.ResultBean> list;

    /**
     * Layout switch set by setList: 1 shows the first price pair and hides the building name,
     * while any other value shows the second pair and the name.
     */
    private int type;

    public MeetRoomAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<MeetListRoomBean.DataBean.ResultBean> list, int type) {
        this.list = list;
        this.type = type;
    }

    @Override
    public MeetRoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.meet_list_item, parent, false);
        return new MeetRoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MeetRoomViewHolder holder, int position) {
        MeetListRoomBean.DataBean.ResultBean resultBean = list.get(position);
        MeetListRoomBean.DataBean.ResultBean.PicsBean pics = resultBean.getPics();

        List<String> equipmentStrList = resultBean.getEquipmentStrList();

        // Every row must have a non-null pics object, since its file name is read directly.
        ShowImageUtils.getInstance().loadRoundImage(context, pics.getFileName(), holder.meetListIv);

        holder.room_name.setText(resultBean.getName());

        String meetTimeType = MeetUtils.meetStatusTimeType(resultBean.getPriceUnit());

        // Each of these five views gets its visibility set on every bind, so recycled holders
        // never keep the previous layout.
        holder.meetPriceUnit.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        holder.meetListPrice.setVisibility(type == 1 ? View.VISIBLE : View.GONE);

        holder.meetListPrice2.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        holder.meetPriceUnit2.setVisibility(type == 1 ? View.GONE : View.VISIBLE);

        holder.meet_build_adress.setVisibility(type == 1 ? View.GONE : View.VISIBLE);

        holder.meet_build_adress.setText(resultBean.getBuildingName());
        // Both price pairs are filled whichever one is visible; "%.2f" turns 12.5 into "12.50" in
        // the default locale.
        holder.meetListPrice.setText(String.format("%.2f", resultBean.getUnitPrice()));
        // The unit text starts with "/元/" followed by the time unit derived from the room's price
        // unit.
        holder.meetPriceUnit.setText("/元/" + meetTimeType);

        holder.meetListPrice2.setText(String.format("%.2f", resultBean.getUnitPrice()));
        holder.meetPriceUnit2.setText("/元/" + meetTimeType);

        // Clears the tags a recycled holder already has, so the equipment list is not appended
        // twice.
        holder.meetBottomContent.removeAllViews();
        TxtTool.setMeetRoomTabContent(context, holder.meetBottomContent, equipmentStrList);
        // The room id is sent as the "room_id" extra.
        holder.itemView.setOnClickListener((view) -> context.startActivity(new Intent(context, MeetRoomDetailsActivity.class).putExtra("room_id", resultBean.getId())));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MeetRoomViewHolder extends RecyclerView.ViewHolder {
        private ImageView meetListIv;
        private TextView meetListPrice;
        private TextView meetPriceUnit;
        private LinearLayout meetBottomContent;
        private TextView room_name;
        private TextView meetListPrice2, meetPriceUnit2, meet_build_adress;

        public MeetRoomViewHolder(View view) {
            super(view);
            meetListIv = (ImageView) view.findViewById(R.id.meet_list_iv);
            meetListPrice = (TextView) view.findViewById(R.id.meet_list_price);
            meetPriceUnit = (TextView) view.findViewById(R.id.meet_price_unit);
            meetBottomContent = (LinearLayout) view.findViewById(R.id.meet_bottom_content);
            room_name = (TextView) view.findViewById(R.id.room_name);

            meetListPrice2 = (TextView) view.findViewById(R.id.meet_list_price2);
            meetPriceUnit2 = (TextView) view.findViewById(R.id.meet_price_unit2);
            meet_build_adress = (TextView) view.findViewById(R.id.meet_build_adress);
        }
    }
}
