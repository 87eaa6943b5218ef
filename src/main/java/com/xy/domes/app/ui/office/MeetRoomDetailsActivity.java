/*
 * Shows one meeting room's details for a chosen date and books it. Details are fetched by room id
 * and date, and the reply fills the header, banner, equipment tags and a half-hour slot picker.
 * The picker's selection sets the start and end slots held in meetingRoomReserveVo. Each new
 * selection or voucher result reruns the price: slot count times unit price, less any remaining
 * free hours, then less any voucher total. Paying first creates an order, then, when a non-zero
 * amount is due, fetches payment data and hands it to WXPayFor; every network reply arrives in
 * onSuccess and is routed by its type. Attendee and voucher choices come back from other screens
 * through EventBus.
 */
package com.xy.domes.app.ui.office;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xy.domes.app.R;
import com.xy.domes.app.bean.AddPeopleListResult;
import com.xy.domes.app.bean.CreateRoomOrderBean;
import com.xy.domes.app.bean.EventMessage;
import com.xy.domes.app.bean.MeetRoomDetailsBean;
import com.xy.domes.app.bean.MeetingRoomReserveVo;
import com.xy.domes.app.bean.SelectPeopleBean;
import com.xy.domes.app.bean.SelectVoucherDataBean;
import com.xy.domes.app.bean.WetPayInfo;
import com.xy.domes.app.pay.WXPayFor;
import com.xy.domes.app.ui.activity.login.LoginActivity;
import com.xy.domes.app.ui.mine.AgreementActivity;
import com.xy.domes.app.ui.vouchers.SelectUserVoucherListActivity;
import com.xy.domes.app.utils.HtmlFormat;
import com.xy.domes.app.utils.MeetUtils;
import com.xy.domes.app.utils.TxtTool;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.utils.ShowImageUtils;
import com.xy.domes.dtbase.utils.Utils;
import com.xy.domes.dtbase.widgets.PileLayout;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;
import com.xy.domes.dttimepicker.UWTimePicker;
import com.xy.domes.dttimepicker.model.UWTimePickerVo;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.helper.StringUtil;

/**
 * Acts as its own click, network-reply, date-picker and pull-to-refresh listener, so all callbacks
 * share the fields below.
 */
public class MeetRoomDetailsActivity extends BaseActivity implements View.OnClickListener, Server_Response.OnGetSeverLister, Utils.TimerPickerCallBack, OnRefreshListener {
    private ImageView iv_back_finish;
    private TextView meetRoomDetailsName;
    private TextView meetRoomDetailsAdress;
    private TextView meetRoomOpenTime;
    private TextView meetRoomDetailsUnit;
    private TextView meetRoomPrice;
    private LinearLayout meetRoomDeatilsContent;
    private RelativeLayout meetRoomSelectDateRl;
    private TextView meetRoomDetailsSleectDateTv;
    private TextView meetRoomDetailsDuringTimeTv;
    private UWTimePicker meetDeatilsTimePicker;
    private CheckBox meetDetailsChebox;
    private TextView payAmountTv;
    private Button meetRoomPayBtn;
    private TextView dt_server_agreement;
    /**
     * Booking date sent with every details and order request; it starts as today and changes only
     * through onTimeSelect.
     */
    private String current = Utils.getCurrentDate();
    private MeetRoomDetailsBean.DataBean data;
    private Banner meetRoomDetailsIv;
    private MeetingRoomReserveVo meetingRoomReserveVo;
    private int roomId;
    private boolean isSelectTime;
    private ImageView add_people_iv;
    /**
     * Remaining free time in hours, copied from the room data on each price update.
     */
    private double surplusDurationHour;
    /**
     * Free hours to deduct, worked out only when the order is created.
     */
    private float time_deduction;
    /**
     * Amount the price display works from. It starts as slots times unit price, and updateTime
     * lowers it to the uncovered part when free time only partly covers the selection.
     */
    private BigDecimal pay_amount;
    /**
     * Number of half-hour slots selected (end minus start); 0 means nothing is selected, which
     * blocks opening the voucher list.
     */
    private int countTimes;
    private SmartRefreshLayout refresh;
    private RelativeLayout meetRoomVoucher_rl;
    private TextView voucher_amount_num;
    private ImageView use_free_is_user_iv;
    private TextView time_deduction_amount;
    private TextView voucher_deduction_amount;
    /**
     * Ids of the vouchers chosen on the voucher screen; they are sent with the order and passed
     * back to that screen so earlier choices can be shown.
     */
    private List<Integer> couponIds = new ArrayList<>();
    /**
     * Sum of the chosen vouchers; 0 means no voucher, and priceData then leaves the display
     * unchanged.
     */
    private Double totalAmount = Double.valueOf(0);
    private TextView appointment_tv;
    private CreateRoomOrderBean createRoomOrderBean;
    private PileLayout join_meeting_header;
    private TextView join_people_num;
    private List<AddPeopleListResult.DataBean> addList = new ArrayList<>();
    /**
     * Attendee ids as strings, rebuilt from addList on each attendee result and joined with commas
     * when the order is created.
     */
    private List<String> joinIds = new ArrayList<>();
    private String joinId = "";

    @Override
    public int loadWindowLayout() {
        // Applies the full-screen bar before the base class inflates the returned layout.
        setFullBar();
        return R.layout.meet_details_activity;
    }

    @Override
    public void initViews() {
       // Registered here and unregistered in onDestroy, so voucher and attendee results are only
       // received while this screen exists.
       EventBus.getDefault().register(this);
        // Defaults to 0 when the caller passes no room id.
        roomId = getIntent().getIntExtra("room_id", 0);

        meetRoomDetailsIv = findViewById(R.id.meet_room_details_iv);
        iv_back_finish = findViewById(R.id.iv_back_finish);
        meetRoomDetailsName = findViewById(R.id.meet_room_details_name);
        meetRoomDetailsAdress = findViewById(R.id.meet_room_details_adress);
        meetRoomOpenTime = findViewById(R.id.meet_room_open_time);
        meetRoomDetailsUnit = findViewById(R.id.meet_room_details_unit);
        meetRoomPrice = findViewById(R.id.meet_room_price);
        meetRoomDeatilsContent = findViewById(R.id.meet_room_deatils_content);
        meetRoomSelectDateRl = findViewById(R.id.meet_room_select_date_rl);
        meetRoomDetailsSleectDateTv = findViewById(R.id.meet_room_details_sleect_date_tv);
        meetRoomDetailsDuringTimeTv = findViewById(R.id.meet_room_details_during_time_tv);
        meetDeatilsTimePicker = findViewById(R.id.meet_deatils_time_picker);
        meetDetailsChebox = findViewById(R.id.meet_details_chebox);
        payAmountTv = findViewById(R.id.pay_amount_tv);
        meetRoomPayBtn = findViewById(R.id.meet_room_pay_btn);
        dt_server_agreement = findViewById(R.id.dt_server_agreement);
        refresh=findViewById(R.id.refresh);
        /*代金券*/
        meetRoomVoucher_rl = findViewById(R.id.meetRoomVoucher_rl);
        voucher_amount_num = findViewById(R.id.voucher_amount_num);
        use_free_is_user_iv = findViewById(R.id.use_free_is_user_iv);
        time_deduction_amount = findViewById(R.id.time_deduction_amount);
        voucher_deduction_amount = findViewById(R.id.voucher_deduction_amount);
        add_people_iv = findViewById(R.id.add_people_iv);
        join_meeting_header = findViewById(R.id.join_meeting_header);
        join_people_num = findViewById(R.id.join_people_num);
        appointment_tv = findViewById(R.id.appointment_tv);
        // Label shows the date with a 'today' suffix, because current starts as today's date.
        meetRoomDetailsSleectDateTv.setText(current + "（今天）");
        setLister();
        // Called last so every view and listener is bound before the reply can arrive.
        getRoomDetails();

    }

    private void getRoomDetails() {
        // Clearing this makes updateTime show an empty duration until the user picks slots in the
        // freshly loaded picker.
        isSelectTime = false;
        NetUtils.getMeetingRoomDetails(roomId, current, new MeetRoomDetailsBean(), this, this);
    }

    private void setLister() {
        iv_back_finish.setOnClickListener(this);
        meetRoomPayBtn.setOnClickListener(this);
        meetRoomSelectDateRl.setOnClickListener(this);
        meetRoomVoucher_rl.setOnClickListener(this);
        add_people_iv.setOnClickListener(this);
        refresh.setOnRefreshListener(this);
        // Starts disabled; only the picker listener can enable it, and updateReserve disables it
        // again when nothing is selected.
        meetRoomPayBtn.setEnabled(false);
        dt_server_agreement.setOnClickListener(this);
        meetDeatilsTimePicker.setOnUWTimePickerListener((uwTimePickerVos, enable) -> {
            // Fires after details have loaded and data is set. The loop looks for an existing
            // booking whose slot index equals the first selected slot and shows its member name
            // and times. A match stops the loop; a non-matching entry clears the text. With a null
            // or empty list the text is left unchanged.
            List<MeetRoomDetailsBean.DataBean.OccupyTwoMeetingOrdersBean> occupyTwoMeetingOrders = data.getOccupyTwoMeetingOrders();

            if (occupyTwoMeetingOrders != null && occupyTwoMeetingOrders.size() != 0) {
                for (MeetRoomDetailsBean.DataBean.OccupyTwoMeetingOrdersBean occupyTwoMeetingOrdersBean : occupyTwoMeetingOrders) {
                    if (occupyTwoMeetingOrdersBean.getIndex() == uwTimePickerVos.get(0).getIndex()) {
                        appointment_tv.setText("预约人：" + occupyTwoMeetingOrdersBean.getMemberName() + " | " + occupyTwoMeetingOrdersBean.getStartDate() + "-" + occupyTwoMeetingOrdersBean.getEndDate());
                        break;
                    } else {
                        appointment_tv.setText("");
                    }

                }
            }
            // Marks a real user choice so updateTime prints the time range, then recomputes start,
            // end and price from the picker.
            isSelectTime = true;
            reInitMeetingRoom();
            meetRoomPayBtn.setEnabled(enable);

        });
    }


    @Override
    public void onClick(View v) {
        if (v == iv_back_finish) {
            finish();
        } else if (v == meetRoomPayBtn) {
            // The order is only created when the service agreement box is ticked.
            if (meetDetailsChebox.isChecked()) {
                createMeetRoomOrder();
            } else {
                tostShow("请勾选DT办公服务协议");
            }

        } else if (v == meetRoomSelectDateRl) {
            // Opens a date picker seeded with the current date; the chosen date comes back through
            // onTimeSelect.
            Utils.initTimePickerYear(MeetRoomDetailsActivity.this, meetRoomDetailsSleectDateTv, current, MeetRoomDetailsActivity.this);

        } else if (v == dt_server_agreement) {
            startActivity(AgreementActivity.class,"agrement",3);

        } else if (v == meetRoomVoucher_rl) {
            // Voucher use is refused only when loaded data says coupons are not allowed; otherwise
            // a slot selection must exist first.
            if (data != null && data.getIsUsageCoupon() == 0) {
                tostShow("您没有代金券的使用权限");
            } else {
                if (countTimes == 0) {
                    tostShow("请选择会议时段");
                    return;
                }
                SelectVoucherDataBean selectVoucherDataBean = new SelectVoucherDataBean();
                selectVoucherDataBean.setBuildingId(data.getBuildingId());
                // Carries the date, building, current payable amount, voucher total and chosen ids
                // to the voucher list; its result returns through the EventBus handler below.
                selectVoucherDataBean.setVoucherPurpose(1);
                selectVoucherDataBean.setUseDate(Utils.getSelectVoucherTime(current));
                selectVoucherDataBean.setDeductionAmount(pay_amount);
                selectVoucherDataBean.setTotalAmount(totalAmount);
                selectVoucherDataBean.setIds(couponIds);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", selectVoucherDataBean);
                startActivity(SelectUserVoucherListActivity.class, false, bundle);
            }

        } else if (v == add_people_iv) {
            // Passes the current attendee list so the picker screen can start from earlier
            // choices.
            SelectPeopleBean selectPeopleBean = new SelectPeopleBean();
            selectPeopleBean.setList(addList);
            Bundle bundle = new Bundle();
            bundle.putSerializable("selectData", selectPeopleBean);
            startActivity(AddJoinPerpenActivity.class, false, bundle);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Ends any pull-to-refresh animation whatever the reply type or code.
        refresh.finishRefresh();
        if (obj instanceof MeetRoomDetailsBean) {
            MeetRoomDetailsBean meetRoomDetailsBean = (MeetRoomDetailsBean) obj;
            // Code 1 is success. Resetting countTimes means a reload drops the old slot count
            // before the picker and price are rebuilt.
            if (meetRoomDetailsBean.getCode() == 1) {
                countTimes = 0;
                this.data = meetRoomDetailsBean.getData();
                setData();
                setBanner();
                settabContent();
                setUwTimePicker();
            } else if (meetRoomDetailsBean.getCode().intValue() == 1401) {
                SPUtils.clear(this);
                startActivity(LoginActivity.class);
            } else {
                tostShow(meetRoomDetailsBean.getMessage());
            }
        } else if (obj instanceof CreateRoomOrderBean) {
            createRoomOrderBean = (CreateRoomOrderBean) obj;
            if (createRoomOrderBean.getCode() == 1) {
                // Saves the order's payable amount in preferences under pay_amount before choosing
                // the next step.
                SPUtils.put(this, "pay_amount", "" + createRoomOrderBean.getData().getPayAmount());
                // A zero payable amount skips payment and opens the success screen at once; any
                // other amount requests payment data for the order id, whose reply arrives here as
                // WetPayInfo.
                if (createRoomOrderBean.getData().getPayAmount().doubleValue() == 0) {
                    startActivity(PaySuccessMeetRoomActivity.class, true);
                } else {

                    NetUtils.meetingorder(createRoomOrderBean.getData().getOrderId(), new WetPayInfo(), this, this);
                }
            } else {
                tostShow(createRoomOrderBean.getMessage());
            }

        } else if (obj instanceof WetPayInfo) {
            WetPayInfo wetPayInfo = (WetPayInfo) obj;
            if (wetPayInfo.getCode() == 1) {
                WetPayInfo.DataBean payData = wetPayInfo.getData();
                // Hands the returned payment data to WXPayFor to start the payment.
                WXPayFor.getInstance(this).bulidWXOrder(payData);
            } else {
                tostShow(wetPayInfo.getMessage());
            }
        }
    }

    private void setData() {
        // The unit label after the price comes from the room's price unit code.
        meetRoomDetailsUnit.setText("/" + MeetUtils.meetStatusTimeType(data.getPriceUnit()));//控制金额单位显示
        // The free-time icon shows the available state only when free hours remain and free-time
        // use is allowed.
        use_free_is_user_iv.setImageResource(data.getSurplusDurationHour() > 0 && data.getIsUsageFree() != 0 ? R.drawable.place_equipement_icon : R.drawable.free_time_no_user_icon);
        voucher_amount_num.setText(data.getIsUsageCoupon() == 0 ? "暂无使用权限" : "¥0.00");

        meetRoomDetailsName.setText(data.getName());
        meetRoomDetailsAdress.setText(data.getBuildingName());

        // openRule is a comma-separated list of weekday codes. Seven entries print as every day;
        // fewer print the converted days joined together, dropping the joined text's final
        // character. An empty rule leaves the previous open-time text.
        String openRule = data.getOpenRule();//控制会议室开放时间

        if (!TextUtils.isEmpty(openRule)) {

            String[] openDays = openRule.split(",");
            if (openDays.length != 7) {

                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < openDays.length; i++) {
                    stringBuffer.append(MeetUtils.transitionWeek(openDays[i]));
                }
                meetRoomOpenTime.setText("开放时间：" + "每周" + stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1) + "  " + HtmlFormat.transitionTime(data.getStartTime()) + "-" + HtmlFormat.transitionTime(data.getEndTime()));

            } else {
                meetRoomOpenTime.setText("开放时间：" + "每天 " + HtmlFormat.transitionTime(data.getStartTime()) + "-" + HtmlFormat.transitionTime(data.getEndTime()));
            }
        }
        // Unit price is formatted to two decimals.
        meetRoomPrice.setText("¥" + String.format("%.2f", data.getUnitPrice()));

    }

    private void setBanner() {
        // Each banner page loads its picture's file name into the holder's image view; the
        // callback parameter named data is the picture entry, not the room field.
        meetRoomDetailsIv.setAdapter(new BannerImageAdapter<MeetRoomDetailsBean.DataBean.PicListBean>(data.getPicList()) {
            @Override
            public void onBindView(BannerImageHolder holder, MeetRoomDetailsBean.DataBean.PicListBean data, int position, int size) {
                ShowImageUtils.getInstance().loadImage(MeetRoomDetailsActivity.this, data.getFileName(), holder.imageView);
            }
        });
        meetRoomDetailsIv.setIndicator(new CircleIndicator(this));
        meetRoomDetailsIv.setIndicatorSelectedColor(getResources().getColor(R.color.theme_color));
        meetRoomDetailsIv.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        meetRoomDetailsIv.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, 0, 150));
        // Banner pages rotate every 5000 ms.
        meetRoomDetailsIv.setLoopTime(5000);
    }

    @Override
    public void onFaire(String msg) {
        tostShow(msg);
    }

    private void setUwTimePicker() {

        // Picker entries are built from the loaded room data for the current date.
        ArrayList<UWTimePickerVo> uwTimePickerVos = MeetUtils.buildTimePickerData(data, current);

        meetDeatilsTimePicker.setUwTimePickerVos(uwTimePickerVos);
        // Resets the picker to no selection with a default span of 2 slots, then rebuilds the
        // reservation from that state.
        meetDeatilsTimePicker.scrollAvailable(-1);
        meetDeatilsTimePicker.setIndex(-1);
        meetDeatilsTimePicker.setIndexStep(2);

        updateReserve();
    }

    private void settabContent() {
        // Cleared first so a refresh or date change does not add the equipment tags twice.
        meetRoomDeatilsContent.removeAllViews();
        String equimentString = data.getEquimentString();
        if (!TextUtils.isEmpty(equimentString)) {
            String[] equipments = equimentString.split(",");
            // The comma-separated equipment string becomes one tag per entry; an empty string adds
            // no tags.
            List<String> stringList = List.of(equipments);
            TxtTool.setMeetRoomDetailsTabContent(this, meetRoomDeatilsContent, stringList);
        }

    }

    private void reInitMeetingRoom() {
        // Slots are counted in halves of an hour from the room's opening slot. For example, with
        // an opening slot of 16, picker index 4 and step 2, the start is 20 and the end 22, which
        // is one hour.
        meetingRoomReserveVo.setStartTime(meetDeatilsTimePicker.getIndex() + meetingRoomReserveVo.getOpenStartTime());
        meetingRoomReserveVo.setEndTime(meetingRoomReserveVo.getStartTime() + meetDeatilsTimePicker.getIndexStep());
        updateTime();

    }

    private void updateReserve() {
        // A new reservation object is made on every load so times from a previous date or room do
        // not carry over.
        meetingRoomReserveVo = new MeetingRoomReserveVo();
        meetingRoomReserveVo.setOpenEndTime(data.getEndTime());
        meetingRoomReserveVo.setOpenStartTime(data.getStartTime());
        // -1 means nothing is selected: start and end are both set to -1, so countTimes and the
        // price become 0 and paying is disabled.
        if (meetDeatilsTimePicker.getIndex() != -1) {
            meetingRoomReserveVo.setStartTime(meetingRoomReserveVo.getOpenStartTime() + meetDeatilsTimePicker.getIndex());
            meetingRoomReserveVo.setEndTime(meetingRoomReserveVo.getStartTime() + meetDeatilsTimePicker.getIndexStep());
        } else {
            meetRoomPayBtn.setEnabled(false);
            meetingRoomReserveVo.setStartTime(-1);
            meetingRoomReserveVo.setEndTime(-1);
        }

        updateTime();
    }

    /**
     * 创建订单
     */
    private void createMeetRoomOrder() {
        // Free time to deduct: a zero unit price, or free use not set to 1, deducts nothing.
        // Otherwise the whole selection is deducted when the remaining hours cover it, else all
        // remaining hours. For example, 1.5 remaining hours and a 2-hour booking deduct 1.5.
        float time = (float) data.getSurplusDurationHour().doubleValue();
        float during = (meetingRoomReserveVo.getEndTime() - meetingRoomReserveVo.getStartTime()) / 2F;
        float hour = time - during;

        if (data.getUnitPrice().compareTo(BigDecimal.ZERO) == 0 || data.getIsUsageFree() != 1) {
            time_deduction = 0;
        } else {
            time_deduction = hour >= 0 ? during : time;
        }

        // With no attendees, joinId keeps its earlier value.
        if (joinIds.size() != 0) {
            joinId = StringUtil.join(joinIds, ",");
        }
        // Start and end slot indexes are turned into clock times by buildTimeFrom48. The deduction
        // goes through Float.toString so BigDecimal gets the short decimal text rather than the
        // float's full binary expansion.
        NetUtils.createMeetingRoomDetailOrder(joinId, roomId, current, MeetUtils.buildTimeFrom48(meetingRoomReserveVo.getStartTime()), MeetUtils.buildTimeFrom48(meetingRoomReserveVo.getEndTime()), 2, new BigDecimal(Float.toString(time_deduction)), couponIds, new CreateRoomOrderBean(), this, this);
    }


    /**
     * 更新时间
     */
    private void updateTime() {
        // The duration shown is slots divided by 2, in hours; the range is only printed after the
        // user has picked a slot.
        meetRoomDetailsDuringTimeTv.setText(isSelectTime ? MeetUtils.buildTimeFrom48(meetingRoomReserveVo.getStartTime()) + "-" + MeetUtils.buildTimeFrom48(meetingRoomReserveVo.getEndTime()) + "  " + MeetRoomDetailsActivity.this.getString(R.string.meeting_order_during_time, (meetingRoomReserveVo.getEndTime() - meetingRoomReserveVo.getStartTime()) / 2F) : "");
        countTimes = meetingRoomReserveVo.getEndTime() - meetingRoomReserveVo.getStartTime();
        // Price is slot count times unit price; for example, 4 slots at a unit price of 10 give
        // 40.00.
        pay_amount = new BigDecimal(countTimes).multiply(data.getUnitPrice());

        payAmountTv.setText(getString(R.string.office_meet_room_pay_amount_str, String.format("%.2f", pay_amount)));
       /*调整的时候计算使用代金券和时长的抵扣 */
        surplusDurationHour = data.getSurplusDurationHour();//剩余时长
        // Free time applies only when some remains and free use is set to 1; otherwise only
        // vouchers are applied.
        if (surplusDurationHour > 0 && data.getIsUsageFree() == 1) {
            // hour is free time left after this booking. For example, 2 free hours and a 3-slot
            // booking give 0.5, so the whole selection is free and 0.00 is due.
            float time = (meetingRoomReserveVo.getEndTime() - meetingRoomReserveVo.getStartTime()) / 2F;
            float hour = (float) surplusDurationHour - time;
            if (hour >= 0) {
                // A zero price stops here, leaving the earlier deduction and payable texts in
                // place.
                if (pay_amount.compareTo(BigDecimal.ZERO) == 0) {
                    return;
                }
                time_deduction_amount.setText(getString(R.string.meeting_order_during_delete_str, time) + getString(R.string.office_meet_room_voucher_pay_mount, String.format("%.2f", pay_amount)));
                payAmountTv.setText(getString(R.string.office_meet_room_pay_amount_str, String.format("%.2f", 0.00)));

                if (totalAmount != 0) {
                    voucher_deduction_amount.setText(getString(R.string.office_meet_room_voucher_pay_str, String.format("%.2f", 0.00)));
                }
            } else {
                // The selection exceeds the free time by exactly one slot. pay_amount becomes one
                // slot's price, and -(hour*2)*unitPrice shown as payable is that same single slot.
                if (hour == -0.5) {
                    pay_amount = new BigDecimal(1).multiply(data.getUnitPrice());
                    if (pay_amount.compareTo(BigDecimal.ZERO) == 0) {
                        return;
                    }
                    time_deduction_amount.setText(getString(R.string.meeting_order_during_delete_str, 0.5) + getString(R.string.office_meet_room_voucher_pay_mount, String.format("%.2f", pay_amount)));
                    payAmountTv.setText(getString(R.string.office_meet_room_pay_amount_str, String.format("%.2f", new BigDecimal(hour * 2).multiply(data.getUnitPrice()).negate())));
                    priceData();
                } else {
                    // Otherwise pay_amount is the uncovered slots times unit price. For example, 1
                    // free hour and 6 slots give hour -2, so 4 slots are charged before vouchers.
                    pay_amount = new BigDecimal(hour * 2F).multiply(data.getUnitPrice()).negate();
                    payAmountTv.setText(getString(R.string.office_meet_room_pay_amount_str, String.format("%.2f", new BigDecimal(hour * 2F).multiply(data.getUnitPrice()).negate())));
                    priceData();
                }
            }

        } else {
            priceData();
        }
    }


    @Override
    public void onTimeSelect(String currentTime) {
        // A new date discards the chosen vouchers, which were picked for the old date's use time,
        // then reloads details and the picker for that date.
        current = currentTime;
        couponIds = new ArrayList<>();
        totalAmount = Double.valueOf(0);
        voucher_deduction_amount.setText("");
        getRoomDetails();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getRoomDetails();
    }

    /**
     * Applies the voucher total to pay_amount. diff = total − amount. If negative, the whole
     * voucher is used and the rest is due: 50 against 80 leaves 30.00. If zero or positive, the
     * booking is fully covered and 0.00 is due, but the deduction shown is capped at pay_amount.
     */
    private void priceData() {
        if (totalAmount != 0) {
            BigDecimal bigDecimal = new BigDecimal(totalAmount).subtract(pay_amount);
            if (bigDecimal.compareTo(new BigDecimal(0)) == -1) {
                voucher_deduction_amount.setText(getString(R.string.office_meet_room_voucher_pay_str, String.format("%.2f", totalAmount)));
                payAmountTv.setText(getString(R.string.office_meet_room_pay_amount_str, String.format("%.2f", bigDecimal.negate())));
            } else if (bigDecimal.compareTo(new BigDecimal(0)) == 0) {
                voucher_deduction_amount.setText(getString(R.string.office_meet_room_voucher_pay_str, String.format("%.2f", totalAmount)));
                payAmountTv.setText(getString(R.string.office_meet_room_pay_amount_str, String.format("%.2f", 0.00)));

            } else if (bigDecimal.compareTo(new BigDecimal(0)) == 1) {
                voucher_deduction_amount.setText(getString(R.string.office_meet_room_voucher_pay_str, String.format("%.2f", pay_amount)));
                payAmountTv.setText(getString(R.string.office_meet_room_pay_amount_str, String.format("%.2f", 0.00)));
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventMessage message) {
        ArrayList<String> joinList = new ArrayList<>();
        if (AddJoinPerpenActivity.SelectPeopleList.equals(message.getAddpeopleStyle())) {
            addList.clear();
            joinIds.clear();
            // The list from the message replaces the old one; ids and avatar paths are rebuilt
            // from it, and the avatar row is redrawn from scratch.
            addList = message.getAddList();
            for (AddPeopleListResult.DataBean addDataBean : addList) {
                joinIds.add(addDataBean.getId() + "");
                joinList.add(addDataBean.getHeadImage());
            }
            join_meeting_header.removeAllViews();
            join_meeting_header.addImagePath(joinList);
            if (addList.size() != 0) {
                join_people_num.setText(" (共" + addList.size() + "人)");
            } else {
                join_people_num.setText("");
            }
        }else if (message.isRefreshHome()){
            finish();
        } else {
            // The voucher ids and total are stored first, because updateTime and priceData read
            // them to recompute what is due.
            couponIds = message.getIds();
            totalAmount = message.getTotalAmount();
            voucher_amount_num.setText(getString(R.string.office_meet_room_voucher_pay_str, String.format("%.2f", totalAmount)));
            payAmountTv.setText(getString(R.string.office_meet_room_pay_amount_str, String.format("%.2f", pay_amount)));
            voucher_deduction_amount.setText(getString(R.string.office_meet_room_voucher_pay_str, String.format("%.2f", totalAmount)));

            // Recomputes the price so the voucher is applied to the current selection, replacing
            // the payable text set just above.
            updateTime();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initViews so the bus does not keep delivering to a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
