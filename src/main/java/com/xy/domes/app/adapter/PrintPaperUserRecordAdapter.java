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
    private List<PrintGrantRecordBean.DataBean.ResultBean> list2;

    private List<CouponRecordListResultBean.DataBean.PageBean.ResultBean> list3;

    private Context context;
    private String type; // user, grant, otherwise coupon records

    public PrintPaperUserRecordAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    public void setList(List<PaperRecordBean.DataBean.ResultBean> list) {
        this.list = list;
    }
    public List<PaperRecordBean.DataBean.ResultBean> getList() {
        return list;
    }

    public void setList2(List<PrintGrantRecordBean.DataBean.ResultBean> list) {
        this.list2 = list;
    }

    public List<PrintGrantRecordBean.DataBean.ResultBean> getList2() {
        return list2;
    }

    public void setList3(List<CouponRecordListResultBean.DataBean.PageBean.ResultBean> list) {
        this.list3 = list;
    }

    public List<CouponRecordListResultBean.DataBean.PageBean.ResultBean> getList3() {
        return list3;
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
            holder.userTime.setText("-"+papertying+printTyping + resultBean.getIncreasePaperNum()+"张");
            holder.userName.setText(resultBean.getMemberName());
            holder.userTimeStart.setText(resultBean.getCreateTime());

        } else if(type.equals("grant")) { // 发放记录
            PrintGrantRecordBean.DataBean.ResultBean resultBean = list2.get(position);
            Integer operType  = resultBean.getOperType();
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
            holder.userTime.setText("+"+papertying+printTyping + resultBean.getOrigPaperNum()+"张");
            holder.userName.setText(resultBean.getCreateByName());
            holder.userTimeStart.setText(resultBean.getCreateTime());
        } else {
            CouponRecordListResultBean.DataBean.PageBean.ResultBean dataBean = list3.get(position);
            holder.meetRoomName.setText(dataBean.getOrderResourceName());
            holder.userTime.setTextColor(context.getResources().getColor(R.color.color_343434));
            holder.userTime.setText("-" + dataBean.getUsedAmount() + "(元)");
            holder.userName.setText(dataBean.getMemberName());
            holder.userTimeStart.setText(dataBean.getUsedTime());
        }
    }

    @Override
    public int getItemCount() {
        if (type.equals("user")) {
            return list.size();
        } else if (type.equals("grant")) {
            return list2.size();
        } else {
            return list3.size();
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
