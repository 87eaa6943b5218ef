/*
 * Lists one status's repair reports, with pull-to-refresh and paged load-more. The status arrives
 * through the arguments bundle that newInstance builds. Each onResume calls autoRefresh, which
 * reaches onRefresh. Refresh and load-more both set the status flag and page number, then
 * getReportList sends the request with this fragment as callback. onSuccess routes the response by
 * code, and displayData replaces or appends rows in the shared list according to the flag set by
 * the last request.
 */
package com.xy.domes.app.ui.report_repair;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xy.domes.app.R;
import com.xy.domes.app.adapter.RepartListAdapter;
import com.xy.domes.app.bean.RepartListBeanResult;
import com.xy.domes.app.ui.activity.login.LoginActivity;
import com.xy.domes.dtbase.base.BaseFragment;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class RepartListFragment extends BaseFragment implements OnRefreshListener
        , OnLoadMoreListener
        , Server_Response.OnGetSeverLister {
    /**
     * Holds REFRESH or LOADMORE for the last request sent. displayData reads it to choose between
     * replacing and appending, so it must be set before getReportList is called.
     */
    private int status; //请求状态
    private static int REFRESH = 2; //下拉刷新
    private static int LOADMORE = 3; //加载更多
    private static RepartListFragment fragment;
    private int states; //报修状态，4 为全部
    private SmartRefreshLayout refresh;
    private RecyclerView recyclerview;
    /**
     * Requested page, starting at 1. Refresh resets it to 1, and load-more increments it before
     * requesting, so the first load-more asks for page 2.
     */
    private int pn = 1;
    private List<RepartListBeanResult.DataBean.ResultBean> list = new ArrayList<>();
    private RepartListAdapter adapter;

    @Override
    public int loadWindowLayout() {

        return R.layout.invitation_fragment_list;
    }

    @Override
    public void initViews(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            states = arguments.getInt("states");
        }

        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is attached to the RecyclerView only when refresh data arrives in
        // displayData, not here.
        adapter = new RepartListAdapter(getContext());

    }

    @Override
    public void onResume() {
        super.onResume();
        refresh.autoRefresh();
    }

    private void getReportList() {
        // The all-status value 4 is sent as null instead of a status; every other status is passed
        // through. The first argument is always 1.
        NetUtils.propertyList(1, states == 4 ? null : states, pn, new RepartListBeanResult()
                , this, getContext());
    }

    public static Fragment newInstance(int state) {
        fragment = new RepartListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("states", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        status = LOADMORE;
        pn++;
        getReportList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        status = REFRESH;
        pn = 1;
        getReportList();
    }

    private void displayData(RepartListBeanResult.DataBean data) {
        if (status == REFRESH) {
            // Refresh clears any earlier no-more-data mark, so load-more works again after the
            // last page was reached. It then replaces the rows and re-attaches the adapter.
            refresh.setNoMoreData(false);
            if (list.size() != 0) {
                list.clear();
            }
            list.addAll(data.getResult());
            adapter.setList(list);
            recyclerview.setAdapter(adapter);
        } else if (status == LOADMORE) {
            List<RepartListBeanResult.DataBean.ResultBean> result = data.getResult();
            if (result != null) {
                // An empty page marks the end of the data, and its empty list is still appended. A
                // null result leaves both the rows and the flag unchanged.
                if (result.size() == 0) {
                    refresh.setNoMoreData(true);
                }
                list.addAll(result);
                adapter.notifyDataSetChanged();
            }
        }
        // The empty-state image is chosen from the adapter's list after either path, so an empty
        // first page shows it.
        if (adapter.getList().size() == 0) {
            show_no_Dataimg();
        } else {
            hide_no_Dataimg();
        }
    }

    @Override
    public void onSuccess(Object s) {

        // Both finish calls run whatever the mode, so the spinner stops for refresh and for
        // load-more alike.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        if (s instanceof RepartListBeanResult) {
            RepartListBeanResult result = (RepartListBeanResult) s;
            if (result.getCode() == 1) {
                displayData(result.getData());
            } else if (result.getCode() == 1401) {
                SPUtils.clear(getContext());
                startActivity(LoginActivity.class);
            } else {
                tostShow(result.getMessage());
            }
        }
    }

    @Override
    public void onFaire(String s) {
        tostShow(s);
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }
}
