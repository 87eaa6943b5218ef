/*
 * Shows the bills for the id passed in the launching intent and lets the user narrow them by
 * contract and by bill status through two picker tabs. At start it sends two requests: one for the
 * contract list that feeds the contract picker, and one for the bills. The replies come back
 * through onSuccess in any order and are told apart by their bean type. The picker callbacks store
 * the chosen filter and request the bills again with all three filters combined, replacing the
 * adapter each time.
 */
package com.xy.domes.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarevio.urhttp.GsonUtils;
import com.xy.domes.app.R;
import com.xy.domes.app.adapter.MyBillAdapter;
import com.xy.domes.app.bean.BillBean;
import com.xy.domes.app.bean.MyBillResultBean;
import com.xy.domes.app.bean.MyContractBeanResult;
import com.xy.domes.app.utils.PickerViewSelectUtils;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;

import java.util.List;

public class MyBillActivity extends BaseActivity implements View.OnClickListener, Server_Response.OnGetSeverLister, PickerViewSelectUtils.CallBillStatus, PickerViewSelectUtils.CallBackContrantId {
    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private RecyclerView recyclerview;
    /**
     * Read from the intent extra "id", with 0 as the default; it goes into both the contract
     * request and the bill request.
     */
    private int id;

    @Override
    public int loadWindowLayout() {
        this.setFullBar();
        return R.layout.my_bill_activity;
    }

    /**
     * The three filters start null and are sent as they are until a picker callback sets them;
     * once set, they stay set for later requests.
     */
    private Integer contrantId = null;
    private Integer billStatus = null;
    private Integer contractType = null;
    private TextView selecAllCommunityTv;
    private TextView selectAllTypeTv;
    /**
     * Stays null until the contract request returns code 1.
     */
    private List<MyContractBeanResult.DataBean> data;

    @Override
    public void initViews() {
        id = getIntent().getIntExtra("id", 0);
        rlTitleBar = (LinearLayout) findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        title = (TextView) findViewById(R.id.title);
        rightTv = (TextView) findViewById(R.id.right_tv);
        selecAllCommunityTv = (TextView) findViewById(R.id.selec_all_community_tv);
        selectAllTypeTv = (TextView) findViewById(R.id.select_all_type_tv);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        this.title.setText(getString(R.string.my_bill_str));
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        this.setLister();
        // Both requests start back to back without waiting for each other, so the contract tab
        // checks that its list has arrived before opening the picker.
        getContracts();
        getBills();


    }

    private void getContracts() {
        NetUtils.myContracts(id, new MyContractBeanResult(), this, this);
    }

    private void getBills() {
        NetUtils.getBills(contrantId, billStatus, contractType, id, new MyBillResultBean(), this, this);

    }


    private void setLister() {
        titleLeftImage.setOnClickListener(this);
        selecAllCommunityTv.setOnClickListener(this);
        selectAllTypeTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == titleLeftImage) {
            this.finish();
        } else if (v == selecAllCommunityTv) {
            selecAllCommunityTv.setSelected(true);
            selectAllTypeTv.setSelected(false);
            // contracts may not have loaded yet
            if (data != null && data.size() != 0) {
                PickerViewSelectUtils.MyContracts(this, selecAllCommunityTv, data, this);
            }
        } else if (v == selectAllTypeTv) {
            selecAllCommunityTv.setSelected(false);
            selectAllTypeTv.setSelected(true);
            // The status options come from the bundled bill.json, read again each time this tab is
            // tapped, not fetched from the server.
            BillBean billBean = GsonUtils.toBean("bill.json", BillBean.class, this);
            List<BillBean.DataBean> statuses = billBean.getData();
            PickerViewSelectUtils.MyBills(this, selectAllTypeTv, statuses, this);
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof MyContractBeanResult) {
            MyContractBeanResult bean = (MyContractBeanResult) object;
            if (bean.getCode() == 1) {
                // A non-1 code leaves data unchanged, so the contract tab still does nothing when
                // tapped.
                data = bean.getData();
            }
        } else if (object instanceof MyBillResultBean) {
            MyBillResultBean result = (MyBillResultBean) object;
            if (result.getCode() == 1) {
                List<MyBillResultBean.DataBean> bills = result.getData();
                // The empty-state image is toggled before the adapter is set, so an empty result
                // still replaces any earlier list with an empty one.
                if (bills.size() == 0) {
                    show_no_Dataimg();
                } else {
                    hide_no_Dataimg();
                }

                MyBillAdapter adapter = new MyBillAdapter(this, bills);
                recyclerview.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onFaire(String error) {
        tostShow(error);
    }

    @Override
    public void getContrantId(Integer id, Integer type) {
        this.contrantId = id;
        this.contractType = type;
        getBills();
    }

    @Override
    public void billStatus(Integer status) {
        this.billStatus = status;
        getBills();

    }
}
