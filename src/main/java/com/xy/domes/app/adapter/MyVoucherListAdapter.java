/*
 * Lists vouchers in a RecyclerView with the amount, the usage limit, the name, the usage type, the
 * issuing company, the validity period and a collapsible text of applicable buildings. Each
 * voucher's status sets the amount colour and an optional badge icon. An expand flag stored on the
 * bean decides whether the building text shows in full or as one ellipsized line. Tapping the
 * check-all text flips that flag and rebinds only that row. Because the state lives in the data
 * and not the view, it survives scrolling and recycling.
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

import com.xy.domes.app.R;
import com.xy.domes.app.bean.MyVouchersListResultBean;
import com.xy.domes.app.utils.MeetUtils;
import com.xy.domes.dtbase.utils.Utils;

import java.util.List;

public class MyVoucherListAdapter extends RecyclerView.Adapter<MyVoucherListAdapter.MyVoucherListViewHolder> {
    private Context context;
    private List<MyVouchersListResultBean.DataBean> list;

    public MyVoucherListAdapter(Context context, List<MyVouchersListResultBean.DataBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyVoucherListAdapter.MyVoucherListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_voucher_item, parent, false);
        return new MyVoucherListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyVoucherListAdapter.MyVoucherListViewHolder holder, int position) {
        MyVouchersListResultBean.DataBean dataBean = list.get(position);
        holder.voucherName.setText(dataBean.getBatchName());
        // The toggle's selected state follows the same expand flag as the building text, so the
        // two stay in step.
        holder.checkAllTv.setSelected(dataBean.isExpand());
        // The use type is mapped to display text by MeetUtils.userType instead of being shown raw.
        holder.userStyleTv.setText(MeetUtils.userType(dataBean.getUseType()));
        // Status 0 and 1 give a red amount with no badge. Status 2 greys the amount with no badge.
        // Statuses 3 and 4 grey it and show the faile_icon or overdue_icon badge. Any other value
        // matches no case and leaves the colour and badge unchanged.
        switch (dataBean.getStatus()) {
            case 0:
            case 1:
                holder.voucherAmountNum.setTextColor(context.getResources().getColor(R.color.color_FF4444));
                // Each branch sets the badge visibility explicitly, because the holder may come
                // from a row that showed a badge.
                holder.type_icon.setVisibility(View.GONE);
                break;
            case 2:
                holder.voucherAmountNum.setTextColor(context.getResources().getColor(R.color.color_FFA1A1A1));
                holder.type_icon.setVisibility(View.GONE);
                break;
            case 3:
                holder.voucherAmountNum.setTextColor(context.getResources().getColor(R.color.color_FFA1A1A1));
                holder.type_icon.setVisibility(View.VISIBLE);
                holder.type_icon.setImageResource(R.drawable.faile_icon);
                break;
            case 4:
                holder.voucherAmountNum.setTextColor(context.getResources().getColor(R.color.color_FFA1A1A1));
                holder.type_icon.setVisibility(View.VISIBLE);
                holder.type_icon.setImageResource(R.drawable.overdue_icon);
                break;
        }
        holder.voucherCompanyName.setText(dataBean.getTenantName());
        // The validity start and end are both formatted by Utils.getDotDate and joined by a
        // hyphen.
        holder.voucherDouringTime.setText(Utils.getDotDate(dataBean.getValidStartTime()) + "-" + Utils.getDotDate((dataBean.getValidEndTime())));
        holder.voucherAmountNum.setText("¥" + dataBean.getCouponAmount());
        //0不限额使用   1满减使用
        Integer limitType = dataBean.getLimitType();
        // Any limitType other than 0 is treated as a spend threshold. For example, limitAmount 100
        // gives 满100元可用. Comparing the Integer with == 0 unboxes it.
        holder.userTimeType.setText(limitType == 0 ? "不限额使用" : "满" + dataBean.getLimitAmount() + "元可用");
        holder.userContentTv.setText(dataBean.getHasUseCouponForBuildNames());
        // Expanded rows allow Integer.MAX_VALUE lines, which removes the limit, while collapsed
        // rows get one line ending in an ellipsis. Both properties are set on every bind, so a
        // reused view never keeps another voucher's state.
        holder.userContentTv.setMaxLines(dataBean.isExpand() ? Integer.MAX_VALUE : 1);
        holder.userContentTv.setEllipsize(dataBean.isExpand() ? null : TextUtils.TruncateAt.END);
        // The bean is changed first. Then notifyItemChanged asks RecyclerView to rebind only this
        // slot, which runs the max-lines and ellipsize steps again with the flipped flag.
        holder.checkAllTv.setOnClickListener(view -> {
            dataBean.setExpand(!dataBean.isExpand());
            notifyItemChanged(position);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's views by id once per inflated row, including the badge image switched by
     * status.
     */
    class MyVoucherListViewHolder extends RecyclerView.ViewHolder {

        private TextView voucherAmountNum;
        private TextView userTimeType;
        private TextView voucherName;
        private TextView userStyleTv;
        private TextView voucherCompanyName;
        private TextView voucherDouringTime;
        private View viewLine;
        private TextView userContentTv;
        private TextView checkAllTv;
        private ImageView type_icon;

        public MyVoucherListViewHolder(@NonNull View itemView) {
            super(itemView);
            voucherAmountNum = itemView.findViewById(R.id.voucher_amount_num);
            userTimeType = itemView.findViewById(R.id.user_time_type);
            voucherName = itemView.findViewById(R.id.voucher_name);
            userStyleTv = itemView.findViewById(R.id.user_style_tv);
            voucherCompanyName = itemView.findViewById(R.id.voucher_company_name);
            voucherDouringTime = itemView.findViewById(R.id.voucher_douring_time);
            viewLine = itemView.findViewById(R.id.view_line);
            userContentTv = itemView.findViewById(R.id.user_content_tv);
            checkAllTv = itemView.findViewById(R.id.check_all_tv);
            type_icon = itemView.findViewById(R.id.type_icon);
        }
    }
}
