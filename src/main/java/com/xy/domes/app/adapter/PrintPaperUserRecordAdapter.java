/*
 * Shows one of three record kinds in the same row layout, chosen by the type string given to the
 * constructor. "user" shows paper usage records, "grant" shows paper grant records, and any other
 * value shows coupon usage records. Each kind has its own list with a setter and a getter.
 * onBindViewHolder and getItemCount pick the list with the same type test, so only the list that
 * matches the type needs to be set, and it must be set before the adapter is attached.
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
import com.xy.domes.app.bean.CouponRecordListResultBean;
import com.xy.domes.app.bean.PaperRecordBean;
import com.xy.domes.app.bean.PrintGrantRecordBean;
import com.xy.domes.app.utils.MeetUtils;

import java.util.List;

// 打印余额使用记录
public class PrintPaperUserRecordAdapter extends RecyclerView.Adapter<PrintPaperUserRecordAdapter.PrintPaperUserRecordViewHolder> {

    private List<PaperRecordBean.DataBean.ResultBean> list;
    private List<PrintGrantRecordBean.DataBean.ResultBean> grantList;

    private List<CouponRecordListResultBean.DataBean.PageBean.ResultBean> couponList;

    private Context context;
    /**
     * Compared with equals, so it must be non-null. It never changes after construction, so every
     * holder goes through the same bind branch.
     */
    private String type; // user, grant, otherwise coupon records

    public PrintPaperUserRecordAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Only stores the reference. Notifying the RecyclerView is left to the caller.
     */
    public void setList(List<PaperRecordBean.DataBean.ResultBean> list) {
        this.list = list;
    }
    public List<PaperRecordBean.DataBean.ResultBean> getList() {
        return list;
    }

    public void setGrantList(List<PrintGrantRecordBean.DataBean.ResultBean> list) {
        this.grantList = list;
    }

    public List<PrintGrantRecordBean.DataBean.ResultBean> getGrantList() {
        return grantList;
    }

    public void setCouponList(List<CouponRecordListResultBean.DataBean.PageBean.ResultBean> list) {
        this.couponList = list;
    }

    public List<CouponRecordListResultBean.DataBean.PageBean.ResultBean> getCouponList() {
        return couponList;
    }

    @NonNull
    @Override
    public PrintPaperUserRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.print_user_record_item, parent, false);
        return new PrintPaperUserRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PrintPaperUserRecordViewHolder holder, int position) {
        if (type.equals("user")) {// 使用记录
            PaperRecordBean.DataBean.ResultBean resultBean = list.get(position);
            holder.meetRoomName.setText(resultBean.getPrinterName());
            Integer pagePaper = resultBean.getPaperType();
            Integer pagePrint = resultBean.getPrintType();
            String papertying = "A3";
            String printTyping = "彩色";
            // Comparing the Integer with 1 unboxes it, so each record needs a non-null paper type
            // and print type. Paper type 1 gives A3 and any other value gives A4.
            if(pagePaper==1){
                papertying = "A3";
            }else{
                papertying = "A4";
            }
            // Print type 1 picks the colour label and any other value picks the black-and-white
            // label.
            if(pagePrint==1){
                printTyping = "彩色";
            }else{
                printTyping = "黑白";
            }
            // Usage is shown as a deduction. For example, paper 1, print 2 and increasePaperNum 5
            // give "-A3", then the black-and-white label, then "5" and the sheet suffix.
            holder.userTime.setText("-"+papertying+printTyping + resultBean.getIncreasePaperNum()+"张");
            holder.userName.setText(resultBean.getMemberName());
            holder.userTimeStart.setText(resultBean.getCreateTime());

        } else if(type.equals("grant")) { // 发放记录
            PrintGrantRecordBean.DataBean.ResultBean resultBean = grantList.get(position);
            Integer operType  = resultBean.getOperType();
            // The operation type is turned into the row title by MeetUtils.PaperGrantRecord.
            holder.meetRoomName.setText(MeetUtils.PaperGrantRecord(operType));
            Integer pagePaper = resultBean.getPaperType();
            Integer pagePrint = resultBean.getPrintType();
            String papertying = "A3";
            String printTyping = "彩色";
            if(pagePaper==1){
                papertying = "A3";
            }else{
                papertying = "A4";
            }
            if(pagePrint==1){
                printTyping = "彩色";
            }else{
                printTyping = "黑白";
            }
            // Grants are shown as an addition, with a leading "+", and use origPaperNum instead of
            // increasePaperNum.
            holder.userTime.setText("+"+papertying+printTyping + resultBean.getOrigPaperNum()+"张");
            holder.userName.setText(resultBean.getCreateByName());
            holder.userTimeStart.setText(resultBean.getCreateTime());
        } else {
            CouponRecordListResultBean.DataBean.PageBean.ResultBean dataBean = couponList.get(position);
            holder.meetRoomName.setText(dataBean.getOrderResourceName());
            // Only the coupon branch sets a text colour. Because the type is fixed per adapter,
            // holders of the other kinds never pass through here.
            holder.userTime.setTextColor(context.getResources().getColor(R.color.color_343434));
            // For example, a used amount of 12.5 shows "-12.5" followed by the bracketed currency
            // unit.
            holder.userTime.setText("-" + dataBean.getUsedAmount() + "(元)");
            holder.userName.setText(dataBean.getMemberName());
            holder.userTimeStart.setText(dataBean.getUsedTime());
        }
    }

    @Override
    public int getItemCount() {
        // Uses the same type test as onBindViewHolder, so the count always matches the list being
        // bound.
        if (type.equals("user")) {
            return list.size();
        } else if (type.equals("grant")) {
            return grantList.size();
        } else {
            return couponList.size();
        }
    }

    class PrintPaperUserRecordViewHolder extends RecyclerView.ViewHolder {

        private TextView meetRoomName;
        private TextView userTime;
        private TextView userName;
        private TextView userTimeStart;

        public PrintPaperUserRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            meetRoomName = itemView.findViewById(R.id.meetRoomName);
            userTime = itemView.findViewById(R.id.user_time);
            userName = itemView.findViewById(R.id.user_name);
            userTimeStart = itemView.findViewById(R.id.user_time_start);
        }
    }
}
