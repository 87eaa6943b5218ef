/*
 * Shows a paged list of meeting rooms under two tabs, where the selected tab sets the type value 1
 * or 2 sent with each request. The first load, a tab switch and pull-to-refresh all reset to page
 * 1 in REFRESH mode, while pulling up for more raises pageNum and switches to LOADMORE mode. Every
 * answer comes back through onSuccess or onFaire, which stop both refresh indicators. The status
 * value set before the request then decides whether displayData replaces the list or appends to
 * it, and whether a failure rolls the page number back.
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
import com.xy.domes.app.adapter.MeetRoomAdapter;
import com.xy.domes.app.bean.MeetListRoomBean;
import com.xy.domes.app.ui.activity.login.LoginActivity;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class MeetingRoomListActivity extends BaseActivity implements View.OnClickListener, Server_Response.OnGetSeverLister, OnRefreshListener, OnLoadMoreListener {

    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView officeTvAllSpace;
    private ImageView tab1Bottom;
    private TextView officeTvBjSpace;
    private ImageView tab2Bottom;
    private RecyclerView recyclerview;
    private SmartRefreshLayout refreshLayout;
    /**
     * Holds the selected tab, 1 for the first tab and 2 for the second. It is sent as the request
     * type and also passed to adapter.setList.
     */
    private int currentType=1;
    /**
     * Records whether the pending request is a refresh or a load-more. It must be set before each
     * getMeetRoomList call, because displayData and onFaire read it when the answer arrives.
     */
    private static  int status;
    private static int LOADMORE=3,REFRESH=2;
    /**
     * The page number is 1-based. It returns to 1 on every refresh or tab switch.
     */
    private int pageNum=1;
    /**
     * On refresh this is replaced by the list from the response, and load-more appends into it. It
     * becomes null if a refresh response carries no result list.
     */
    private List<MeetListRoomBean.DataBean.ResultBean> dataList=new ArrayList<>();
    private MeetRoomAdapter adapter;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.meeting_room_activity;
    }

    @Override
    public void initViews() {
        rlTitleBar = (LinearLayout) findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        title = (TextView) findViewById(R.id.title);
        officeTvAllSpace = (TextView) findViewById(R.id.office_tv_all_space);
        tab1Bottom = (ImageView) findViewById(R.id.tab1_bottom);
        officeTvBjSpace = (TextView) findViewById(R.id.office_tv_bj_space);
        tab2Bottom = (ImageView) findViewById(R.id.tab2_bottom);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        title.setText(getString(R.string.home_moudle_office_meet_room_str));
        officeTvAllSpace.setOnClickListener(this);
        officeTvBjSpace.setOnClickListener(this);
        titleLeftImage.setOnClickListener(this);
        officeTvAllSpace.setSelected(true);
        tab1Bottom.setVisibility(View.VISIBLE);
        officeTvAllSpace.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        adapter = new MeetRoomAdapter(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The first load counts as a refresh, so its response replaces the list rather than
        // appending.
        status=REFRESH;
        getMeetRoomList();
    }

    private void getMeetRoomList() {
        // Uses a fixed page size of 30 and hands this activity over twice. The response arrives in
        // onSuccess or onFaire.
        NetUtils.getRecommendMeetingRooms(currentType,pageNum,30,new MeetListRoomBean(),this,this);
    }

    @Override
    public void onClick(View view) {
        if (view==titleLeftImage){
            finish();
        }else if (view==officeTvAllSpace){
            tab1Bottom.setVisibility(View.VISIBLE);
            tab2Bottom.setVisibility(View.INVISIBLE);
            officeTvAllSpace.setSelected(true);
            officeTvBjSpace.setSelected(false);
            officeTvAllSpace.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            officeTvBjSpace.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // Switching tabs restarts at page 1 in REFRESH mode, so the new type's rows replace
            // the old tab's rows instead of being added below them.
            currentType=1;
            pageNum=1;
            status=REFRESH;
            getMeetRoomList();
        }else if (view==officeTvBjSpace){
            officeTvAllSpace.setSelected(false);
            officeTvBjSpace.setSelected(true);
            tab1Bottom.setVisibility(View.INVISIBLE);
            tab2Bottom.setVisibility(View.VISIBLE);
            officeTvBjSpace.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            officeTvAllSpace.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            currentType=2;
            pageNum=1;
            status=REFRESH;
            getMeetRoomList();
        }
    }

    @Override
    public void onSuccess(Object object) {
        // Both indicators are stopped whichever gesture started the request, so neither stays
        // spinning.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (object instanceof  MeetListRoomBean){
            MeetListRoomBean resultBean= (MeetListRoomBean) object;
            // Code 1 means success. Any other code except 1401 only shows the server message.
            if (resultBean.getCode()==1){
                MeetListRoomBean.DataBean data=resultBean.getData();
               if (data!=null) displayData(data);
            }else if (resultBean.getCode()==1401){
                // 1401: login required, clear stored data and go to the login screen
                SPUtils.clear(this);
                startActivity(LoginActivity.class);
            }else tostShow(resultBean.getMessage());
        }
    }

    private void displayData(MeetListRoomBean.DataBean data) {
        if (status==REFRESH){
            // The old list is emptied before dataList is pointed at the new result.
            if (dataList!=null)dataList.clear();
            dataList=data.getResult();
            if (dataList!=null) {
                // An empty page shows the no-data image but still goes through setList, so the
                // adapter gets the empty list.
                if (dataList.size()==0){
                    show_no_Dataimg();
                }else hide_no_Dataimg();
                adapter.setList(dataList,currentType);
                // The adapter is set again on every refresh.
                recyclerview.setAdapter(adapter);
            }else {
                // A null result shows the no-data image and leaves dataList null. Later load-more
                // answers then skip appending until a refresh brings a list back.
                show_no_Dataimg();
                adapter.notifyDataSetChanged();
            }
        }else if (status==LOADMORE){
            List<MeetListRoomBean.DataBean.ResultBean>loadList=data.getResult();
            // A load-more page that is null or empty leaves the shown list unchanged.
            if (dataList!=null&&loadList!=null&&loadList.size()!=0){
                dataList.addAll(loadList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFaire(String error) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // This undoes the increment made in onLoadMore. For example, when the request for page 4
        // fails, pageNum goes back to 3, so the next pull asks for page 4 again.
        if (status==LOADMORE) pageNum--;
        tostShow(error);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        status=LOADMORE;
        // The page is raised before the request is sent, and onFaire lowers it again if the
        // request fails.
        pageNum++;
        getMeetRoomList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        status=REFRESH;
        pageNum=1;
        getMeetRoomList();
    }
}
