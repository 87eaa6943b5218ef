/*
 * Fetches one bill, chosen by the "id" and "type" intent extras, and fills a detail card with its
 * contract code, building, status, billing period, due date and three amounts. The request passes
 * this activity as listener, so onSuccess does all the display work once the reply arrives, and
 * onFaire shows the error text.
 */
package com.xy.domes.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.BillDetailsResultBean;
import com.xy.domes.app.utils.MeetUtils;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.utils.Utils;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;

public class MyBillDetailsActivity extends BaseActivity implements Server_Response.OnGetSeverLister, View.OnClickListener {
    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private TextView orderMeetRoomName;
    private TextView orderMeetItemStates;
    private View view;
    private TextView orderMeetRoomBuildName;

    @Override
    public int loadWindowLayout() {
        this.setFullBar();
        return R.layout.my_bill_details_activity;
    }

    private TextView billCylce;
    private TextView billPayCostTime;
    private TextView contanctAmount;
    private TextView realPayAmount;
    private TextView copePayAmount;

    @Override
    public void initViews() {
        // Both extras default to 0 when missing and are passed to the request as they are.
        int id = getIntent().getIntExtra("id", 0);
        int type = getIntent().getIntExtra("type", 0);
        rlTitleBar = (LinearLayout) findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        title = (TextView) findViewById(R.id.title);
        rightTv = (TextView) findViewById(R.id.right_tv);
        orderMeetRoomName = (TextView) findViewById(R.id.order_meet_room_name);
        orderMeetItemStates = (TextView) findViewById(R.id.order_meet_item_states);
        view = (View) findViewById(R.id.view);
        orderMeetRoomBuildName = (TextView) findViewById(R.id.order_meet_room_build_name);
        billCylce = (TextView) findViewById(R.id.bill_cylce);
        billPayCostTime = (TextView) findViewById(R.id.bill_pay_cost_time);
        contanctAmount = (TextView) findViewById(R.id.contanct_amount);
        realPayAmount = (TextView) findViewById(R.id.real_pay_amount);
        copePayAmount = (TextView) findViewById(R.id.cope_pay_amount);
        // The title here is a fixed string, not a string resource.
        this.title.setText("账单详情");
        this.titleLeftImage.setOnClickListener(this);
        NetUtils.billDetails(id, type, new BillDetailsResultBean(), this, this);
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof BillDetailsResultBean) {
            BillDetailsResultBean bean = (BillDetailsResultBean) object;
            // Only code 1 fills the card; any other code leaves the labels as laid out and shows
            // no message.
            if (bean.getCode() == 1) {
                BillDetailsResultBean.DataBean data = bean.getData();
                // The contract code follows a rent-bill label in the heading slot.
                orderMeetRoomName.setText("租金账单: " + data.getContractCode());
                orderMeetRoomBuildName.setText(data.getBuildingName());
                // MeetUtils.billStatus turns the numeric status into the text shown beside the
                // heading.
                orderMeetItemStates.setText(MeetUtils.billStatus(data.getStatus()));
                // Start and end dates both go through Utils.getYearMonth2 and are joined by a dash
                // to form the billing period.
                billCylce.setText("账单周期:   " + Utils.getYearMonth2(data.getStartDate()) + " — " + Utils.getYearMonth2(data.getEndDate()));
                billPayCostTime.setText("缴费日期:   " + Utils.getYearMonth2(data.getNeedPayDate()));
                // The three amounts are added to their labels as returned, with no rounding or
                // formatting, followed by the 元 suffix.
                contanctAmount.setText("账单金额:   " + data.getBillAmount() + "元");
                realPayAmount.setText("实付金额:   " + data.getRealPayAmount() + "元");
                copePayAmount.setText("应付金额:   " + data.getNeedPayAmount() + "元");

            }
        }
    }

    @Override
    public void onFaire(String error) {

        tostShow(error);
    }

    @Override
    public void onClick(View v) {
        if (v == titleLeftImage) {
            this.finish();
        }
    }
}
