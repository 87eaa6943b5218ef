/*
 * Lists the vouchers fetched with status 2 and follows the same refresh and response path as the
 * usable-voucher screen. autoRefresh triggers onRefresh, which sends the request, and onSuccess or
 * onFaire ends the refresh. A reply with code 1 installs a new MyVoucherListAdapter, code 1401
 * clears SPUtils and opens LoginActivity, and any other code toasts the message. The only click
 * handled is the back arrow.
 */
package com.xy.domes.app.ui.vouchers;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xy.domes.app.R;
import com.xy.domes.app.adapter.MyVoucherListAdapter;
import com.xy.domes.app.bean.MyVouchersListResultBean;
import com.xy.domes.app.ui.activity.login.LoginActivity;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;

import java.util.List;

/*
*不可用优惠卷
 */
public class NoUserVoucherListActivity extends BaseActivity implements OnRefreshListener, Server_Response.OnGetSeverLister, View.OnClickListener {
    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private SmartRefreshLayout refresh;
    private RecyclerView recyclerview;


    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.no_user_voucher_list_activity;
    }

    @Override
    public void initViews() {
        rlTitleBar = findViewById(R.id.rl_title_bar);
        titleLeftImage = findViewById(R.id.title_left_image);
        title = findViewById(R.id.title);
        rightTv = findViewById(R.id.right_tv);
        refresh = findViewById(R.id.refresh);
        recyclerview = findViewById(R.id.recyclerview);
        // onRefresh is the only caller of getHasUseCouPons, so this call is what starts the
        // initial load.
        refresh.autoRefresh();
        refresh.setOnRefreshListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Reuses the same title string as the status 1 screen.
        title.setText(getString(R.string.my_vouchers_str));
        titleLeftImage.setOnClickListener(this);


    }

    /**
     * Status 2 selects the unusable list. This activity receives the result through
     * OnGetSeverLister.
     */
    private void getHasUseCouPons() {
        // status: 1 可使用, 2 不可用
        NetUtils.getHasUseCouPons(2, new MyVouchersListResultBean(), this, this);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getHasUseCouPons();

    }

    @Override
    public void onClick(View v) {
        // The back arrow just closes this screen, returning to whichever activity started it.
        if (v == titleLeftImage) {
            finish();
        }


    }

    @Override
    public void onSuccess(Object obj) {
        // Only a MyVouchersListResultBean reply is handled, and the refresh is finished inside
        // this check.
        if (obj instanceof MyVouchersListResultBean) {
            refresh.finishRefresh();
            MyVouchersListResultBean bean = (MyVouchersListResultBean) obj;
            if (bean.getCode() == 1) {
                List<MyVouchersListResultBean.DataBean> list = bean.getData();
                // When no vouchers come back, the inherited empty-state view is shown with the
                // voucher icon and text. The adapter is still set afterwards so the list empties.
                if (list.size() == 0) {
                    show_no_Dataimg();
                    imageView.setImageResource(R.drawable.no_voucher_icon);
                    textView.setText("暂无代金券");
                }
                // Each successful refresh replaces the adapter with a new one.
                MyVoucherListAdapter adapter = new MyVoucherListAdapter(this, list);
                recyclerview.setAdapter(adapter);


            } else if (bean.getCode() == 1401) {
                // Code 1401 wipes SPUtils storage and then starts LoginActivity.
                SPUtils.clear(this);
                startActivity(LoginActivity.class);

            } else {
                tostShow(bean.getMessage());
            }
        }

    }

    @Override
    public void onFaire(String error) {
        // A failed request also ends the refresh and toasts the error text.
        refresh.finishRefresh();
        tostShow(error);

    }
}
