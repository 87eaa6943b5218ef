/*
 * Shows one bookable activity venue, lets the user pick a date and a time range, applies selected
 * vouchers and places a paid order. initViews binds the views, wires the listeners and requests
 * the venue details for the current date. onSuccess sends each server response down one path:
 * details fill the page and build the time picker, an order either ends at the success page or
 * requests payment, and payment data starts WeChat Pay. The picker listener, updateReserve and
 * updateTime share meetingRoomReserveVo, countTimes and pay_amount, and priceData reads them
 * together with the voucher state that arrives through EventBus.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.adapter.PlaceEquipmentAdapter;
import com.xy.domes.app.bean.CreateRoomOrderBean;
import com.xy.domes.app.bean.EventMessage;
import com.xy.domes.app.bean.MeetingRoomReserveVo;
import com.xy.domes.app.bean.PlaceDetilsBean;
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
import com.xy.domes.dtbase.widgets.MyScrollViewLister;
import com.xy.domes.dtbase.widgets.SpaceItemDecoration;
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

/**
 * DT D空间
 * 场地活动详情
 */
public class PlaceActicityDetails extends BaseActivity implements View.OnClickListener, Server_Response.OnGetSeverLister, Utils.TimerPickerCallBack {
    //返回
    private ImageView ivBackFinish;
    //场地名称
    private TextView meetRoomDetailsName;
    //场地显示
    private View view;
    /**
     * Image carousel for the venue's pictures, filled by setBanner once the details have loaded.
     */
    private Banner meetRoomDetailsIv;
    private MyScrollViewLister myScrllview;
    private LinearLayout areaAccommodateDetailsRl;
    private TextView areaNum;
    private TextView accommodateNum;
    private RecyclerView equipmentRecyclerview;
    private TextView placeDetailedIntroductionTv;
    private RelativeLayout meetRoomDuringTimeRl;
    private TextView meetRoomDetailsDuringTimeTv;
    /**
     * Slot picker; its index and step, plus the venue's open start time, give the reserved start
     * and end slots.
     */
    private UWTimePicker meetDeatilsTimePicker;
    private View view3;
    private CheckBox meetDetailsChebox;
    //详情时间
    private TextView openTimeTv;
    //详情位置
    private TextView placeAdressTv;
    //同意服务
    private TextView dtServerAgreement;
    //支付金额
    private TextView payAmountTv;
    //支付按钮
    private Button meetRoomPayBtn;
    private View view4;
    private TextView meetListPrice;
    private TextView meetPriceUnit;
    private RelativeLayout meetRoomSelectDateRl;
    private TextView meetRoomDetailsSleectDateTv;
    //场地Id
    private int place_id;
    //活动空间标签列表
    private LinearLayout placeDeatilsContent;
    //当前日期
    private String current = Utils.getCurrentDate();
    /**
     * Price before vouchers: countTimes multiplied by the unit price, recomputed in updateTime.
     */
    private BigDecimal pay_amount;
    /**
     * Venue details from the latest successful response; stays null until the first one arrives.
     */
    private PlaceDetilsBean.DataBean data;
    /**
     * Rebuilt by updateReserve on every details load, so a date change discards the earlier range;
     * start and end are -1 when nothing is picked.
     */
    private MeetingRoomReserveVo meetingRoomReserveVo;
    /**
     * Slot count of the chosen range (end minus start); zero when nothing is picked, which blocks
     * voucher selection.
     */
    private int countTimes;
    private String activityTypeName;
    /**
     * Controls whether the range text is shown; each details request clears it and each picker
     * change sets it.
     */
    private boolean isSelectTime;
    //场地活动详情布局
    private LinearLayout placeUnitPriceRl;
    private LinearLayout placeOpenTimeRl;
    private LinearLayout adressRl;
    private LinearLayout placeOverviewRl;
    //支付方式  2:微信支付
    private int payType = 2;
    //代金券布局
    private RelativeLayout meetRoomVoucher_rl;
    //代金券金额对应的数量
    private TextView voucher_amount_num;
    //使用券抵扣金额
    private TextView voucher_deduction_amount;
    /**
     * Declared but not read anywhere in this class.
     */
    private String fileName;
    //优惠券id
    private List<Integer> couponIds = new ArrayList<>();
    /**
     * Total value of the vouchers chosen on the voucher screen; zero means none, and priceData
     * then leaves the labels alone.
     */
    private Double totalAmount = 0.0;


    /**
     * Calls setFullBar before handing the base class the layout resource.
     */
    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.palce_activity_details;
    }

    @Override
    public void initViews() {
        // Registered before any request goes out so voucher events can arrive; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // The venue id comes from the "room_id" extra; it defaults to 0 when the extra is absent.
        place_id = getIntent().getIntExtra("room_id", 0);
        myScrllview = findViewById(R.id.my_scrllview);
        meetRoomDetailsIv = findViewById(R.id.meet_room_details_iv);
        ivBackFinish = findViewById(R.id.iv_back_finish);
        view = findViewById(R.id.view);
        meetRoomDetailsName = findViewById(R.id.meet_room_details_name);
        placeUnitPriceRl = findViewById(R.id.place_unit_price_rl);
        meetListPrice = findViewById(R.id.meet_list_price);
        meetPriceUnit = findViewById(R.id.meet_price_unit);
        placeDeatilsContent = findViewById(R.id.place_deatils_content);
        areaAccommodateDetailsRl = findViewById(R.id.area_accommodate_details_rl);
        areaNum = findViewById(R.id.area_num);
        accommodateNum = findViewById(R.id.accommodate_num);
        placeOpenTimeRl = findViewById(R.id.place_open_time_rl);
        openTimeTv = findViewById(R.id.open_time_tv);
        adressRl = findViewById(R.id.adress_rl);
        placeAdressTv = findViewById(R.id.place_adress_tv);
        placeOverviewRl = findViewById(R.id.place_overview_rl);
        equipmentRecyclerview = findViewById(R.id.equipment_recyclerview);
        placeDetailedIntroductionTv = findViewById(R.id.place_detailed_introduction_tv);
        meetRoomSelectDateRl = findViewById(R.id.meet_room_select_date_rl);
        meetRoomDetailsSleectDateTv = findViewById(R.id.meet_room_details_sleect_date_tv);
        view3 = findViewById(R.id.view3);
        meetRoomDuringTimeRl = findViewById(R.id.meet_room_during_time_rl);
        meetRoomDetailsDuringTimeTv = findViewById(R.id.meet_room_details_during_time_tv);
        meetDeatilsTimePicker = findViewById(R.id.meet_deatils_time_picker);
        view4 = findViewById(R.id.view4);
        meetDetailsChebox = findViewById(R.id.meet_details_chebox);
        dtServerAgreement = findViewById(R.id.dt_server_agreement);
        payAmountTv = findViewById(R.id.pay_amount_tv);
        meetRoomPayBtn = findViewById(R.id.meet_room_pay_btn);
        meetRoomVoucher_rl = findViewById(R.id.meetRoomVoucher_rl);
        voucher_amount_num = findViewById(R.id.voucher_amount_num);
        voucher_deduction_amount = findViewById(R.id.voucher_deduction_amount);
        // The picker starts on today's date, which is also the date sent with the first details
        // request.
        meetRoomDetailsSleectDateTv.setText(current + "（今天）");
        // Equipment names are laid out three per row, with 20 units of spacing between items.
        equipmentRecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        equipmentRecyclerview.addItemDecoration(new SpaceItemDecoration(20));
        setLister();
        // Runs after setLister, so the pay button is already disabled when the request starts.
        getPlaceDetails();
    }

    /**
     * 活动空间详情接口
     */
    private void getPlaceDetails() {
        // Clears the selection flag so updateTime leaves the range text empty until the user picks
        // a new range.
        isSelectTime = false;
        // The same object receives the reply in onSuccess and any error in onFaire.
        NetUtils.getPlaceDetails(place_id, current, new PlaceDetilsBean(), this, this);
    }

    private void setLister() {
        ivBackFinish.setOnClickListener(this);
        meetRoomPayBtn.setOnClickListener(this);
        meetRoomSelectDateRl.setOnClickListener(this);
        meetRoomVoucher_rl.setOnClickListener(this);
        // The pay button stays disabled until the picker reports a valid choice; updateReserve
        // disables it again when no index is set.
        meetRoomPayBtn.setEnabled(false);
        dtServerAgreement.setOnClickListener(this);
        // Each picker change recomputes the reserved range and price, then enables paying only as
        // far as the picker allows.
        meetDeatilsTimePicker.setOnUWTimePickerListener((uwTimePickerVos, enable) -> {
            isSelectTime = true;
            reInitMeetingRoom();
            meetRoomPayBtn.setEnabled(enable);
        });
    }

    @Override
    public void onClick(View v) {
        if (v == ivBackFinish) {
            finish();
        } else if (v == meetRoomPayBtn) {
            // The agreement checkbox must be ticked before an order is created; otherwise only a
            // toast appears.
            if (meetDetailsChebox.isChecked()) {
                createMeetRoomOrder();
                // 创建订单
            } else {
                tostShow("请勾选DT办公服务协议");
            }
        } else if (v == meetRoomSelectDateRl) {
            //选择日期
            Utils.initTimePickerYear(PlaceActicityDetails.this, meetRoomDetailsSleectDateTv, current, this);
        } else if (v == dtServerAgreement) {
            startActivity(AgreementActivity.class, "agrement", 3);
        } else if (v == meetRoomVoucher_rl) {
            //选择代金券
            if (data != null && data.getIsUsageCoupon() == 0) {
                tostShow("您没有代金券的使用权限");
                return;
            }
            // A range must be chosen first, because the voucher screen is given pay_amount as the
            // amount to cover.
            if (countTimes == 0) {
                tostShow("请选择场地时段");
                return;
            }
            SelectVoucherDataBean selectVoucherDataBean = new SelectVoucherDataBean();
            selectVoucherDataBean.setBuildingId(data.getBuildingId());
            // Purpose code 2 is sent with venue vouchers, along with the booking date, the amount
            // due and the vouchers already picked, so the next screen can preselect them.
            selectVoucherDataBean.setVoucherPurpose(2);
            selectVoucherDataBean.setUseDate(Utils.getSelectVoucherTime(current));
            selectVoucherDataBean.setDeductionAmount(pay_amount);
            selectVoucherDataBean.setTotalAmount(totalAmount);
            selectVoucherDataBean.setIds(couponIds);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data",selectVoucherDataBean);
            startActivity(SelectUserVoucherListActivity.class,false,bundle);
        }
    }

    /**
     * 场地创建订单
     */
    private void createMeetRoomOrder() {
        // Converts the start and end slots back into clock strings and sends them with the date,
        // the pay type and the chosen coupons.
        NetUtils.createPlaceDetailOrder(place_id,
                current, MeetUtils.buildTimeFrom48(meetingRoomReserveVo.getStartTime()),
                MeetUtils.buildTimeFrom48(meetingRoomReserveVo.getEndTime()), payType, couponIds, new CreateRoomOrderBean(),
                this, this);//创建场地活动详情的订单
    }

    @Override
    public void onSuccess(Object response) {
        // Three response types come through here: venue details, a created order and WeChat
        // payment data.
        if (response instanceof PlaceDetilsBean) {
            PlaceDetilsBean bean = (PlaceDetilsBean) response;
            // Code 1 is success; 1401 clears the saved preferences and opens the login screen; any
            // other code shows the server message.
            if (bean.getCode() == 1) {
                data = bean.getData();
                List<String> equipmentStrList = data.getEquipmentStrList();
                PlaceEquipmentAdapter placeEquipmentAdapter = new PlaceEquipmentAdapter(this, equipmentStrList);
                equipmentRecyclerview.setAdapter(placeEquipmentAdapter);
                //初始化数据
                setData();
                //初始化banner
                setBanner();
                //活动空间标签列表
                settabContent();
                //设置选择时间查询场地预约情况
                setUwTimePicker();
            } else if (bean.getCode() == 1401) {
                SPUtils.clear(this);
                startActivity(LoginActivity.class);
            } else {
                tostShow(bean.getMessage());
            }
        } else if (response instanceof CreateRoomOrderBean) {
            CreateRoomOrderBean createRoomOrderBean = (CreateRoomOrderBean) response;
            switch (createRoomOrderBean.getCode()) {
                case 1:
                    //支付金额为0时不需要支付，直接支付成功
                    SPUtils.put(this, "pay_amount", createRoomOrderBean.getData().getPayAmount()+"");
                    // A non-zero amount asks the server for WeChat payment data, which comes back
                    // here as WetPayInfo.
                    if(createRoomOrderBean.getData().getPayAmount().doubleValue() != 0){
                        NetUtils.placeOrder(createRoomOrderBean.getData().getOrderId(), new WetPayInfo(), this, this);
                    }else{
                        // 直接跳转支付成功页
                        startActivity(PaySuccessMeetRoomActivity.class,true);
                    }
                    break;
                default:
                    tostShow(createRoomOrderBean.getMessage());
                    break;
            }
        } else if (response instanceof WetPayInfo) {
            WetPayInfo wetPayInfo = (WetPayInfo) response;
            if (wetPayInfo.getCode() == 1) {
                WetPayInfo.DataBean wechatBuider = wetPayInfo.getData();
                // Hands the server's order data to the WeChat Pay helper, which starts the
                // payment.
                WXPayFor.getInstance(this).bulidWXOrder(wechatBuider);
            } else {
                tostShow(wetPayInfo.getMessage());
            }
        }
    }


    /**
     * 初始化数据
     */
    private void setData() {
        // The unit label and the voucher line depend on the details; without coupon rights the
        // voucher line says so instead of showing ¥0.00.
        meetPriceUnit.setText("/" + MeetUtils.meetStatusTimeType(data.getPriceUnit()));
        voucher_amount_num.setText(data.getIsUsageCoupon() == 0 ? "暂无使用权限" : "¥0.00");
        //标题
        meetRoomDetailsName.setText(data.getName());
        //地址
        placeAdressTv.setText(data.getAddr() + "  " + data.getBuildingName() + data.getFloorNumber());
        //时间
        String openRule = data.getOpenRule();
        // openRule is a comma list of weekdays; exactly seven entries are shown as every day, any
        // other count lists the days.
        if (!TextUtils.isEmpty(openRule)) {
            String[] split = openRule.split(",");
            StringBuffer stringBuffer = new StringBuffer();
            if (split.length != 7) {
                // For example, "1,3,5" gives three entries; each pass appends one converted day
                // and rewrites the label, dropping the final character of the joined text.
                for (int i = 0; i < split.length; i++) {
                    String week = MeetUtils.transitionWeek(split[i]);
                    stringBuffer.append(week);
                    openTimeTv.setText(" 每周" + stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1) + "  " + HtmlFormat.transitionTime(data.getStartTime()) + "-" + HtmlFormat.transitionTime(data.getEndTime()));
                }
            } else {
                openTimeTv.setText(" 每天" + HtmlFormat.transitionTime(data.getStartTime()) + "-" + HtmlFormat.transitionTime(data.getEndTime()));
            }
        }
        // Unit price is shown with two decimals.
        meetListPrice.setText("¥" + String.format("%.2f", data.getUnitPrice()));
        //面积
        areaNum.setText(data.getPlaceArea() + "㎡");
        //容纳人数
        accommodateNum.setText(data.getNumberOfPeople() + "人");
        //场地描述
        placeDetailedIntroductionTv.setText(data.getRemark());
    }

    /**
     * 计算代金券抵扣金额及实付金额
     */
    private void priceData() {
        // Runs only once vouchers are chosen; subtract is voucher total minus price, and its sign
        // picks the deduction shown and the amount left to pay.
        if (totalAmount != 0) {
            BigDecimal subtract = new BigDecimal(totalAmount).subtract(pay_amount);
            // Vouchers worth less than the price: e.g. price 150 and vouchers 100 give -50, so 100
            // is deducted and 50 remains to pay.
            if (subtract.compareTo(new BigDecimal(0)) == -1) {
                voucher_deduction_amount.setText(getString(R.string.office_meet_room_voucher_pay_str, String.format("%.2f", totalAmount)));
                payAmountTv.setText(getString(R.string.office_meet_room_pay_amount_str, String.format("%.2f", subtract.negate())));
            } else if (subtract.compareTo(new BigDecimal(0)) == 0) {
                voucher_deduction_amount.setText(getString(R.string.office_meet_room_voucher_pay_str, String.format("%.2f", totalAmount)));
                payAmountTv.setText(getString(R.string.office_meet_room_pay_amount_str, String.format("%.2f", 0.0)));
            } else if (subtract.compareTo(new BigDecimal(0)) == 1) {
                voucher_deduction_amount.setText(getString(R.string.office_meet_room_voucher_pay_str, String.format("%.2f", pay_amount)));
                payAmountTv.setText(getString(R.string.office_meet_room_pay_amount_str, String.format("%.2f", 0.0)));
            }
        }
    }

    /**
     * 初始化banner
     */
    private void setBanner() {
        // Each picture's fileName is loaded into the banner's image view through the shared image
        // loader.
        meetRoomDetailsIv.setAdapter(new BannerImageAdapter<PlaceDetilsBean.DataBean.PicListBean>(data.getPicList()) {
            @Override
            public void onBindView(BannerImageHolder holder, PlaceDetilsBean.DataBean.PicListBean data, int position, int size) {
                //图片加载自己实现
                ShowImageUtils.getInstance().loadImage(PlaceActicityDetails.this, data.getFileName(), holder.imageView);
            }
        });
        meetRoomDetailsIv.setIndicator(new CircleIndicator(this));
        meetRoomDetailsIv.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        meetRoomDetailsIv.setIndicatorSelectedColor(getResources().getColor(R.color.theme_color));
        // Bottom margin of 150 keeps the dot indicator above the bottom edge of the banner.
        meetRoomDetailsIv.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, 0, 150));
        // Slides change every 5000 ms.
        meetRoomDetailsIv.setLoopTime(5000);
    }

    /**
     * 设置选择时间
     */
    private void setUwTimePicker() {
        // Builds the picker slots from the venue's details for the selected date.
        ArrayList<UWTimePickerVo> uwTimePickerVos = MeetUtils.buildPlaceTimePickerData(data, current);
        meetDeatilsTimePicker.setUwTimePickerVos(uwTimePickerVos);
        // Index -1 means nothing is selected, and a step of 2 makes each choice span two slots,
        // which updateTime shows as one unit of duration.
        meetDeatilsTimePicker.scrollAvailable(-1);
        meetDeatilsTimePicker.setIndex(-1);
        meetDeatilsTimePicker.setIndexStep(2);
        // Rebuilds the reservation for the fresh picker state; with index -1 the price becomes
        // zero.
        updateReserve();
    }

    /**
     * 活动空间标签列表
     */
    private void settabContent() {
        activityTypeName = data.getActivityTypeName();
        // Old tags are removed first so reloading for another date does not add them twice.
        placeDeatilsContent.removeAllViews();
        if (!TextUtils.isEmpty(activityTypeName)) {
            // Tags are separated by the Chinese enumeration comma "、".
            String[] splits = activityTypeName.split("、");
            TxtTool.setPlaceTabContent(this, placeDeatilsContent, List.of(splits));
        }
    }

    private void reInitMeetingRoom() {
        // Start is the picker index offset by the venue's opening slot, and end adds the step:
        // opening slot 16, index 4 and step 2 give slots 20 to 22.
        meetingRoomReserveVo.setStartTime(meetDeatilsTimePicker.getIndex() + meetingRoomReserveVo.getOpenStartTime());
        meetingRoomReserveVo.setEndTime(meetingRoomReserveVo.getStartTime() + meetDeatilsTimePicker.getIndexStep());
        updateTime();
    }

    private void updateReserve() {
        // A new object each time, so no earlier range survives a date change.
        meetingRoomReserveVo = new MeetingRoomReserveVo();
        meetingRoomReserveVo.setOpenEndTime(data.getEndTime());
        meetingRoomReserveVo.setOpenStartTime(data.getStartTime());
        // When no index is set, start and end are both -1, so countTimes and pay_amount come out
        // as zero.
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
     * 更新构造时间
     */
    private void updateTime() {
        // The duration is the slot difference divided by two, so start 20 and end 22 show a
        // duration of 1.0.
        meetRoomDetailsDuringTimeTv.setText(isSelectTime ? MeetUtils.buildTimeFrom48(meetingRoomReserveVo.getStartTime()) + "-" + MeetUtils.buildTimeFrom48(meetingRoomReserveVo.getEndTime()) + "  " + getString(R.string.meeting_order_during_time, (meetingRoomReserveVo.getEndTime() - meetingRoomReserveVo.getStartTime()) / 2f) : "");
        countTimes = meetingRoomReserveVo.getEndTime() - meetingRoomReserveVo.getStartTime();
        // For example, 2 slots at a unit price of 50.00 give 100.00; priceData then applies any
        // vouchers to it.
        pay_amount = new BigDecimal(countTimes).multiply(data.getUnitPrice());
        payAmountTv.setText(getString(R.string.office_meet_room_pay_amount_str, String.format("%.2f", pay_amount)));
        priceData();
    }

    @Override
    public void onFaire(String msg) {
        // Request failures for any call only show the message; the page state is left as it was.
        tostShow(msg);
    }

    @Override
    public void onTimeSelect(String currentTime) {
        current = currentTime;
        // A new date drops the chosen vouchers and deduction, since they were picked for the old
        // date and amount.
        couponIds = new ArrayList<>();
        totalAmount = 0.0;
        voucher_deduction_amount.setText("");
        getPlaceDetails();
    }

    //根据EventBus传递回来的数据，实例化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventMessage eventMessage) {
        // The refresh-home flag closes this page; any other message carries the newly chosen
        // voucher ids and their total.
        if(eventMessage.isRefreshHome()){
            finish();
        }else {
            couponIds = eventMessage.getIds();
            totalAmount = eventMessage.getTotalAmount();
            // Shows the raw voucher total and the undiscounted price first; priceData then
            // replaces the labels with the deducted and remaining amounts.
            voucher_amount_num.setText(getString(R.string.office_meet_room_voucher_pay_str, String.format("%.2f", totalAmount)));
            payAmountTv.setText(getString(R.string.office_meet_room_pay_amount_str, String.format("%.2f", pay_amount)));
            voucher_deduction_amount.setText(getString(R.string.office_meet_room_voucher_pay_str, String.format("%.2f", totalAmount)));
            priceData();
        }
    }
    @Override
    protected void onDestroy() {
        // Unregisters the subscriber registered in initViews so a destroyed page no longer
        // receives events.
        super.onDestroy();
        //反注册事件
        EventBus.getDefault().unregister(this);
    }
}
