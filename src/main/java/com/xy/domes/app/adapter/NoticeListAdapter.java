/*
 * Shows a notice list that mixes header rows and notice rows in one RecyclerView. getItemViewType
 * maps each entry's isHeader flag to ONEHEADER or TWOITEM. onCreateViewHolder inflates header_item
 * or noticelist_log_item for that type, and onBindViewHolder fills only notice rows, picking them
 * out by holder class. Notice rows show the publish time, the title, a summary with &nbsp;
 * removed, the publisher name and the park name stored in SPUtils. Tapping one opens
 * NoticeDetailsActivity with its notice id.
 */
package com.xy.domes.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.NoticeListResultBean;
import com.xy.domes.app.ui.activity.NoticeDetailsActivity;
import com.xy.domes.app.utils.NativeJumpTo;
import com.xy.domes.dtbase.utils.Utils;
import com.xy.domes.dthttp.utils.SPUtils;

import java.util.List;

public class NoticeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<NoticeListResultBean.DataBean.ResultBean> list;

    public NoticeListAdapter(Context context, List<NoticeListResultBean.DataBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * View type codes returned by getItemViewType. Only ONEHEADER is checked explicitly, and every
     * other value is treated as a notice row.
     */
    public static final int TWOITEM = 2;//第二个布局
    public static final int ONEHEADER = 1;//第一个布局

    @Override
    public int getItemViewType(int position) {
        // The header flag lives on the data bean, so a header entry takes a real position in the
        // list and counts in getItemCount.
        if (list.get(position).isHeader()) {
            return ONEHEADER;
        } else {
            return TWOITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHodler = null;
        // Any viewType other than ONEHEADER gets the notice layout, so viewHodler is always
        // assigned before it is returned.
        if (viewType == ONEHEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.header_item, parent, false);
            viewHodler = new HeaderViewHolder(view);
        } else { //第二个布局
            View view = LayoutInflater.from(context).inflate(R.layout.noticelist_log_item, parent, false);
            viewHodler = new RepartDetailsViewHolder(view);
        }
        return viewHodler;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NoticeListResultBean.DataBean.ResultBean resultBean = list.get(position);
        // Dispatching on the holder class means header rows have no data bound to them at all.
        if (holder instanceof RepartDetailsViewHolder) {
            RepartDetailsViewHolder repartDetailsViewHolder = (RepartDetailsViewHolder) holder;
            // The publish time is formatted with Utils.getMillisDate2.
            repartDetailsViewHolder.repartTime.setText(Utils.getMillisDate2(resultBean.getPubTime()));
            repartDetailsViewHolder.repartItemReordTv.setText(resultBean.getTitle());
            // Only the literal &nbsp; text is removed, and any other markup is shown as it is.
            // getTakeaway must not return null, because replace is called on its result.
            repartDetailsViewHolder.repartItemUserComfirmTv.setText(resultBean.getTakeaway().replace("&nbsp;",""));
            repartDetailsViewHolder.pubName.setText(resultBean.getPubName());
            // The park name is read from SPUtils under "buildParkName" and not from the notice, so
            // every notice row shows the same address line.
            String parkName = (String) SPUtils.get(context,"buildParkName","");
            repartDetailsViewHolder.pubAddress.setText(parkName);
            // Passes the notice id under "id" to NoticeDetailsActivity. The listener is set on
            // every bind, so a recycled row opens its current notice.
            holder.itemView.setOnClickListener(view ->
                    NativeJumpTo.JumpTo(context, NoticeDetailsActivity.class, "id", resultBean.getNoticeId()));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the five text views of a notice row, which onBindViewHolder fills.
     */
    class RepartDetailsViewHolder extends RecyclerView.ViewHolder {

        private TextView repartTime;
        private TextView repartItemReordTv;
        private TextView repartItemUserComfirmTv;
        private TextView pubAddress;
        private TextView pubName;

        public RepartDetailsViewHolder(@NonNull View itemView) {
            super(itemView);
            repartTime = itemView.findViewById(R.id.repart_time);
            repartItemReordTv = itemView.findViewById(R.id.repart_item_reord_tv);
            repartItemUserComfirmTv = itemView.findViewById(R.id.repart_item_user_comfirm_tv);
            pubAddress  = itemView.findViewById(R.id.pub_address);
            pubName  = itemView.findViewById(R.id.pub_name);
        }
    }

    /**
     * Holds no view references, because onBindViewHolder never writes to header rows.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
