/*
 * One page of the enterprise service list, filtered by the state passed to newInstance. Refresh
 * and load-more both call getReportList with the current page number pn. onSuccess passes a code-1
 * reply to displayData, which replaces the list on refresh, appends on load-more, and then shows
 * or hides the empty-state image. Each time the page resumes it triggers a refresh, so it reloads
 * from page 1.
 */
package com.xy.domes.app.ui.mine;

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

public class EnterPriseServiceFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener,
        Server_Response.OnGetSeverLister {

    private SmartRefreshLayout refresh;
    private RecyclerView recyclerview;
    private static int REFRESH = 2;
    private static int LOADMORE = 3;
    /**
     * Holds the most recently created instance; each call to newInstance overwrites it.
     */
    private static EnterPriseServiceFragment fragment;
    private FeedBackListAdapter adapter;
    private int pn = 1;
    /**
     * Static, so the REFRESH or LOADMORE mode is shared by every instance of this fragment;
     * displayData reads it to choose between replacing and appending.
     */
    private static int status;
    /**
     * Filter taken from the "states" argument, where 4 stands for no filter.
     */
    private int states;
    private List<RepartListBeanResult.DataBean.ResultBean> list = new ArrayList<>();

    public static Fragment newInstance(int state) {
        fragment = new EnterPriseServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("states", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming loads a fresh first page, for example when the user returns from the add
        // screen.
        refresh.autoRefresh();
    }

    @Override
    public void initViews(View view) {
        Bundle arguments = getArguments();
        if (arguments != null)
            states = arguments.getInt("states");
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FeedBackListAdapter(getContext(), 2);
    }


    private void getReportList() {
        // State 4 is sent as null, so the list is not filtered by state; pn picks the page.
        NetUtils.propertyList(3, states == 4 ? null : states, pn, new RepartListBeanResult(),
                EnterPriseServiceFragment.this, getContext());
    }


    @Override
    public int loadWindowLayout() {
        return R.layout.invitation_fragment_list;
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        status = LOADMORE;
        // The page number moves ahead before the request; onFaire moves it back if the load fails.
        pn++;
        getReportList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        status = REFRESH;
        pn = 1;
        getReportList();
    }

    private void displayData(RepartListBeanResult.DataBean resultBean) {
        if (status == REFRESH) {
            // A refresh turns load-more back on and replaces the whole list; for example, after
            // paging to page 3, a refresh shows only page 1 again.
            refresh.setNoMoreData(false);
            if (list.size() != 0)
                list.clear();
            list.addAll(resultBean.getResult());
            adapter.setList(list);
            recyclerview.setAdapter(adapter);
        } else if (status == LOADMORE) {
            List<RepartListBeanResult.DataBean.ResultBean> result = resultBean.getResult();
            if (result != null) {
                // An empty page marks the end, so load-more stops being offered.
                if (result.size() == 0)
                    refresh.setNoMoreData(true);
                list.addAll(result);
                adapter.notifyDataSetChanged();
            }
        }
        // The empty-state image follows the adapter's list after either branch.
        if (adapter.getList().size() == 0) {
            show_no_Dataimg();
        } else {
            hide_no_Dataimg();
        }
    }

    @Override
    public void onSuccess(Object o) {
        // Both spinners are stopped first, whatever the reply turns out to be.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        if (o instanceof RepartListBeanResult) {
            RepartListBeanResult resultBean = (RepartListBeanResult) o;
            if (resultBean.getCode() == 1) {
                displayData(resultBean.getData());
            } else if (resultBean.getCode() == 1401) {
                SPUtils.clear(getContext());
                startActivity(LoginActivity.class);
            } else {
                tostShow(resultBean.getMessage());
            }
        }
    }

    @Override
    public void onFaire(String message) {
        tostShow(message);
        // Only a failed load-more rolls pn back; a failed refresh leaves it at 1.
        if (refresh.isLoading()) pn--;
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }
}
