/*
 * Shows a repair request's log entries. Entries flagged as headers get a header layout and all
 * others get a log row with time, info and a one-line summary. getItemViewType maps each entry to
 * one of two view types, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills only log rows, choosing by holder class.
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
import com.xy.domes.app.bean.RepartDettailsResultBean;
import com.xy.domes.app.utils.MeetUtils;
import com.xy.domes.dtbase.utils.Utils;

import java.util.List;

public class RepartDetailsLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RepartDettailsResultBean.DataBean.LogsBean> list;
    private Context context;
    /**
     * View type returned for entries whose isHeader is true. TWOITEM covers every other entry.
     */
    public static final int ONEHEADER = 1;
    public static final int TWOITEM = 2;

    public RepartDetailsLogAdapter(Context context, List<RepartDettailsResultBean.DataBean.LogsBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        if (list.get(position).isHeader()) {
            return ONEHEADER;
        } else {
            return TWOITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every viewType other than ONEHEADER, including TWOITEM, gets a log row holder, so the
        // returned holder is never null.
        RecyclerView.ViewHolder recyclerHolder = null;
        if (viewType == ONEHEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.header_item, parent, false);
            recyclerHolder = new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.repart_log_item, parent, false);
            recyclerHolder = new RepartDetailsViewHolder(view);
        }

        return recyclerHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RepartDettailsResultBean.DataBean.LogsBean repartLogBean = list.get(position);
        // The holder class follows from getItemViewType. An entry flagged as a header always
        // arrives with a HeaderViewHolder and gets no data bound.
        if (holder instanceof RepartDetailsViewHolder) {
            // The status is turned into text by MeetUtils.feedBackStatus for the summary line.
            Integer processStatus = repartLogBean.getProcessStatus();
            RepartDetailsViewHolder repartDetailsViewHolder = (RepartDetailsViewHolder)holder;

            // The same optTime is shown raw here and is shown again, formatted by
            // Utils.getDateTime, in the summary line.
            repartDetailsViewHolder.repartTime.setText(repartLogBean.getOptTime());
            repartDetailsViewHolder.repartItemUserComfirmTv.setText(repartLogBean.getOptInfo());
            // 【用户名】 日期 添加处理记录: 状态
            repartDetailsViewHolder.repartItemReordTv.setText("【" + repartLogBean.getUserName() + "】" + Utils.getDateTime(repartLogBean.getOptTime()) +"添加" + "处理记录: " + MeetUtils.feedBackStatus(processStatus));
        } else if (holder instanceof HeaderViewHolder) {

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // 第 2
    class RepartDetailsViewHolder extends RecyclerView.ViewHolder {

        private TextView repartTime;
        private TextView repartItemReordTv;
        private TextView repartItemUserComfirmTv;

        public RepartDetailsViewHolder(@NonNull View itemView) {
            super(itemView);
            repartTime = itemView.findViewById(R.id.repart_time);
            repartItemReordTv = itemView.findViewById(R.id.repart_item_reord_tv);
            repartItemUserComfirmTv = itemView.findViewById(R.id.repart_item_user_comfirm_tv);
        }
    }

    /**
     * Holds no view references, since header entries bind no data.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
