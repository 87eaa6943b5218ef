/*
 * Shows a paged list of spaces under two tabs, with pull-to-refresh and load-more. Every request
 * goes through getSpaceList, which sends currentType and pageNum to NetUtils.getRecommendPlaces
 * with this activity as the response listener. Before each request the caller sets status. When
 * the reply arrives, displayData reads status to decide whether the page replaces the list or is
 * appended to it. pageNum is reset to 1 on refresh or tab change, raised on load-more, and stepped
 * back if a load-more request fails.
 */
package com.xy.domes.app.ui.office;

import android.graphics.Typeface;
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
import com.xy.domes.app.adapter.ActivityPlaceAdapter;
import com.xy.domes.app.bean.SpaceListBean;
import com.xy.domes.app.ui.activity.login.LoginActivity;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class PlaceActivity extends BaseActivity implements View.OnClickListener, Server_Response.OnGetSeverLister, OnRefreshListener, OnLoadMoreListener {

    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private TextView officeTvAllSpace;
    private ImageView tab1Bottom;
    private TextView officeTvBjSpace;
    private ImageView tab2Bottom;
    private SmartRefreshLayout refresh;
    private RecyclerView recyclerview;
    /**
     * Static, so the value is shared by every instance of this activity; it holds REFRESH or
     * LOADMORE and tells displayData how to treat the next reply.
     */
    private static int status;
    private static int REFRESH = 2;
    private static int LOADMORE = 3;
    /**
     * 1-全部空间标签
     * 2-第二个空间标签
     */
    private int currentType = 1;
    /**
     * One-based page index sent with each request; only onLoadMore raises it.
     */
    private int pageNum = 1;
    /**
     * Replaced wholesale by each refresh reply and grown by each load-more reply; handed to the
     * adapter through setList.
     */
    private List<SpaceListBean.DataBean.ResultBean> dataList = new ArrayList<>();
    private ActivityPlaceAdapter adapter;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.place_activity;
    }

    @Override
    public void initViews() {
        rlTitleBar = (LinearLayout) findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        titleLeftImage.setOnClickListener(this);

        title = (TextView) findViewById(R.id.title);
        rightTv = (TextView) findViewById(R.id.right_tv);

        title.setText(getString(R.string.home_place_activity_str));

        officeTvAllSpace = (TextView) findViewById(R.id.office_tv_all_space);
        tab1Bottom = (ImageView) findViewById(R.id.tab1_bottom);
        officeTvBjSpace = (TextView) findViewById(R.id.office_tv_bj_space);
        tab2Bottom = (ImageView) findViewById(R.id.tab2_bottom);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        officeTvAllSpace.setOnClickListener(this);
        officeTvBjSpace.setOnClickListener(this);
        titleLeftImage.setOnClickListener(this);
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);

        // The first tab starts selected to match the default currentType of 1.
        officeTvAllSpace.setSelected(true);
        tab1Bottom.setVisibility(View.VISIBLE);

        officeTvAllSpace.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // The adapter is attached to the RecyclerView only in displayData, once a refresh reply
        // brings a non-null list.
        adapter = new ActivityPlaceAdapter(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        // The initial load counts as a refresh, so the first page replaces the empty list.
        status = REFRESH;
        getSpaceList();
    }

    private void getSpaceList() {
        NetUtils.getRecommendPlaces(currentType, pageNum, new SpaceListBean(), this, this);
    }

    @Override
    public void onClick(View view) {
        if (view == titleLeftImage) {
            finish();
        } else if (view == officeTvAllSpace) {
            tab1Bottom.setVisibility(View.VISIBLE);
            tab2Bottom.setVisibility(View.INVISIBLE);
            officeTvAllSpace.setSelected(true);
            officeTvBjSpace.setSelected(false);

            officeTvAllSpace.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            officeTvBjSpace.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            currentType = 1;
            pageNum = 1;
            status = REFRESH;
            getSpaceList();

        } else if (view == officeTvBjSpace) {
            officeTvAllSpace.setSelected(false);
            officeTvBjSpace.setSelected(true);

            tab1Bottom.setVisibility(View.INVISIBLE);
            tab2Bottom.setVisibility(View.VISIBLE);

            officeTvBjSpace.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            officeTvAllSpace.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            currentType = 2;
            pageNum = 1;
            status = REFRESH;
            getSpaceList();
        }
    }

    /**
     * A refresh reply replaces dataList with the server's result list and toggles the empty-data
     * image by its size. If that result is null, dataList becomes null and the empty image is
     * shown, and later load-more replies are not appended until a refresh brings a list again. A
     * load-more reply appends its result only when it is non-empty.
     */
    private void displayData(SpaceListBean.DataBean dataBean) {
        if (status == REFRESH) {
            if (dataList != null) {
                dataList.clear();
            }
            dataList = dataBean.getResult();
            if (dataList != null) {
                if (dataList.size() == 0) {
                    show_no_Dataimg();
                } else {
                    hide_no_Dataimg();
                }
                adapter.setList(dataList);
                // Setting the adapter here rather than in initViews means the list appears only
                // after the first refresh reply with a list.
                recyclerview.setAdapter(adapter);
            } else {
                show_no_Dataimg();
                adapter.notifyDataSetChanged();
            }
        } else if (status == LOADMORE) {
            List<SpaceListBean.DataBean.ResultBean> result = dataBean.getResult();
            if (dataList != null && result != null && result.size() != 0) {
                dataList.addAll(result);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Both spinners are stopped on every reply, since the reply carries no record of which
        // gesture started the request.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        if (obj instanceof SpaceListBean) {
            SpaceListBean bean = (SpaceListBean) obj;
            // Code 1 is success; 1401 clears the stored preferences and opens login; any other
            // code shows the server message.
            if (bean.getCode() == 1) {
                displayData(bean.getData());
            } else if (bean.getCode() == 1401) {
                SPUtils.clear(this);
                startActivity(LoginActivity.class);
            } else {
                tostShow(bean.getMessage());
            }
        }
    }

    @Override
    public void onFaire(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        // Rolling back keeps the page number in step with what was loaded: at page 1, a load-more
        // moves to 2, and if it fails pageNum returns to 1 so the next pull asks for page 2 again.
        if (status == LOADMORE) {
            pageNum--;
        }
        tostShow(msg);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        status = LOADMORE;
        pageNum++;
        getSpaceList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts at page 1 of whichever tab is current.
        status = REFRESH;
        pageNum = 1;
        getSpaceList();
    }
}
