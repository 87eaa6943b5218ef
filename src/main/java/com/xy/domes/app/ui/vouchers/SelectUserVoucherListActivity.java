/*
 * Lets the user pick vouchers for one use and sends the choice back through EventBus. initViews
 * reads a SelectVoucherDataBean extra and sends two requests with its building, purpose, date and
 * deduction values. One request returns the usable vouchers and the other returns recommended
 * coupon ids, and onSuccess tells the two apart by bean type. Vouchers whose ids appear in the
 * extra's ids start out checked. The select button toggles between applying the recommended ids
 * and unchecking everything. Confirm posts the adapter's ids and total, then finishes.
 */
package com.xy.domes.app.ui.vouchers;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.adapter.SelectVoucherListAdapter;
import com.xy.domes.app.bean.EventMessage;
import com.xy.domes.app.bean.MyVouchersListResultBean;
import com.xy.domes.app.bean.SelectVoucherDataBean;
import com.xy.domes.app.bean.UseVoucherIdsBean;
import com.xy.domes.app.ui.activity.login.LoginActivity;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*选择代金券*/

public class SelectUserVoucherListActivity extends BaseActivity implements Server_Response.OnGetSeverLister, View.OnClickListener {
    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private RecyclerView recyclerview;
    private Button btnSelectBtn;
    /**
     * Ids carried in from the caller. They are checked when the list loads and emptied when the
     * user clears the selection.
     */
    private List<Integer> ids;
    private Button comfimBtn;
    private SelectVoucherListAdapter adapter;
    /**
     * Drives the select button label: true shows 取消勾选 and false shows 推荐勾选.
     */
    private boolean isCancle;
    private SelectVoucherDataBean data;
    /**
     * Stays null until the voucher-list reply arrives, and the select and confirm buttons do
     * nothing while it is null.
     */
    private List<MyVouchersListResultBean.DataBean> list;
    /**
     * Recommended ids from the second request. They stay null unless that reply returns code 1.
     */
    private List<Integer> couponIds;


    @Override
    public int loadWindowLayout() {

        setFullBar();
        return R.layout.select_user_voucher_list_activity;
    }

    @Override
    public void initViews() {
        // The extra must be present: data is dereferenced without a check a few lines below.
        data = (SelectVoucherDataBean) getIntent().getSerializableExtra("data");
        rlTitleBar = findViewById(R.id.rl_title_bar);
        titleLeftImage = findViewById(R.id.title_left_image);
        title = findViewById(R.id.title);
        rightTv = findViewById(R.id.right_tv);
        recyclerview = findViewById(R.id.recyclerview);
        btnSelectBtn = findViewById(R.id.btn_select_btn);
        comfimBtn = findViewById(R.id.comfim_btn);
        btnSelectBtn.setOnClickListener(this);
        titleLeftImage.setOnClickListener(this);
        comfimBtn.setOnClickListener(this);

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        title.setText(getString(R.string.my_vouchers_str));
        ids = data.getIds();
        // With ids already chosen, the button starts in the clear state. Otherwise the layout's
        // own text stays.
        if (ids.size() != 0) {
            btnSelectBtn.setText("取消勾选");
        }

        // The adapter exists before either reply arrives, but it gets its list and is attached
        // only in onSuccess.
        adapter = new SelectVoucherListAdapter(this);
        NetUtils.getHasUseSelectCouPons(data.getBuildingId(), data.getVoucherPurpose(), data.getUseDate(), data.getDeductionAmount(), new MyVouchersListResultBean(), this, this);
        // This request uses the same four parameters as the list request. Its reply only fills
        // couponIds and shows nothing.
        NetUtils.recommendCanUseCoupon(data.getBuildingId(), data.getVoucherPurpose(), data.getUseDate(), data.getDeductionAmount(), new UseVoucherIdsBean(), this, this);

    }

    @Override
    public void onClick(View v) {
        if (v == titleLeftImage) {
            finish();
        } else if (v == btnSelectBtn && list != null) {
            // Recommendation is applied only when nothing is chosen, either from the caller's ids
            // or in the adapter. For example, with couponIds [5, 8], the items with ids 5 and 8
            // are checked and isCancle becomes true.
            if (ids.size() == 0 && adapter.getListIds().size() == 0) {
                if (couponIds != null) {
                    isCancle = true;
                    for (MyVouchersListResultBean.DataBean dataBean : list) {
                        for (int id : couponIds) {
                            if (dataBean.getId() == id) {
                                dataBean.setCheckSelect(true);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // No recommendation has arrived, so isCancle keeps its previous value and the
                    // label below reflects that.
                    tostShow("没有推荐优惠券");
                }
            } else {
                // Any existing choice is wiped. The incoming ids are emptied so a later tap can
                // apply the recommendation again.
                ids.clear();
                isCancle = false;
                for (MyVouchersListResultBean.DataBean dataBean : list) {
                    dataBean.setCheckSelect(false);
                }
                adapter.notifyDataSetChanged();
            }
            btnSelectBtn.setText(isCancle ? "取消勾选" : "推荐勾选");
        } else if (v == comfimBtn && list != null) {
            EventMessage message = new EventMessage();
            // The ids and total come from the adapter's current checks, not from ids or couponIds.
            message.setIds(adapter.getListIds());
            message.setTotalAmount(adapter.totalVoucherAmount());
            EventBus.getDefault().post(message);
            finish();
        }

    }

    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof MyVouchersListResultBean) {
            MyVouchersListResultBean bean = (MyVouchersListResultBean) obj;
            if (bean.getCode() == 1) {
                list = bean.getData();
                if (list.size() == 0) {
                    show_no_Dataimg();
                    imageView.setImageResource(R.drawable.no_voucher_icon);
                    textView.setText("暂无代金券");
                }
                // Each item whose id is in ids is checked before it reaches the adapter. For
                // example, with ids [3] and items 1, 2 and 3, only item 3 starts checked.
                for (MyVouchersListResultBean.DataBean dataBean : list) {
                    for (int id : ids) {
                        if (dataBean.getId() == id) {
                            dataBean.setCheckSelect(true);
                        }
                    }
                }
                adapter.setList(list);
                recyclerview.setAdapter(adapter);
            } else if (bean.getCode() == 1401) {
                SPUtils.clear(this);
                startActivity(LoginActivity.class);

            } else {
                tostShow(bean.getMessage());
            }

        } else if (obj instanceof UseVoucherIdsBean) {
            UseVoucherIdsBean bean = (UseVoucherIdsBean) obj;
            if (bean.getCode() == 1) {
                // A recommendation reply with any code other than 1 is ignored, and couponIds
                // stays null.
                couponIds = bean.getData().getCouponIds();

            }
        }

    }

    @Override
    public void onFaire(String error) {
        // A failure only toasts the error and leaves list and couponIds as they were.
        tostShow(error);

    }
}
