/*
 * Lists the staff members of one tenant in a pull-to-refresh list with paging, lets the user
 * switch tenant from a picker on the title, and deletes members through an adapter callback. Every
 * server reply arrives in onSuccess, which tells the three request kinds apart by bean type: the
 * tenant list fills the picker data, a staff page goes to displayData, and a delete result
 * triggers a reload. pn and status are shared state: onRefresh and onLoadMore set both before
 * calling MemberList, and displayData reads status to decide whether to replace or append rows.
 */
package com.xy.domes.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xy.domes.app.R;
import com.xy.domes.app.adapter.MyStaffListAdapter;
import com.xy.domes.app.bean.MyEnterPriseListBean;
import com.xy.domes.app.bean.StaffListResultBean;
import com.xy.domes.app.bean.registerBean;
import com.xy.domes.app.utils.PickerViewSelectUtils;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.utils.TLog;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;

import java.util.ArrayList;
import java.util.List;

public class MyStaffManagerActivity extends BaseActivity implements Server_Response.OnGetSeverLister, OnLoadMoreListener, OnRefreshListener, View.OnClickListener, PickerViewSelectUtils.CallBackTenantId, MyStaffListAdapter.DeleteCallBackTenantId {
    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private SmartRefreshLayout swife;
    private RecyclerView recyclerview;
    private LinearLayout no_data_bg;
    /**
     * Tenant whose staff is listed. It starts from the "id" extra (0 if absent) and is replaced
     * when a tenant is picked from the title.
     */
    private int tantentId;
    /**
     * Page number sent to memberList: reset to 1 on refresh, incremented on load-more, and stepped
     * back when a load-more fails.
     */
    private int pn = 1;
    /**
     * Tells displayData whether a response replaces the list (REFRESH) or extends it (LOADMORE);
     * it is set just before each staff request.
     */
    private static int status;
    private List<StaffListResultBean.DataBean.ResultBean> list = new ArrayList<>();
    private MyStaffListAdapter adapter;
    /**
     * Tenant list from getTenantList, handed to the title picker; it stays null until that request
     * succeeds with code 1.
     */
    private List<MyEnterPriseListBean.DataBean> data;
    private static int REFRESH = 2;
    private static int LOADMORE = 3;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.my_staff_manger_activity;
    }

    @Override
    public void initViews() {
        String strId = getIntent().getStringExtra("strId");
        tantentId = getIntent().getIntExtra("id", 0);

        TLog.e("获取tenid", tantentId + "+++++++++++++++");
        rlTitleBar = findViewById(R.id.rl_title_bar);
        titleLeftImage = findViewById(R.id.title_left_image);
        title = findViewById(R.id.title);
        rightTv = findViewById(R.id.right_tv);
        swife = findViewById(R.id.swife);
        recyclerview = findViewById(R.id.recyclerview);
        no_data_bg = findViewById(R.id.no_data_bg);

        // autoRefresh starts the first load through onRefresh, which fetches page 1 of the staff
        // list.
        swife.autoRefresh();
        swife.setOnRefreshListener(this);
        swife.setOnLoadMoreListener(this);
        title.setOnClickListener(this);
        titleLeftImage.setOnClickListener(this);

        title.setText(strId);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyStaffListAdapter(this);
        adapter.setCallBackTeanId(this);
        // Requested alongside the staff list, only to supply the choices for the tenant picker.
        NetUtils.getTenantList(new MyEnterPriseListBean(), this, this);
    }

    /**
     * 获取员工列表
     */
    private void MemberList() {
        NetUtils.memberList(tantentId, pn, new StaffListResultBean(), this, this);
    }

    private void displayData(StaffListResultBean.DataBean data) {
        // A refresh swaps in page 1: the old rows are dropped, load-more is re-enabled and the
        // adapter is attached again.
        if (status == REFRESH) {
            swife.setNoMoreData(false);
            if (list.size() != 0) {
                list.clear();
            }
            list.addAll(data.getResult());
            adapter.setList(list);
            recyclerview.setAdapter(adapter);
        } else if (status == LOADMORE) {
            List<StaffListResultBean.DataBean.ResultBean> result = data.getResult();
            if (result != null) {
                // An empty page ends paging. For example, if pages 1 and 2 return rows and page 3
                // returns none, the footer switches to no more data.
                if (result.size() == 0) {
                    swife.setNoMoreData(true);
                }
                list.addAll(result);
                adapter.notifyDataSetChanged();
            }
        }
        // The empty background is chosen from the adapter's list after either branch, so an empty
        // first page and a list emptied by deletes both show it.
        if (adapter.getList().size() == 0) {
            show_no_Dataimg();
        } else {
            hide_no_Dataimg();
        }
    }

    private void memberDel(int tantentId, int menberId) {
        NetUtils.memberDel(tantentId, menberId, new registerBean(), this, this);
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof MyEnterPriseListBean) {
            MyEnterPriseListBean bean = (MyEnterPriseListBean) obj;
            if (bean.getCode() == 1) {
                data = bean.getData();
            }
        } else if (obj instanceof StaffListResultBean) {
            // Both indicators are stopped because the request may have come from either a refresh
            // or a load-more.
            swife.finishRefresh();
            swife.finishLoadMore();
            StaffListResultBean bean = (StaffListResultBean) obj;

            if (bean.getCode() == 1) {
                displayData(bean.getData());
            } else {
                // A non-1 code hides the whole list, shows the empty background and toasts the
                // server message.
                no_data_bg.setVisibility(View.VISIBLE);
                swife.setVisibility(View.GONE);
                tostShow(bean.getMessage());
            }
        } else if (obj instanceof registerBean) {
            registerBean bean = (registerBean) obj;
            if (bean.getCode() == 1) {
                // A successful delete reloads from page 1, so the removed member disappears from
                // the list.
                swife.autoRefresh();
            } else {
                tostShow(bean.getMessage());
            }
        }
    }

    @Override
    public void onFaire(String msg) {
        tostShow(msg);
        // A failed load-more undoes its increment. With pn at 3 it goes back to 2, so the next
        // load-more asks for page 3 again.
        if (swife.isLoading()) pn--;
        swife.finishRefresh();
        swife.finishLoadMore();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pn++;
        status = LOADMORE;
        MemberList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pn = 1;
        status = REFRESH;
        MemberList();
    }


    @Override
    public void onClick(View v) {
        if (v == title) {
            title.setSelected(true);
            PickerViewSelectUtils.MyTanentsList(this, title, data, this);
        } else if (v == titleLeftImage) {
            finish();
        }
    }

    @Override
    public void getTenantId(Integer id) {
        // Picking another tenant reloads from page 1 for that tenant through onRefresh.
        this.tantentId = id;
        swife.autoRefresh();
    }

    @Override
    public void clallId(int teanId, int menberId) {
        // Called by the adapter when a member is deleted; the server reply comes back to onSuccess
        // as a registerBean.
        memberDel(teanId, menberId);
    }
}
