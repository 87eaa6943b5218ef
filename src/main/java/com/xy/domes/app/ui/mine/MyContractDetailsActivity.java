/*
 * Fetches one contract, chosen by the "id" and "type" intent extras, and fills a detail card with
 * the building, workstation count, status, cover image, period, code, total amount, pay cycle and
 * resource list. All display work happens in onSuccess once the reply arrives. A non-1 code shows
 * the server message instead, and a failed request shows the error text.
 */
package com.xy.domes.app.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.ContractDetailsResultBean;
import com.xy.domes.app.bean.TagBean;
import com.xy.domes.app.utils.MeetUtils;
import com.xy.domes.app.utils.TxtTool;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.utils.ShowImageUtils;
import com.xy.domes.dtbase.utils.Utils;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;

import java.math.BigDecimal;
import java.util.List;

public class MyContractDetailsActivity extends BaseActivity implements View.OnClickListener, Server_Response.OnGetSeverLister {
    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private TextView orderMeetRoomName;
    private TextView orderMeetItemStates;
    private View view;
    private ImageView orMeetRoomItemIv;
    private TextView orderMeetRoomBuildName;
    private RelativeLayout rl1;
    private TextView bhNum;
    private TextView locationNum;
    private TextView orderMeetItemTime;
    private TextView contractAmount;
    private TextView contractCycle;
    private TextView contanctNum;

    @Override
    public int loadWindowLayout() {
        this.setFullBar();
        return R.layout.mycontract_details_activity;
    }

    @Override
    public void initViews() {
        // Both extras default to 0 when missing and go to the request unchanged.
        int id = getIntent().getIntExtra("id", 0);
        int type = getIntent().getIntExtra("type", 0);
        rlTitleBar = (LinearLayout) findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        title = (TextView) findViewById(R.id.title);
        rightTv = (TextView) findViewById(R.id.right_tv);
        orderMeetRoomName = (TextView) findViewById(R.id.order_meet_room_name);
        orderMeetItemStates = (TextView) findViewById(R.id.order_meet_item_states);
        view = (View) findViewById(R.id.view);
        orMeetRoomItemIv = (ImageView) findViewById(R.id.or_meet_room_item_iv);
        orderMeetRoomBuildName = (TextView) findViewById(R.id.order_meet_room_build_name);
        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        bhNum = (TextView) findViewById(R.id.bh_num);
        locationNum = (TextView) findViewById(R.id.location_num);
        orderMeetItemTime = (TextView) findViewById(R.id.order_meet_item_time);
        contractAmount = (TextView) findViewById(R.id.contract_amount);
        contractCycle = (TextView) findViewById(R.id.contract_cycle);
        contanctNum = (TextView) findViewById(R.id.contanct_num);
        this.title.setText(getString(R.string.my_contract_str));
        this.titleLeftImage.setOnClickListener(this);
        NetUtils.contractDetail(id, type, new ContractDetailsResultBean(), this, this);
    }

    @Override
    public void onClick(View v) {
        if (v == titleLeftImage) {
            this.finish();

        }
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof ContractDetailsResultBean) {
            ContractDetailsResultBean bean = (ContractDetailsResultBean) object;
            if (bean.getCode() == 1) {
                ContractDetailsResultBean.DataBean data = bean.getData();
                // The first resources entry is a slash-separated list, so the number of pieces is
                // the workstation count; for example, "A1/A2/A3" gives 3. The list must hold at
                // least one entry.
                String[] split = data.getResources().get(0).split("/");
                orderMeetRoomName.setText(data.getBuildingName());//name
                orderMeetRoomBuildName.setText("共" + split.length + "个工位");
                orderMeetItemStates.setText(MeetUtils.contractStatus(data.getStatus()));
                // The image is skipped when picUrl is null or empty. Otherwise picUrl holds JSON
                // that TxtTool.GsonTypeOf turns into TagBean items, and only the first item's url
                // is loaded, with rounded corners.
                if (!TextUtils.isEmpty(data.getPicUrl())){
                    List<TagBean> tagBeans = TxtTool.GsonTypeOf(data.getPicUrl());
                    ShowImageUtils.getInstance().loadRoundImage(this, tagBeans.get(0).getUrl(), orMeetRoomItemIv);
                }
                // Start and end go through Utils.getYearMonth, unlike the bill details screen,
                // which uses getYearMonth2.
                orderMeetItemTime.setText( Utils.getYearMonth(data.getStartDate()) + " — " + Utils.getYearMonth(data.getEndDate()));
                bhNum.setText("编号："+data.getContractCode());
                // The total is rounded half-up to two decimals, so 1234.5 shows as 1234.50 and
                // 99.125 as 99.13.
                contractAmount.setText("合同总金额："+"  "+new BigDecimal(data.getTotalAmount()).setScale(2, BigDecimal.ROUND_HALF_UP)+"元");
                // The pay cycle in months goes through MeetUtils.formatInteger before the
                // per-payment suffix is added.
                contractCycle.setText("付 款 周 期："+ MeetUtils.formatInteger(data.getPayCycleByMonth())+"月一付") ;
                // The full first resources entry is shown here unsplit, unlike the count above,
                // which splits it.
                contanctNum.setText(data.getResources().get(0));
            } else {
                tostShow(bean.getMessage());
            }
        }
    }

    @Override
    public void onFaire(String error) {
        tostShow(error);
    }
}
