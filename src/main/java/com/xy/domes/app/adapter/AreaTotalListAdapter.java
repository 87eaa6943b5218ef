/*
 * Renders area listings as RecyclerView rows with a cover image rounded at the top, the area
 * number, the minimum unit price, and unit and type labels chosen by area type. The list is given
 * in the constructor and read directly. The cover comes from the first entry of the area's picture
 * field, parsed into TagBean items.
 */
package com.xy.domes.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.xy.domes.app.R;
import com.xy.domes.app.bean.AreaTolatResultBean;
import com.xy.domes.app.bean.TagBean;
import com.xy.domes.app.utils.TxtTool;
import com.xy.domes.dtbase.utils.ShowImageUtils;
import com.xy.domes.dthttp.BaseUrl;

import java.util.List;

public class AreaTotalListAdapter extends RecyclerView.Adapter<AreaTotalListAdapter.AreaTolal_ViewHolder>{
    private Context context;
    private List<AreaTolatResultBean.DataBean> list;
    public AreaTotalListAdapter(Context context,List<AreaTolatResultBean.DataBean> list)
    {
        this.list = list;
        this.context = context;
    }
    @NonNull
    @Override
    public AreaTolal_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item_view = LayoutInflater.from(context).inflate(R.layout.area_total_item,parent,false);
        return new AreaTolal_ViewHolder(item_view);
    }

    @Override
    public void onBindViewHolder(@NonNull AreaTolal_ViewHolder holder, int position) {
        AreaTolatResultBean.DataBean areaTolatResultBean = list.get(position);
        String areaPic = areaTolatResultBean.getAreaPic();
        // Clears any pending or shown image on the recycled view first, so a row whose area has no
        // usable picture does not keep an earlier area's image.
        Glide.with(context).clear(holder.totalItemIv);
        if (!TextUtils.isEmpty(areaPic))
        {
            // TxtTool.GsonTypeOf parses the picture field into tags; only the first tag's name is
            // used, appended to the image base URL.
            List<TagBean> tagBeans = TxtTool.GsonTypeOf(areaPic);
            // An empty parse result leaves the cleared view blank instead of reading index 0.
            if (tagBeans.size() !=0)
            {
                ShowImageUtils.getInstance().TopCornerRoundImage2(context, BaseUrl.BASE_IMAGE+tagBeans.get(0).getName(),holder.totalItemIv);
            }
        }

        Integer areaType = areaTolatResultBean.getAreaType();
        holder.totalPrice.setText(areaTolatResultBean.getMinUnitPrice()+"");
        holder.totalRoomName.setText(areaTolatResultBean.getAreaNumber());
        // Area type 1 is labelled as an independent office priced per room per month; any other
        // value is labelled as a work area priced per workstation per month.
        holder.room_price_unit.setText(areaType==1?"元/间/月":"元/工位/月");
        holder.roomType.setText(areaType==1?"独立办公室":"工区");

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class AreaTolal_ViewHolder extends RecyclerView.ViewHolder{

        private ImageView totalItemIv;
        private TextView totalRoomName;
        private TextView totalPrice;
        private TextView roomType;
        private TextView room_price_unit;

        public AreaTolal_ViewHolder(@NonNull View itemView) {
            super(itemView);
            totalItemIv = itemView.findViewById(R.id.total_item_iv);
            totalRoomName = itemView.findViewById(R.id.total_room_name);
            totalPrice = itemView.findViewById(R.id.total_price);
            roomType = itemView.findViewById(R.id.room_type);
            room_price_unit = itemView.findViewById(R.id.room_price_unit);

        }
    }
}
