/*
 * Shows one status page of the feedback list, with pull-to-refresh and paged load-more. onResume
 * starts an automatic refresh. onRefresh resets the page number to 1, and onLoadMore advances it.
 * Both record the mode in status and call getReportList, which sends the request with this
 * fragment as the callback. onSuccess stops both spinners and, for code 1, passes the data to
 * displayData. displayData replaces the rows on refresh or appends them on load-more, then shows
 * or hides the empty placeholder. status, pn and list carry state between these calls.
 */
package com.xy.domes.app.ui.feedback;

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
import com.xy.domes.app.adapter.FeedBackListAdapter;
import com.xy.domes.app.bean.RepartListBeanResult;
import com.xy.domes.app.ui.activity.login.LoginActivity;
import com.xy.domes.dtbase.base.BaseFragment;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedBackListFragment extends BaseFragment implements  OnRefreshListener, OnLoadMoreListener, Server_Response.OnGetSeverLister {


    /**
     * Mode markers stored in status. displayData compares status with them to choose between
     * replacing and appending. While status is still 0, neither branch runs.
     */
    private static int LOADMORE = 3;
    private static int REFRESH = 2;
    private int status;

    private static FeedBackListFragment fragment;
    private SmartRefreshLayout refresh;
    private RecyclerView recyclerview;

    private FeedBackListAdapter adapter;
    private int states;
    /**
     * Page number sent with each request; it starts at 1 and is reset to 1 by every refresh.
     */
    private int pn = 1;
    /**
     * Rows gathered across pages: cleared and refilled on refresh, appended to on load-more.
     */
    private List<RepartListBeanResult.DataBean.ResultBean> list = new ArrayList<>();


    @Override
    public void initViews(View view) {

        Bundle arguments = getArguments();
        if (arguments != null) {
            // When the arguments or the key are missing, states stays 0, the value the activity
            // pairs with its second tab.
            states = arguments.getInt("states");
        }
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);

        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created here but first attached to the RecyclerView in displayData, after
        // the first refresh result.
        adapter = new FeedBackListAdapter(getContext(), 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh.autoRefresh(); //进入页面自动刷新
    }

    private void getReportList() {
        // 状态4表示全部，不传状态
        Integer newStatus = this.states!=4?Integer.valueOf(this.states):null;
        // Sends the fixed first argument 2, the status filter and page pn. For example, states 2
        // sends 2 and states 4 sends null. The reply arrives in onSuccess or onFaire.
        NetUtils.propertyList(2,newStatus,pn, new RepartListBeanResult(), this, getContext());
    }

    /**
     * Stores the status under "states", the key initViews reads back.
     */
    public static Fragment newInstance(int positon) {
        fragment = new FeedBackListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("states", positon);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        status = LOADMORE;
        // The page number is raised before the request, so the first load-more after a refresh
        // asks for page 2.
        pn++;
        getReportList();
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        status = REFRESH;
        // Going back to page 1 makes the refresh reload from the start instead of continuing the
        // paging.
        pn = 1;
        getReportList();
    }

    private void displayData(RepartListBeanResult.DataBean dataBean) {
        if (status == REFRESH) {//如果状态是刷新
            refresh.setNoMoreData(false);//重置上拉控件的状态
            if (list.size() != 0) {
                list.clear();
            }
            list.addAll(dataBean.getResult());
            adapter.setList(list);
            // Setting the adapter on every refresh attaches it the first time and rebinds it
            // later.
            recyclerview.setAdapter(adapter);
        } else if (status == LOADMORE) {
            List<RepartListBeanResult.DataBean.ResultBean> temp = dataBean.getResult();
            if (temp != null) {
                // An empty page ends paging until the next refresh, whose setNoMoreData(false)
                // turns load-more back on.
                if (temp.size() == 0) {
                    refresh.setNoMoreData(true);//没有更多数据
                }
                list.addAll(temp);
                adapter.notifyDataSetChanged();
            }
        }
        // The placeholder depends on the adapter's rows after either branch, so an empty refresh
        // shows it.
        if (adapter.getList().size() == 0) {
            show_no_Dataimg();
        } else {
            hide_no_Dataimg();
        }
    }

    @Override
    public void onSuccess(Object o) {
        // Both spinners are stopped for every reply, including error codes, whichever mode started
        // the request.
        refresh.finishLoadMore();//关闭加载更多
        refresh.finishRefresh();//关闭刷新
        if (o instanceof RepartListBeanResult) {
            RepartListBeanResult mbean = (RepartListBeanResult) o;
            if (mbean.getCode() == 1) {//成功返回数据
                displayData(mbean.getData());
            } else if (mbean.getCode() == 1401) {
                SPUtils.clear(getContext());
                startActivity(LoginActivity.class);
            } else {
                tostShow(mbean.getMessage());
            }
        }
    }

    @Override
    public void onFaire(String error) {
        tostShow(error);
        refresh.finishLoadMore();//关闭加载更多
        refresh.finishRefresh();//关闭刷新
    }

    @Override
    public int loadWindowLayout() {
        return R.layout.invitation_fragment_list;
    }
}
