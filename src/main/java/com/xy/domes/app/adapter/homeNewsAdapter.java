/*
 * Shows home-page news items with a title, rounded image, publisher name and publish time. Tapping
 * an item opens the news detail screen with the item id under "news_id". setList keeps the
 * caller's reference and does not notify, so the caller refreshes the adapter after setting it.
 * getItemCount reads the list directly, so it must be set before layout.
 */
package com.xy.domes.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.homeBean;
import com.xy.domes.app.ui.activity.newsDetailsActivity;
import com.xy.domes.app.utils.NativeJumpTo;
import com.xy.domes.dtbase.utils.ShowImageUtils;

import java.util.List;

/**
 * 首页资讯数据展示
 */
public class homeNewsAdapter extends RecyclerView.Adapter<homeNewsAdapter.homeNews_ViewHolder> {
    private Context context;
    private List<homeBean.DataBean.NewsBean> newsBeanArrayList;

    public homeNewsAdapter(Context context) {
        this.context = context;
    }
    public void setList(List<homeBean.DataBean.NewsBean> newsBeanArrayList) {
        this.newsBeanArrayList = newsBeanArrayList;
    }

    @Override
    public homeNewsAdapter.homeNews_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(context).inflate(R.layout.home_news_item,parent,false);
        return new homeNews_ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(homeNewsAdapter.homeNews_ViewHolder holder, int position) {
        homeBean.DataBean.NewsBean newsBean = newsBeanArrayList.get(position);
        holder.homeNewItemTitle.setText(newsBean.getTitle());
        String image = newsBean.getImage();
        // The image string is passed to loadRoundImage as the bean returns it, with no base URL
        // added here.
        ShowImageUtils.getInstance().loadRoundImage(context,image,holder.homeNewItemIv);
        holder.homeNewCommpanyNameTv.setText(newsBean.getPubName());
        // The publish time is shown exactly as received, with no date formatting applied.
        holder.homeNewTimeTv.setText(newsBean.getPubTime());

        // The listener is set on every bind, so a recycled row opens the news item currently bound
        // to it.
        holder.itemView.setOnClickListener(v ->{
            NativeJumpTo.JumpTo(context, newsDetailsActivity.class,"news_id",newsBean.getId());
        });
    }

    @Override
    public int getItemCount() {
        return newsBeanArrayList.size();
    }

    /**
     * Caches the image and the three text views for one news row so that binds reuse them.
     */
    class homeNews_ViewHolder extends RecyclerView.ViewHolder{
        private ImageView homeNewItemIv;
        private TextView homeNewItemTitle,homeNewCommpanyNameTv,homeNewTimeTv;
        public homeNews_ViewHolder(View itemView) {
            super(itemView);
            homeNewItemIv = itemView.findViewById(R.id.home_new_item_iv);
            homeNewItemTitle = itemView.findViewById(R.id.home_new_item_title);
            homeNewCommpanyNameTv = itemView.findViewById(R.id.home_new_commpany_name_tv);
            homeNewTimeTv = itemView.findViewById(R.id.home_new_time_tv);
        }
    }
}
