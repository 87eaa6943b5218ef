/*
 * Shows a paged list of usage records for a meeting-room package. The package id comes from the
 * "id" extra and the remaining hours from the "strId" extra. The SmartRefreshLayout drives paging:
 * pull-to-refresh resets pn to 1 and sets status to REFRESH, while load-more raises pn and sets
 * status to LOADMORE. Both then call freeDurationUsageRecord. onSuccess stops both indicators and
 * hands the page to displayData, which replaces or extends the list depending on status. On
 * failure, a page step taken during loading is undone.
 */
package com.xy.domes.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xy.domes.app.R;
import com.xy.domes.app.adapter.MeetRoomUserRecordAdapter;
import com.xy.domes.app.bean.MeetRoomRecordBean;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;

import java.util.ArrayList;
import java.util.List;

public class MeetRoomRecordActivity extends BaseActivity implements Server_Response.OnGetSeverLister
        , View.OnClickListener, OnLoadMoreListener, OnRefreshListener {
    private int id;
    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private SmartRefreshLayout refresh;
    private TextView remainTimeTv;
    private RecyclerView recyclerview;
    private MeetRoomUserRecordAdapter adapter;
    /**
     * Static fields, so status is shared by every instance of this screen; it records which
     * gesture started the request now in flight.
     */
    private static int status;
    private static int REFRESH = 2;
    private static int LOADMORE = 3;
    /**
     * The page number requested next; page 1 is the first page.
     */
    private int pn = 1;
    /**
     * Holds all pages loaded so far; the adapter is given this same list, so appending and
     * notifying is enough to show more rows.
     */
    private List<MeetRoomRecordBean.DataBean.ResultBean> list = new ArrayList<>();

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.meet_room_record_activity;
    }

    @Override
    public void initViews() {
        // Defaults to 0 when the caller passes no id.
        id = getIntent().getIntExtra("id", 0);
        String longTime = getIntent().getStringExtra("strId");
        rlTitleBar = (LinearLayout) findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        title = (TextView) findViewById(R.id.title);
        rightTv = (TextView) findViewById(R.id.right_tv);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        // The first load goes through the refresh path, so page 1 arrives with status REFRESH.
        refresh.autoRefresh();
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);

        remainTimeTv = (TextView) findViewById(R.id.remain_time_tv);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // The remaining time is shown as the caller passed it, with an hours suffix added.
        remainTimeTv.setText(longTime + "小时");
        title.setText("会议室套餐");
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        titleLeftImage.setOnClickListener(this);
        // The adapter is only attached to the RecyclerView in displayData, once a refresh result
        // arrives.
        adapter = new MeetRoomUserRecordAdapter(this);

    }

    /**
     * 会议室套餐使用记录分页
     */
    private void freeDurationUsageRecord() {
        NetUtils.freeDurationUsageRecord(id, pn, new MeetRoomRecordBean(), this, this);
    }


    @Override
    public void onClick(View v) {
        if (v == titleLeftImage) {
            finish();
        }
    }

    private void displayData(MeetRoomRecordBean.DataBean dataBean) {
        // Refresh clears the "no more data" flag set by an earlier empty page, replaces the
        // contents with page 1 and attaches the adapter again.
        if (status == REFRESH) {
            refresh.setNoMoreData(false);
            if (list.size() != 0) list.clear();
            list.addAll(dataBean.getResult());
            adapter.setList(list);
            recyclerview.setAdapter(adapter);
        } else {
            if (status == LOADMORE) {
                List<MeetRoomRecordBean.DataBean.ResultBean> result = dataBean.getResult();
                if (result != null) {
                    // An empty page marks the end: if page 3 returns 0 rows, load-more stops
                    // offering new pages and the list keeps the rows of pages 1 and 2.
                    if (result.size() == 0) {
                        refresh.setNoMoreData(true);
                    }
                    list.addAll(result);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        // Shows the empty-state image when no rows exist after this update, and hides it
        // otherwise.
        if (adapter.getList().size() == 0) {
            show_no_Dataimg();
        } else {
            hide_no_Dataimg();
        }

    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof MeetRoomRecordBean) {
            // Both indicators are stopped whatever the code is, since only one of them is active
            // at a time.
            refresh.finishLoadMore();
            refresh.finishRefresh();
            MeetRoomRecordBean recordBean = (MeetRoomRecordBean) object;
            if (recordBean.getCode() == 1) {
                displayData(recordBean.getData());

            } else {
                // A reply with a code other than 1 only shows its message; list and page number
                // stay as they were.
                tostShow(recordBean.getMessage());
            }

        }
    }

    @Override
    public void onFaire(String error) {
        tostShow(error);
        // Undoes the page step of a failed load-more: pn went from 2 to 3, and falls back to 2 so
        // the next load-more asks for page 3 again. A failed refresh leaves pn at 1.
        if (refresh.isLoading()) pn--;
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pn += 1;
        status = LOADMORE;
        freeDurationUsageRecord();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pn = 1;
        status = REFRESH;
        freeDurationUsageRecord();
    }
}
