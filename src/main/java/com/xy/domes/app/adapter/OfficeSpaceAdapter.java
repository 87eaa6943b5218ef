/*
 * Binds a list of office space records into cards that show a rounded cover image, a bracketed
 * name, the address, parsed tag chips and a minimum monthly price, and opens the space's detail
 * screen on tap. The caller constructs the adapter with a Context and then supplies data through
 * setList. Holders are recycled, so each bind clears and rebuilds the tag container and sets the
 * price area's visibility again.
 */
package com.xy.domes.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.domes.app.R;
import com.xy.domes.app.bean.CitySpaceListBean;
import com.xy.domes.app.bean.TagBean;
import com.xy.domes.app.ui.office.OfficeSpaceDetailsActivity;
import com.xy.domes.app.utils.TxtTool;
import com.xy.domes.dtbase.utils.ShowImageUtils;

import java.lang.reflect.Type;
import java.util.List;

// 写字楼空间
public class OfficeSpaceAdapter extends RecyclerView.Adapter<OfficeSpaceAdapter.OfficeSpace_ViewHolder> {
    private Context context;
    /**
     * Null until setList runs. getItemCount reads its size, so it must be set before the adapter
     * is attached.
     */
    private List<CitySpaceListBean.DataBean> list;

    public OfficeSpaceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only swaps the reference, so the caller has to notify the RecyclerView before the change
     * shows.
     */
    public void setList(List<CitySpaceListBean.DataBean> list) {
        this.list = list;
    }

    @Override
    public OfficeSpace_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.office_space_item, parent, false);
        return new OfficeSpace_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OfficeSpace_ViewHolder holder, int position) {
        CitySpaceListBean.DataBean dataBean = list.get(position);
        List<CitySpaceListBean.DataBean.PicUrlsBean> picUrls = dataBean.getPicUrls();
        // Only the first picture is used, so every record needs at least one entry in picUrls.
        ShowImageUtils.getInstance().loadRoundImage(context, picUrls.get(0).getUrl(), holder.meetListIv);
        holder.spaceName.setText(" 【" + dataBean.getName() + "】");
        holder.spaceAdress.setText(dataBean.getAddr());
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<TagBean> type, which Gson needs
        // to build TagBean elements.
        Type type1 = new TypeToken<List<TagBean>>() {}.getType();// 解析标签
        // Clearing first stops a recycled card from keeping the previous record's tags. With an
        // empty tag string the container stays empty.
        holder.meetBottomContent.removeAllViews();
        if (!TextUtils.isEmpty(dataBean.getTag())) {
            List<TagBean> tags = gson.fromJson(dataBean.getTag(), type1);
            // 处理 TabContent
            TxtTool.setPlaceHolderTabContent(context, holder.meetBottomContent, tags);
        }
        // A price of 0 hides the price block but keeps its space in the layout. For example, 0
        // gives INVISIBLE and 35 gives VISIBLE.
        if(dataBean.getAreaMinUnitPrice()==0){
            holder.price_rl.setVisibility(View.INVISIBLE);
        }else{
            holder.price_rl.setVisibility(View.VISIBLE);
        }


        // The text is set even when the block is hidden, so "0" is written into the invisible
        // view.
        holder.spacePrice.setText(""+dataBean.getAreaMinUnitPrice());
        holder.spaceUnit.setText("元/月 起");


        // The record id is passed to the detail screen as the "room_id" extra.
        holder.itemView.setOnClickListener(view->{
            //空间详情
            context.startActivity(new Intent(context, OfficeSpaceDetailsActivity.class).putExtra("room_id", dataBean.getId()));
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class OfficeSpace_ViewHolder extends RecyclerView.ViewHolder {

        private ImageView meetListIv;
        private TextView spaceName;
        private TextView spaceAdress;
        private LinearLayout meetBottomContent;
        private TextView spaceUnit;
        private TextView spacePrice;
        private RelativeLayout price_rl;

        public OfficeSpace_ViewHolder(@NonNull View itemView) {
            super(itemView);
            meetListIv = itemView.findViewById(R.id.meet_list_iv);
            spaceName = itemView.findViewById(R.id.space_name);
            spaceAdress = itemView.findViewById(R.id.space_adress);
            meetBottomContent = itemView.findViewById(R.id.meet_bottom_content);
            spaceUnit = itemView.findViewById(R.id.space_unit);
            spacePrice = itemView.findViewById(R.id.space_price);
            price_rl=itemView.findViewById(R.id.price_rl);
        }

    }
}
