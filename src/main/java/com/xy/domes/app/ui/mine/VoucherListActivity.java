/*
 * Shows a paged list of used vouchers for the id passed in the intent, with pull-to-refresh and
 * load-more driven by SmartRefreshLayout. A refresh or load-more callback sets the page number and
 * the static status, then fires one NetUtils request that reports back to onSuccess or onFaire.
 * onSuccess stops both spinners, shows the usable amount and hands the page to displayData, which
 * replaces or extends the shared list depending on status. onFaire rolls the page number back when
 * a load-more failed.
 */
package com.xy.domes.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xy.domes.app.R;
import com.xy.domes.app.adapter.PrintPaperUserRecordAdapter;
import com.xy.domes.app.bean.CouponRecordListResultBean;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;

import java.util.ArrayList;
import java.util.List;

public class VoucherListActivity extends BaseActivity implements View.OnClickListener , Server_Response.OnGetSeverLister, OnLoadMoreListener, OnRefreshListener {
    private RecyclerView recyclerview;
    private ImageView finishBack;
    private SmartRefreshLayout refresh;
    /**
     * Page number sent to the server; it is reset to 1 on refresh and advanced by one on each
     * load-more.
     */
    private int pn = 1;
    private PrintPaperUserRecordAdapter adapter;

    private int id;

    /**
     * Static, so its value is shared by every instance of this activity; displayData reads it to
     * tell whether the current response should replace or extend the list.
     */
    private static int status;
    private static int REFRESH = 2;
    private static int LOADMORE = 3;
    private List<CouponRecordListResultBean.DataBean.PageBean.ResultBean> list = new ArrayList<>();
    private TextView xyHourMoney;
    private RelativeLayout titleRl;
    private String type;


    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.voucherlist_layout;
    }

    @Override
    public void initViews() {
        id = getIntent().getIntExtra("id",0);
        type = getIntent().getStringExtra("strId");
        titleRl = findViewById(R.id.title_rl);
        finishBack = findViewById(R.id.finish_back);
        refresh = findViewById(R.id.refresh);
        refresh.autoRefresh();//第一次进入触发自动刷新
        refresh.setOnRefreshListener(this);
        refresh.setOnLoadMoreListener(this);
        recyclerview = findViewById(R.id.recyclerview);
        xyHourMoney = findViewById(R.id.xy_hour_money);
        refresh.setOnLoadMoreListener(this);//加载更多
        refresh.setOnRefreshListener(this);//刷新
        finishBack.setOnClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built here but only attached to the RecyclerView when the first refresh
        // result arrives in displayData.
        adapter  =new PrintPaperUserRecordAdapter(this,type);
    }

    private void getCouponResultRecordList() {
        CouponRecordListResultBean couponRecordListResultBean = new CouponRecordListResultBean();
        NetUtils.tenantUsedCouPonsPage(id,pn, couponRecordListResultBean,this,this);
    }

    private void displayData(CouponRecordListResultBean.DataBean.PageBean pageBean) {
        // A refresh clears the no-more-data flag so load-more works again, swaps the whole list
        // for page 1 and reattaches the adapter.
        if (status == REFRESH) {
            refresh.setNoMoreData(false);
            if (list.size() != 0) {
                list.clear();
            }
            this.list.addAll(pageBean.getResult());
            adapter.setCouponList(this.list);
            recyclerview.setAdapter(adapter);
        } else if (status == LOADMORE) {
            List<CouponRecordListResultBean.DataBean.PageBean.ResultBean> loadmore = pageBean.getResult();
            // A null page is ignored, while an empty page marks the end of data, so the footer
            // stops asking for more.
            if (loadmore != null) {
                if (loadmore.size() == 0) {
                    refresh.setNoMoreData(true);
                }
                list.addAll(loadmore);
                adapter.notifyDataSetChanged();
            }
        }
        // The empty-state image depends on the adapter's list after the update, so it shows after
        // a refresh that returned nothing.
        if (adapter.getCouponList().size() == 0) {
            show_no_Dataimg();
        } else {
            hide_no_Dataimg();
        }
    }

    @Override
    public void onClick(View v) {
        if (v==finishBack){
            finish();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pn++;
        status = LOADMORE;
        getCouponResultRecordList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pn = 1;
        status = REFRESH;
        getCouponResultRecordList();
    }

    @Override
    public void onSuccess(Object o) {
        // Both spinners are stopped before the code is checked, so they also stop when the server
        // returns an error code.
        if (o instanceof CouponRecordListResultBean) {
            refresh.finishLoadMore();
            refresh.finishRefresh();
            CouponRecordListResultBean couponRecordListResultBean = (CouponRecordListResultBean) o;
            // A code of 1 is treated as success; any other code shows the server's message and
            // leaves the list as it was.
            if (couponRecordListResultBean.getCode()==1){
                CouponRecordListResultBean.DataBean data = couponRecordListResultBean.getData();
                xyHourMoney.setText(data.getCanUseCoupon()+"(元)");
                displayData(data.getPage());
            }else {
                tostShow(couponRecordListResultBean.getMessage());
            }
        }
    }

    @Override
    public void onFaire(String message) {
        tostShow(message);
        // Undoes the increment from onLoadMore, so the retry asks for the same page: for example,
        // if loading page 2 fails, pn drops back to 1 and the next load-more requests page 2
        // again.
        if (refresh.isLoading()) pn--;
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }
}
