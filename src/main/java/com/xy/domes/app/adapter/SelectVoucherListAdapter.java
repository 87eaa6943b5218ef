/*
 * Shows a list of vouchers as selectable cards. The selection and expand state live on each data
 * item, not in the views, so the state survives view recycling. Tapping a card toggles that item's
 * select flag, and tapping the expand text toggles its expand flag; each tap rebinds only that
 * row. A caller later reads the outcome through getListIds and totalVoucherAmount, which both scan
 * the whole list for items whose select flag is set.
 */
package com.xy.domes.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.MyVouchersListResultBean;
import com.xy.domes.app.utils.MeetUtils;
import com.xy.domes.dtbase.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SelectVoucherListAdapter extends RecyclerView.Adapter<SelectVoucherListAdapter.SelectVoucherViewHolder> {

    private Context context;
    private List<MyVouchersListResultBean.DataBean> list;

    public SelectVoucherListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference without copying and does not notify, so the caller
     * refreshes the adapter after replacing it. getItemCount reads this list directly, so it has
     * to be set before the RecyclerView asks for a count.
     */
    public void setList(List<MyVouchersListResultBean.DataBean> list) {
        this.list = list;
    }

    @Override
    public SelectVoucherListAdapter.SelectVoucherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(context).inflate(R.layout.select_voucher_item,parent,false);
        return new SelectVoucherViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SelectVoucherListAdapter.SelectVoucherViewHolder holder, int position) {
        MyVouchersListResultBean.DataBean dataBean = list.get(position);
        holder.voucherName.setText(dataBean.getBatchName());
        // The expand flag drives both the selected look of the toggle text and, further down,
        // whether the usage text shows every line or a single ellipsized line.
        holder.checkAllTv.setSelected(dataBean.isExpand());
        holder.checkBtn.setChecked(dataBean.isCheckSelect());

        String useType = dataBean.getUseType();
        holder.userStyleTv.setText(MeetUtils.userType(useType));

        holder.voucherCompanyName.setText(dataBean.getTenantName());

        // The validity period is the start and end dates, each formatted by Utils.getDotDate and
        // joined by a hyphen.
        holder.voucherDouringTime.setText(Utils.getDotDate(dataBean.getValidStartTime())+"-"+
                Utils.getDotDate(dataBean.getValidEndTime()));

        holder.voucherAmountNum.setText("¥"+dataBean.getCouponAmount());

        // 0: no minimum amount, otherwise usable from limitAmount on
        Integer limitType = dataBean.getLimitType();
        // Any nonzero limitType takes the second branch: for example, a limitAmount of 50 gives
        // "满50元可用".
        holder.userTimeType.setText(limitType == 0 ? "不限额使用" : "满"+dataBean.getLimitAmount()+"元可用");

        holder.userContentTv.setText(dataBean.getHasUseCouponForBuildNames());

        // Both the line cap and the ellipsis are set on every bind because row views are reused.
        // An expanded row removes both, and a collapsed row cuts the text to one line ending in an
        // ellipsis.
        holder.userContentTv.setMaxLines(dataBean.isExpand() ? Integer.MAX_VALUE : 1);

        holder.userContentTv.setEllipsize(dataBean.isExpand() ? null :TextUtils.TruncateAt.END);

        // The toggle is written to the bean first and then the row is rebound, so the view always
        // reflects the bean rather than holding its own state; the position used is the one
        // captured at bind time.
        holder.checkAllTv.setOnClickListener(v -> {
            dataBean.setExpand(!dataBean.isExpand());
            notifyItemChanged(position);
        });

        holder.cleck_select_rl.setOnClickListener(v -> {
            dataBean.setCheckSelect(!dataBean.isCheckSelect());
            notifyItemChanged(position);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Collects the ids of the selected items in list order, and returns an empty list when nothing
     * is selected.
     */
    public List<Integer> getListIds(){
        List<Integer> listIds = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MyVouchersListResultBean.DataBean dataBean = list.get(i);
            boolean checkSelect = dataBean.isCheckSelect();
            if(checkSelect){
                listIds.add(dataBean.getId());
            }
        }
        return listIds;
    }
    /**
     * Adds up couponAmount over the selected items: for example, selected vouchers of 10 and 25
     * give 35.0. With nothing selected it returns 0.0.
     */
    public Double totalVoucherAmount(){
        Double couponAmount = 0.0;
        for (int i = 0; i < list.size(); i++) {
            MyVouchersListResultBean.DataBean dataBean = list.get(i);
            boolean checkSelect = dataBean.isCheckSelect();
            if(checkSelect){
                couponAmount += dataBean.getCouponAmount();
            }
        }
        return couponAmount;
    }



    /**
     * Looks up every child view once when the holder is created, so binding does not repeat
     * findViewById calls.
     */
    class SelectVoucherViewHolder extends RecyclerView.ViewHolder{
        private CheckBox checkBtn;
        private TextView voucherAmountNum,userTimeType,voucherName,userStyleTv,voucherCompanyName,voucherDouringTime;
        private View viewLine;
        private TextView userContentTv,checkAllTv;
        private LinearLayout cleck_select_rl;
        public SelectVoucherViewHolder(View itemView) {
            super(itemView);
            checkBtn = itemView.findViewById(R.id.check_btn);
            voucherAmountNum = itemView.findViewById(R.id.voucher_amount_num);
            userTimeType = itemView.findViewById(R.id.user_time_type);
            voucherName = itemView.findViewById(R.id.voucher_name);
            userStyleTv = itemView.findViewById(R.id.user_style_tv);
            voucherCompanyName = itemView.findViewById(R.id.voucher_company_name);
            voucherDouringTime = itemView.findViewById(R.id.voucher_douring_time);
            viewLine = itemView.findViewById(R.id.view_line);
            userContentTv = itemView.findViewById(R.id.user_content_tv);
            checkAllTv = itemView.findViewById(R.id.check_all_tv);
            cleck_select_rl = itemView.findViewById(R.id.cleck_select_rl);

        }
    }
}
