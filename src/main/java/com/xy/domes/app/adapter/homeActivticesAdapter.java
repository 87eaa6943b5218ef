/*
 * Shows home-page activity cards with an image, times, address, the avatars of enrolled members
 * and a sign-up button. The button's text, color and clickability come from the activity status
 * and the enrollment window. Status -1 and 0 go through setActivityStatus, which gives a grey,
 * disabled button. Status 1 compares the current time with the enrollment window when sign-up is
 * required, and statuses 2 and 3 set fixed labels. A sign-up click checks capacity and then
 * reports the activity id through CallBackActivityId; a tap on the card opens the detail screen.
 */
package com.xy.domes.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarevio.alwaysnbbusinessbase.utils.ToastUtil;
import com.xy.domes.app.R;
import com.xy.domes.app.bean.homeBean;
import com.xy.domes.app.ui.activity.activityDetails;
import com.xy.domes.app.utils.NativeJumpTo;
import com.xy.domes.dtbase.utils.ShowImageUtils;
import com.xy.domes.dtbase.utils.Utils;
import com.xy.domes.dtbase.widgets.PileLayout;
import com.xy.domes.dthttp.BaseUrl;

import java.util.Date;
import java.util.List;

/**
 * 首页活动展示
 */
public class homeActivticesAdapter extends RecyclerView.Adapter<homeActivticesAdapter.Home_Activices_ViewHolder> {
    private Context context;
    private List<homeBean.DataBean.ActivityBean> activitylist;

    public homeActivticesAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<homeBean.DataBean.ActivityBean> activitylist) {
        this.activitylist = activitylist;
    }

    @Override
    public homeActivticesAdapter.Home_Activices_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(context).inflate(R.layout.home_activtice_item,parent,false);
        return new Home_Activices_ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(homeActivticesAdapter.Home_Activices_ViewHolder holder, int position) {
        homeBean.DataBean.ActivityBean activityBean = activitylist.get(position);

        //顶部圆角图片
        String imageUrl = BaseUrl.BASE_IMAGE+activityBean.getImage();
        ShowImageUtils.getInstance().TopCornerRoundImage(context,imageUrl,holder.homeIvLargeActivces);
        holder.tvActivicesTitle.setText(activityBean.getName());
        // Both dates are formatted by Utils.getYearMonth2 and joined with a dash.
        holder.tvActivicesTime.setText("活动时间："+Utils.getYearMonth2(activityBean.getStartTime())
                +"—"+Utils.getYearMonth2(activityBean.getEndTime()));

        // The enrollment line is set only when both times are non-empty; otherwise this text view
        // is left untouched.
        if(!TextUtils.isEmpty(activityBean.getEnrollStartTime()) && !TextUtils.isEmpty(activityBean.getEnrollEndTime())){
            holder.tvSignUpTime.setText("报名时间："+Utils.getYearMonth2(activityBean.getEnrollStartTime())
                    +"—"+Utils.getYearMonth2(activityBean.getEnrollEndTime()));
        }
        // Captured for the click handler below; null means no member list came with the activity.
        List<String> activityEnrollMemberImgs = activityBean.getActivityEnrollMemberImgs();
        //活动限制的报名人数
        Integer maxNumber = activityBean.getMaxNumber();
        //用户是否需要报名
        Integer isSignup = activityBean.getIsSignup();
        holder.tvActivicesAdress.setText(activityBean.getAddress());
        //活动状态  -1删除 0 已取消 1未开始 2 进行中 3 已结束
        int activityStatus = activityBean.getStatus();
        //复用的条目: 先恢复按钮的显示, 不可点击
        holder.btnSignUp.setVisibility(View.VISIBLE);
        holder.btnSignUp.setClickable(false);

        // Any status not listed here leaves the button visible and not clickable, with no text or
        // background set in this bind.
        switch (activityStatus){
            case -1:
                setActivityStatus(holder,"已删除");
                break;
            case 0:
                setActivityStatus(holder,"已取消");
                break;
            case 1:
                //需要报名
                if(isSignup == 1){
                    Boolean isEnroll = activityBean.getIsEnroll();
                    Date enrollStartTime = Utils.getDate(activityBean.getEnrollStartTime());
                    Date enrollEndTime = Utils.getDate(activityBean.getEnrollEndTime());
                    long timeCurr = System.currentTimeMillis();
                    // Both ends of the window are exclusive: with enrollment from 9:00 to 18:00, a
                    // bind at exactly 9:00 falls into the "即将开始" branch. The check runs at bind
                    // time, not at tap time.
                    if(timeCurr > enrollStartTime.getTime() && timeCurr < enrollEndTime.getTime()){
                        if(isEnroll){
                            holder.btnSignUp.setBackgroundResource(R.drawable.home_btn_activices_item_bg);
                            holder.btnSignUp.setText("已报名");
                            holder.btnSignUp.setTextColor(context.getResources().getColor(R.color.white));
                            holder.joinActivicesHeader.setVisibility(View.VISIBLE);
                            holder.btnSignUp.setClickable(false);
                        }else {
                            holder.btnSignUp.setBackgroundResource(R.drawable.home_btn_activices_item_bg);
                            holder.btnSignUp.setText("立即报名");
                            holder.btnSignUp.setTextColor(context.getResources().getColor(R.color.white));
                            holder.joinActivicesHeader.setVisibility(View.VISIBLE);
                            // This is the only branch that makes the button clickable and installs
                            // a listener; setOnClickListener also marks the view clickable.
                            holder.btnSignUp.setClickable(true);
                            holder.btnSignUp.setOnClickListener(v -> {
                                // Capacity is checked only when both the avatar list and maxNumber
                                // exist. For example, with maxNumber 20, 20 avatars show the full
                                // toast while 19 let the id through. If either is null, the id
                                // goes straight to the callback.
                                if(activityEnrollMemberImgs != null && maxNumber != null){
                                    if(activityEnrollMemberImgs.size() >=maxNumber){
                                        ToastUtil.show(context,"报名人数已达上限不能继续报名！");
                                    }else {
                                        callBackActivityId.getActivityId(activityBean.getId());
                                    }
                                }else {
                                    callBackActivityId.getActivityId(activityBean.getId());
                                }
                            });
                        }
                    }else {
                        // Reached both before the window opens and after it closes; either way,
                        // the button reads as coming soon and cannot be tapped.
                        holder.btnSignUp.setBackgroundResource(R.drawable.home_btn_activices_item_bg);
                        holder.btnSignUp.setTextColor(context.getResources().getColor(R.color.white));
                        holder.btnSignUp.setText("即将开始");
                        holder.joinActivicesHeader.setVisibility(View.VISIBLE);
                        holder.btnSignUp.setClickable(false);
                    }
                }else if(isSignup == 0){
                    // INVISIBLE rather than GONE, so the button and the avatar pile keep their
                    // space and the card height does not change.
                    holder.btnSignUp.setVisibility(View.INVISIBLE);
                    holder.joinActivicesHeader.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                // In progress: the label is shown and the button stays unclickable because of the
                // reset before the switch.
                holder.btnSignUp.setBackgroundResource(R.drawable.home_btn_activices_item_bg);
                holder.btnSignUp.setText("正在进行");
                holder.joinActivicesHeader.setVisibility(View.VISIBLE);
                break;
            case 3:
                // Ended: grey background and grey text, with the avatar pile hidden.
                holder.btnSignUp.setBackgroundResource(R.drawable.home_btn_activitices_item_grey_bg);
                holder.btnSignUp.setText("已结束");
                holder.btnSignUp.setTextColor(context.getResources().getColor(R.color.color_A2A3A4));
                holder.joinActivicesHeader.setVisibility(View.INVISIBLE);
                break;
        }

        holder.itemView.setOnClickListener(v -> {
            NativeJumpTo.JumpTo(context, activityDetails.class,"activity_id",activityBean.getId());
        });

        // Avatars are passed to the PileLayout only when the list exists; the whole list goes to
        // addImageView in one call.
        if(activityBean.getActivityEnrollMemberImgs() != null){
            List<String> headerList = activityBean.getActivityEnrollMemberImgs();
            holder.joinActivicesHeader.addImageView(headerList);
        }
    }

    /**
     * 活动状态的显示
     */
    private void setActivityStatus(Home_Activices_ViewHolder holder,String title){
        holder.btnSignUp.setBackgroundResource(R.drawable.home_btn_activitices_item_grey_bg);
        holder.btnSignUp.setTextColor(context.getResources().getColor(R.color.color_A2A3A4));
        holder.btnSignUp.setText(title);
        holder.btnSignUp.setClickable(false);
        holder.joinActivicesHeader.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return activitylist.size();
    }

    /**
     * Holds the views for one card; pie_rl is looked up but not used in binding.
     */
    class Home_Activices_ViewHolder extends RecyclerView.ViewHolder{
        private ImageView homeIvLargeActivces;
        private TextView tvActivicesTitle,tvActivicesTime,tvSignUpTime,tvActivicesAdress;
        private PileLayout joinActivicesHeader;
        private Button btnSignUp;
        private LinearLayout pie_rl;
        public Home_Activices_ViewHolder(View itemView) {
            super(itemView);
            homeIvLargeActivces = itemView.findViewById(R.id.home_iv_large_activces);
            tvActivicesTitle = itemView.findViewById(R.id.tv_activices_title);
            tvActivicesTime = itemView.findViewById(R.id.tv_activices_time);
            tvSignUpTime = itemView.findViewById(R.id.tv_sign_up_time);
            tvActivicesAdress = itemView.findViewById(R.id.tv_activices_adress);
            joinActivicesHeader = itemView.findViewById(R.id.join_activices_header);
            btnSignUp = itemView.findViewById(R.id.btn_sign_up);
            pie_rl = itemView.findViewById(R.id.pie_rl);
        }
    }

    /**
     * Stays null until setCallBackActivityId is called; it is dereferenced when an open sign-up
     * button is tapped.
     */
    private CallBackActivityId callBackActivityId;
    public interface CallBackActivityId{
        public void getActivityId(int id);
    }
    public void setCallBackActivityId(CallBackActivityId callBackActivityId){
        this.callBackActivityId = callBackActivityId;
    }
}
