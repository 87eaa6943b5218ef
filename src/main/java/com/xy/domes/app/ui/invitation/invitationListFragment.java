/*
 * Shows one paged list of invitations for the state code given to newInstance, inside a
 * SmartRefreshLayout. Every onResume calls autoRefresh, which runs onRefresh: the page number
 * resets to 1, status becomes REFRESH, and a request is sent. A pull-up sets LOADMORE and requests
 * the next page. onSuccess and onFaire close both indicators, and displayData replaces or appends
 * to the list according to status, then toggles the no-data image.
 */
package com.xy.domes.app.ui.invitation;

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
import com.xy.domes.app.adapter.InvitionAdatper;
import com.xy.domes.app.bean.InvitionListResult;
import com.xy.domes.dtbase.base.BaseFragment;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;

import java.util.ArrayList;
import java.util.List;

public class invitationListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, Server_Response.OnGetSeverLister {
    private SmartRefreshLayout refresh;
    private RecyclerView recyclerview;
    private static invitationListFragment fragment;
    /**
     * State code from the arguments; stays 0 if no arguments are set.
     */
    private int states;
    private static int REFRESH = 2;//代表下拉刷新
    private static int LOADMORE = 3;//上拉加载更多
    /**
     * Which request is in flight, REFRESH or LOADMORE; displayData reads it when the response
     * arrives to decide between replacing and appending.
     */
    private int status;
    /**
     * Page number sent with each request; starts at 1 and rises by one per load-more.
     */
    private int pn = 1;
    private InvitionAdatper adatper;
    private List<InvitionListResult.DataBean.ResultBean> list = new ArrayList<>();

    public static Fragment newInstance(int states) {
        fragment = new invitationListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("states", states);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            states = bundle.getInt("states");
        }
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        adatper = new InvitionAdatper(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh.autoRefresh();
    }


    private void getInvitationList() {
        NetUtils.invitationList(states, pn, new InvitionListResult(), invitationListFragment.this, getContext());
    }

    @Override
    public int loadWindowLayout() {
        return R.layout.invitation_fragment_list;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        status = LOADMORE;
        // Incremented before the request, so after page 1 the first pull-up asks for page 2.
        pn += 1;
        getInvitationList();

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        status = REFRESH;
        pn = 1;
        getInvitationList();
    }

    private void displayData(InvitionListResult.DataBean data) {
        // A refresh re-enables load-more, drops the old rows and reattaches the adapter with page
        // 1's results.
        if (status == REFRESH) {
            refresh.setNoMoreData(false);
            if (list.size() != 0) {
                list.clear();
            }
            list.addAll(data.getResult());
            adatper.setList(list);
            recyclerview.setAdapter(adatper);
        } else if (status == LOADMORE) {
            List<InvitionListResult.DataBean.ResultBean> result = data.getResult();
            if (result != null) {
                // An empty page ends paging: if page 1 gave 10 rows and page 2 gives 0,
                // no-more-data is set and the 10 rows stay; the next refresh clears the flag.
                if (result.size() == 0) {
                    refresh.setNoMoreData(true);
                }
                list.addAll(result);
                adatper.notifyDataSetChanged();
            }
        }
        // Runs for both modes, so the empty image shows only when the adapter ends up with no
        // rows.
        if (adatper.getList().size() == 0) {
            show_no_Dataimg();
        } else {
            hide_no_Dataimg();
        }
    }

    @Override
    public void onSuccess(Object object) {
        // Both indicators are finished, whichever one was active, before the result code is
        // checked.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        if (object instanceof InvitionListResult) {
            InvitionListResult resultBean = (InvitionListResult) object;
            if (resultBean.getCode() == 1) {
                displayData(resultBean.getData());
            } else {
                tostShow(resultBean.getMessage());
            }
        }
    }

    @Override
    public void onFaire(String error) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        tostShow(error);
    }
}
