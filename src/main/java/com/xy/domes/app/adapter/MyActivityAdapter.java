/*
 * Shows a list of activity entries in a RecyclerView, one my_activity_item row per entry, each
 * with a rounded image, the activity name, a start–end date range and a sign-in code line. The
 * list is handed in through setMyActivityList after construction. RecyclerView then calls
 * onCreateViewHolder to inflate rows and onBindViewHolder to fill each row from the entry at the
 * same position. Tapping a row opens activityDetails, passing the entry's activity id under the
 * key "activity_id".
 */
package com.xy.domes.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.MyActivityResultBean;
import com.xy.domes.app.ui.activity.activityDetails;
import com.xy.domes.app.utils.NativeJumpTo;
import com.xy.domes.dtbase.utils.ShowImageUtils;
import com.xy.domes.dtbase.utils.Utils;

import java.util.List;

public class MyActivityAdapter extends RecyclerView.Adapter<MyActivityAdapter.MyActivityViewHolder> {
    private Context context;

    /**
     * Null until setMyActivityList is called. It has to be set before RecyclerView asks
     * getItemCount, which calls size() on it.
     */
    private List<MyActivityResultBean.DataBean.ResultBean> list;

    public MyActivityAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only the reference is replaced and no notify call is made, so a caller who swaps lists on an
     * attached adapter has to notify it separately.
     */
    public void setMyActivityList(List<MyActivityResultBean.DataBean.ResultBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public MyActivityAdapter.MyActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView, not the inflater, adds the row to the
        // parent, while the parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.my_activity_item, parent, false);
        return new MyActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyActivityAdapter.MyActivityViewHolder holder, int position) {
        MyActivityResultBean.DataBean.ResultBean resultBean = list.get(position);
        ShowImageUtils.getInstance().loadRoundImageAdapter(context, resultBean.getImage(), holder.homeNewItemIv);
        holder.homeNewItemTitle.setText(resultBean.getActivityName());
        // Both timestamps go through Utils.getYearMonth2 and are joined by an em dash with no
        // spaces around it.
        holder.homeNewTimeTv.setText(Utils.getYearMonth2(resultBean.getStartTime()) + "—" + Utils.getYearMonth2(resultBean.getEndTime()));
        // The raw sign code follows the 签到码： prefix through string concatenation, so a null code
        // would show as the text "null".
        holder.homeNewCommpanyNameTv.setText("签到码：" + resultBean.getSignCode());
        // The listener captures this bind's resultBean. A recycled row is re-wired on every bind,
        // so it always opens its current entry.
        holder.itemView.setOnClickListener(view ->
                NativeJumpTo.JumpTo(context, activityDetails.class, "activity_id", resultBean.getActivityId()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not search the view
     * tree each time.
     */
    class MyActivityViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemRootRl;
        private ImageView homeNewItemIv;
        private TextView homeNewItemTitle;
        private TextView homeNewTimeTv;
        private TextView homeNewCommpanyNameTv;

        public MyActivityViewHolder(@NonNull View itemView) {
            super(itemView);
            itemRootRl = itemView.findViewById(R.id.item_root_rl);
            homeNewItemIv = itemView.findViewById(R.id.home_new_item_iv);
            homeNewItemTitle = itemView.findViewById(R.id.home_new_item_title);
            homeNewTimeTv = itemView.findViewById(R.id.home_new_time_tv);
            homeNewCommpanyNameTv = itemView.findViewById(R.id.home_new_commpany_name_tv);
        }
    }
}
