/*
 * Shows one order's details and lets the user pay for it or cancel it. The launching intent
 * supplies orderId and an "isbuilds" kind: 1 loads a meeting-room order, any other value loads a
 * place order. The kind also picks the cancel and pay endpoints and which rows are shown. Every
 * request reports back to onSuccess, which tells the replies apart by bean class: OrderDetailsBean
 * fills the screen, registerBean answers a cancel, and WetPayInfo answers a pay request. A
 * successful cancel posts a refresh-flagged EventMessage and closes the screen.
 */
package com.xy.domes.app.ui.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.EventMessage;
import com.xy.domes.app.bean.OrderDetailsBean;
import com.xy.domes.app.bean.WetPayInfo;
import com.xy.domes.app.bean.registerBean;
import com.xy.domes.app.pay.WXPayFor;
import com.xy.domes.app.ui.activity.login.LoginActivity;
import com.xy.domes.app.utils.MeetUtils;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.utils.ShowImageUtils;
import com.xy.domes.dtbase.utils.Utils;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.helper.StringUtil;

public class OrderDetailsActivity extends BaseActivity implements Server_Response.OnGetSeverLister, View.OnClickListener {

    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private RelativeLayout orderDetailsItemRl;
    private TextView orderMeetRoomName;
    private TextView orderMeetItemStates;
    private View view;
    private Button cancle_order_btn2;
    private ImageView orMeetRoomItemIv;
    private TextView orderMeetRoomBuildName;
    private TextView orderMeetItemTime;
    private LinearLayout join_rl;
    private TextView join_name;
    private TextView orderPayAmoutTv, meet_details_voucher_deduction;
    private TextView meetDetailsPayType;
    private TextView meetDetailsTimeDeduction;
    private TextView meetDetailsTotalAmount;
    private TextView meetDetailsOrderNum;
    private TextView meetDetailsPayTime;
    private TextView meetDetailsReservationPeople;
    private TextView meetDetailsReservationPeoplePhone;
    /**
     * Set by a successful details reply; cancelOrder reads the pay amount from it, so cancelling
     * needs the details to have loaded first.
     */
    private OrderDetailsBean.DataBean data;
    /**
     * Both extras default to 0 when absent, so a missing kind is treated as a place order.
     */
    private int orderId;
    private LinearLayout payMeetItemRl;
    private Button cancleOrderBtn;
    private Button payOrderBtn;
    /**
     * 1 for a meeting-room order, any other value for a place order.
     */
    private int type;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.order_details_activity;
    }

    @Override
    public void initViews() {
        orderId = getIntent().getIntExtra("orderId", 0);
        type = getIntent().getIntExtra("isbuilds", 0);

        rlTitleBar = (LinearLayout) findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        title = (TextView) findViewById(R.id.title);
        orderDetailsItemRl = (RelativeLayout) findViewById(R.id.order_details_item_rl);
        orderMeetRoomName = (TextView) findViewById(R.id.order_meet_room_name);

        orderMeetItemStates = (TextView) findViewById(R.id.order_meet_item_states);
        view = findViewById(R.id.view);
        cancle_order_btn2 = (Button) findViewById(R.id.cancle_order_btn2);
        orMeetRoomItemIv = (ImageView) findViewById(R.id.or_meet_room_item_iv);
        orderMeetRoomBuildName = (TextView) findViewById(R.id.order_meet_room_build_name);
        orderMeetItemTime = (TextView) findViewById(R.id.order_meet_item_time);
        orderPayAmoutTv = (TextView) findViewById(R.id.order_pay_amout_tv);
        meetDetailsPayType = (TextView) findViewById(R.id.meet_details_pay_type);
        meetDetailsTimeDeduction = (TextView) findViewById(R.id.meet_details_time_deduction);
        meetDetailsTotalAmount = (TextView) findViewById(R.id.meet_details_total_amount);
        meetDetailsOrderNum = (TextView) findViewById(R.id.meet_details_order_num);
        meetDetailsPayTime = (TextView) findViewById(R.id.meet_details_pay_time);
        meetDetailsReservationPeople = (TextView) findViewById(R.id.meet_details_reservation_people);
        meetDetailsReservationPeoplePhone = (TextView) findViewById(R.id.meet_details_reservation_people_phone);
        payMeetItemRl = (LinearLayout) findViewById(R.id.pay_meet_item_rl);
        cancleOrderBtn = (Button) findViewById(R.id.cancle_order_btn);
        payOrderBtn = (Button) findViewById(R.id.pay_order_btn);
        vouer_rl_layout = findViewById(R.id.vouer_rl_layout);
        join_rl = findViewById(R.id.join_rl);
        join_name = findViewById(R.id.join_name);
        meet_details_voucher_deduction = findViewById(R.id.meet_details_voucher_deduction);
        time_deduction_rl = findViewById(R.id.time_deduction_rl);
        title.setText("订单详情");
        setLiter();
        // The time-deduction row applies only to meeting-room orders.
        time_deduction_rl.setVisibility(type == 1 ? View.VISIBLE : View.GONE);

        if(type==1){
            getOrderDetails();
        }else{
            getPlcaeDetails();
        }



    }

    private void setLiter() {
        titleLeftImage.setOnClickListener(this);
        payOrderBtn.setOnClickListener(this);
        cancleOrderBtn.setOnClickListener(this);
        cancle_order_btn2.setOnClickListener(this);
    }

    private void getOrderDetails() {
        NetUtils.getOrderDeatils(orderId, new OrderDetailsBean(), this, this);
    }

    private void getPlcaeDetails() {
        NetUtils.getPlaceOrderDeatils(orderId, new OrderDetailsBean(), this, this);

    }

    @Override
    public void onSuccess(Object t) {
        if (t instanceof OrderDetailsBean) {
            OrderDetailsBean bean = (OrderDetailsBean) t;
            if (bean.getCode() == 1) {
                data = bean.getData();
                // Meeting-room orders show the room name, other kinds show the place name.
                orderMeetRoomName.setText(type==1?data.getRoomName():data.getPlaceName());
                meet_details_voucher_deduction.setText("-¥" + data.getUsageCouponAmount());
                orderMeetRoomBuildName.setText(data.getBuildingName());
                orderMeetItemStates.setText(MeetUtils.initStatus(this, data.getStatus(), orderMeetItemStates));
                // Only the first picture is shown; the picture list must not be null, since
                // isEmpty is called on it directly.
                if (!data.getPicList().isEmpty()) {
                    OrderDetailsBean.DataBean.PicListBean picListBean = data.getPicList().get(0);
                    ShowImageUtils.getInstance().loadRoundImage(this, picListBean.getFileName(), orMeetRoomItemIv);
                }
                // The time line is written only when date, start and end are all present;
                // otherwise the view keeps its layout text.
                if (!TextUtils.isEmpty(data.getReserveDate()) && !TextUtils.isEmpty(data.getStartTime()) && !TextUtils.isEmpty(data.getEndTime())) {
                    orderMeetItemTime.setText(Utils.getYearMonth(data.getReserveDate())
                            + " " + Utils.nowTime(data.getStartTime()) + "-"
                            + Utils.nowTime(data.getEndTime()) + "("
                            + Utils.getHours(data.getStartTime(), data.getEndTime())
                            + "小时)");
                }

                if(type==1){
                    join_rl.setVisibility(View.VISIBLE);
                    // Participant names are joined with " | ", so names A and B show as "A | B".
                    String join_data = StringUtil.join(data.getParticipantNames(), " | ");
                    join_name.setText(join_data);
                }

                orderPayAmoutTv.setText("总计：¥" + data.getPayAmount());
                meetDetailsPayType.setText(MeetUtils.payType(data.getPayWay()));

                meetDetailsTotalAmount.setText("  ¥" + data.getTotalAmount());
                meetDetailsOrderNum.setText(data.getOrderNo());
                meetDetailsPayTime.setText(data.getCreateTime());
                meetDetailsReservationPeople.setText("  " + data.getMemberName());
                meetDetailsReservationPeoplePhone.setText(data.getMobile());
                // For other kinds the deduction text is cleared, and its row was already hidden in
                // initViews.
                meetDetailsTimeDeduction.setText(type==1?getString(R.string.meeting_order_during_delete_str, data.getUsageDurationHour()):"");
                // The status decides the action row: 1 shows payMeetItemRl, 2 shows
                // cancle_order_btn2 and hides payMeetItemRl, and any other value hides both. The
                // Integer is unboxed in these comparisons, so a null status would throw
                // NullPointerException.
                Integer status = data.getStatus();
                //待支付
                if (status == 1) {
                    payMeetItemRl.setVisibility(View.VISIBLE);
                }
                //待使用
                else if (status == 2) {
                    cancle_order_btn2.setVisibility(View.VISIBLE);
                    payMeetItemRl.setVisibility(View.GONE);
                }
                //其他状态
                else {
                    cancle_order_btn2.setVisibility(View.GONE);
                    payMeetItemRl.setVisibility(View.GONE);
                }
            } else if (bean.getCode() == 1401) {
                SPUtils.clear(this);
                startActivity(LoginActivity.class);
            } else {
                tostShow(bean.getMessage());
            }

        } else if (t instanceof registerBean) {
            // Reply to a cancel request from cancelOrder.
            registerBean registerBean = (registerBean) t;
            if (registerBean.getCode() == 1) {
                tostShow(registerBean.getMessage());
                EventMessage eventMessage = new EventMessage();
                eventMessage.setRefreshHome(true);
                // The refresh message lets MyOrderActivity rebuild its order lists before this
                // screen closes.
                EventBus.getDefault().post(eventMessage);
                finish();
            } else if (registerBean.getCode() == 1401) {
                SPUtils.clear(this);
                startActivity(LoginActivity.class);
            } else {
                tostShow(registerBean.getMessage());
            }

        } else if (t instanceof WetPayInfo) {
            WetPayInfo wetPayInfo = (WetPayInfo) t;
            if (wetPayInfo.getCode() == 1) {
                WetPayInfo.DataBean data = wetPayInfo.getData();
                // Hands the server's payment parameters to WXPayFor to start the payment; this
                // screen stays open.
                WXPayFor.getInstance(this).bulidWXOrder(data);
            } else {
                tostShow(wetPayInfo.getMessage());
            }
        }


    }

    private LinearLayout vouer_rl_layout;
    private LinearLayout time_deduction_rl;

    /**
     * Sends the cancel to the endpoint for the order kind, with a value chosen from the pay
     * amount. BigDecimal.compareTo ignores scale, so an amount of 0.00 sends 2 and 0.01 sends 5.
     * data must already hold the loaded details.
     */
    private void cancleOrder() {
        if (type == 1) {
            //支付金额不为零时传5，否则传2
            NetUtils.meetCancleOrder(orderId, data.getPayAmount().compareTo(BigDecimal.ZERO) != 0 ? 5 : 2, new registerBean(), this, this);

        } else {
            //支付金额不为零时传5，否则传2
            NetUtils.placeCancleOrder(orderId, data.getPayAmount().compareTo(BigDecimal.ZERO) != 0 ? 5 : 2, new registerBean(), this, this);

        }

    }


    /**
     * When a refresh-flagged EventMessage arrives, this screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventMessage message) {
        if (message.isRefreshHome()) {
            finish();
        }


    }


    @Override
    public void onFaire(String msg) {
        tostShow(msg);
    }

    @Override
    public void onClick(View view) {
        if (view == titleLeftImage) {
            finish();
        } else if (view == cancle_order_btn2) {
            cancleOrder();
        } else if (view == cancleOrderBtn) {
            cancleOrder();
        } else if (view == payOrderBtn) {
            // Asks the server for payment parameters for this order kind; the WetPayInfo reply
            // continues in onSuccess.
            if(type==1){
                NetUtils.meetingorder(orderId, new WetPayInfo(), this, this);
            }else{
                NetUtils.placeOrder(orderId, new WetPayInfo(), this, this);
            }


        }

    }
}
