/*
 * Shows one paged list of orders with pull-to-refresh and load-more. initViews reads the state and
 * type arguments, wires the refresh listeners and starts an automatic refresh. Each refresh or
 * load-more sets status and pn, then requests a page from the meeting or place endpoint according
 * to types. Every network reply, whether a list page, a cancel result or payment info, comes back
 * through onSuccess, which branches on the reply's class. A response code of 1401 clears the
 * stored preferences and opens the login screen.
 */
package com.xy.domes.app.ui.order;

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
import com.xy.domes.app.adapter.orderListAdapter;
import com.xy.domes.app.bean.WetPayInfo;
import com.xy.domes.app.bean.orderListBean;
import com.xy.domes.app.bean.registerBean;
import com.xy.domes.app.pay.WXPayFor;
import com.xy.domes.app.ui.activity.login.LoginActivity;
import com.xy.domes.dtbase.base.BaseFragment;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderFragmentList extends BaseFragment implements Server_Response.OnGetSeverLister, OnRefreshListener, OnLoadMoreListener, orderListAdapter.CancleOrderCallBackLister {
    /**
     * Holds the instance most recently built by newInstance.
     */
    private static OrderFragmentList fragment;
    private static int REFRESH = 2;
    private static int LOADMORE = 3;
    /**
     * Set to REFRESH or LOADMORE before each request, so displayData knows whether to replace or
     * append the returned page.
     */
    private int status;
    private SmartRefreshLayout refresh;
    private RecyclerView recyclerview;
    /**
     * A value of 0 means no state filter, and it is sent to the server as null.
     */
    private int states;//订单状态(为0时不传)
    /**
     * A value of 1 selects the meeting-order endpoints; any other value selects the place-order
     * endpoints. It is also handed to the adapter.
     */
    private int types;//订单类型 1会议订单
    private int pn = 1;//页码数(默认1)
    private orderListAdapter adapter;
    /**
     * Backing list shared with the adapter; refresh refills it and load-more appends to it.
     */
    private List<orderListBean.DataBean.ResultBean> list = new ArrayList<>();

    /**
     * Stores state under "states" and type under "isbuilds", the two keys initViews reads back.
     */
    public static Fragment newInstance(int state, int type) {
        fragment = new OrderFragmentList();
        Bundle args = new Bundle();
        args.putInt("states", state);
        args.putInt("isbuilds", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int loadWindowLayout() {
        return R.layout.order_fragment;
    }

    @Override
    public void initViews(View v) {
        // Without arguments, states and types stay 0, which means all states and place orders.
        Bundle args = getArguments();
        if (args != null) {
            states = args.getInt("states");
            types = args.getInt("isbuilds");
        }
        refresh = (SmartRefreshLayout) v.findViewById(R.id.refresh);
        recyclerview = (RecyclerView) v.findViewById(R.id.recyclerview);
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        // Fires onRefresh, which loads page 1.
        refresh.autoRefresh();
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new orderListAdapter(getContext(), types);
        adapter.setCallBakCancleOrder(this);
    }

    /**
     * On refresh, it clears the list, refills it, resets the no-more-data flag and attaches the
     * adapter to the RecyclerView. On load-more, it appends the page, and an empty page sets
     * no-more-data so the footer stops asking. In both cases it then shows the empty-state image
     * when the adapter holds no items.
     */
    private void displayData(orderListBean.DataBean data) {
        if (status == REFRESH) {
            refresh.setNoMoreData(false);
            if (list.size() != 0) {
                list.clear();
            }
            list.addAll(data.getResult());
            adapter.setList(list);
            recyclerview.setAdapter(adapter);
        } else if (status == LOADMORE) {
            List<orderListBean.DataBean.ResultBean> result = data.getResult();
            if (result != null) {
                if (result.size() == 0) {//没有更多数据了！
                    refresh.setNoMoreData(true);
                }
                list.addAll(result);
                adapter.notifyDataSetChanged();
            }
        }
        if (adapter.getList().size() == 0) {
            show_no_Dataimg();
        } else {
            hide_no_Dataimg();
        }
    }

    /**
     * Converts a 0 state to null before requesting the current page pn, then waits for onSuccess
     * or onFaire.
     */
    private void getOrderList() {
        Integer states = null;
        if (this.states != 0) {
            states = this.states;
        }
        NetUtils.getOrderList(states, pn, new orderListBean(), this, getContext());
    }

    private void getPlaceOrderList() {
        Integer states = null;
        if (this.states != 0) {
            states = this.states;
        }
        NetUtils.getPlaceOrderList(states, pn, new orderListBean(), this, getContext());
    }

    /**
     * Advances pn before requesting, so after page 1 the next call asks for page 2.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        status = LOADMORE;
        pn++;
        if (types == 1) {//会议订单
            getOrderList();
        } else {
            getPlaceOrderList();
        }
    }

    /**
     * Resets to page 1 so that displayData replaces the list instead of appending to it.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        status = REFRESH;
        pn = 1;
        if (types == 1) {//会议订单
            getOrderList();
        } else {
            getPlaceOrderList();
        }
    }

    /**
     * Both the refresh and load-more indicators are finished whichever request was running. A
     * successful cancel triggers a new refresh so that the list shows the updated order, and a
     * successful payment reply passes its data to the WeChat pay builder.
     */
    @Override
    public void onSuccess(Object o) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        if (o instanceof orderListBean) {
            orderListBean orderlistBean = (orderListBean) o;
            if (orderlistBean.getCode() == 1) {
                orderListBean.DataBean data = orderlistBean.getData();
                displayData(data);
            } else if (orderlistBean.getCode() == 1401) {
                SPUtils.clear(getContext());
                startActivity(LoginActivity.class);
            } else {
                tostShow(orderlistBean.getMessage());
            }
        } else if (o instanceof registerBean) {
            registerBean register = (registerBean) o;
            if (register.getCode() == 1) {//取消订单成功
                refresh.autoRefresh();
                tostShow(register.getMessage());
            } else if (register.getCode() == 1401) {
                SPUtils.clear(getContext());
                startActivity(LoginActivity.class);
            } else {
                tostShow(register.getMessage());
            }
        } else if (o instanceof WetPayInfo) {
            WetPayInfo payInfo = (WetPayInfo) o;
            if (payInfo.getCode() == 1) {
                WetPayInfo.DataBean data = payInfo.getData();
                WXPayFor.getInstance(getActivity()).bulidWXOrder(data);
            } else {
                tostShow(payInfo.getMessage());
            }
        }
    }

    /**
     * Stops both indicators so that the list does not stay in a loading state, then shows the
     * error message.
     */
    @Override
    public void onFaire(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        tostShow(msg);
    }

    /**
     * Called by the adapter when an order is cancelled; type chooses the meeting or place cancel
     * endpoint, and the reply arrives as a registerBean.
     */
    @Override
    public void CallBackLister(int orderId, int type) {
        if (type == 1) {//会议订单
            NetUtils.meetCancleOrder(orderId, type, new registerBean(), this, getContext());
        } else {
            NetUtils.placeCancleOrder(orderId, type, new registerBean(), this, getContext());
        }
    }

    /**
     * Called by the adapter to pay for an order; the reply arrives as WetPayInfo and is handled in
     * onSuccess.
     */
    @Override
    public void toPayLister(int orderId, int type) {
        if (type == 1) {//会议订单
            NetUtils.meetingorder(orderId, new WetPayInfo(), this, getContext());
        } else {
            NetUtils.placeOrder(orderId, new WetPayInfo(), this, getContext());
        }
    }
}
