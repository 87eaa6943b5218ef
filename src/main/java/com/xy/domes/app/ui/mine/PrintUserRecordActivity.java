/*
 * Shows a paged list of one printer's records, either usage records or recharge records, chosen by
 * the "strId" extra, with pull-to-refresh and load-more. onRefresh and onLoadMore set the page
 * number pn and the mode flag status, then request a page of the matching kind. The response
 * reaches onSuccess, which ends both spinner states and passes the data to displayData or
 * displayData2. Those methods read status to decide whether to replace or append, then toggle the
 * no-data image. onFaire undoes the page increment of a failed load-more, so the same page is
 * requested again next time.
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
import com.xy.domes.app.adapter.PrintPaperUserRecordAdapter;
import com.xy.domes.app.bean.PaperRecordBean;
import com.xy.domes.app.bean.PrintGrantRecordBean;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;

import java.util.ArrayList;
import java.util.List;

public class PrintUserRecordActivity extends BaseActivity implements View.OnClickListener, Server_Response.OnGetSeverLister, OnLoadMoreListener, OnRefreshListener {

    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private RecyclerView recyclerview;
    private SmartRefreshLayout refresh;
    /**
     * Printer id from the "id" extra, 0 when absent; sent with every page request.
     */
    private int id;
    private int pn=1;
    private static int REFRESH = 2; // 下拉刷新
    private static int LOADMORE = 3;// 列表加载更多
    /**
     * Mode of the request in flight, REFRESH or LOADMORE, read when its response arrives. Being
     * static, it is shared by every instance of this activity.
     */
    private static int status;
    /**
     * "user" selects usage records; any other value selects recharge records, for both the title
     * and the request.
     */
    private String type;
    private PrintPaperUserRecordAdapter adapter;
    /**
     * Usage rows accumulated across pages; list2 holds recharge rows. Only the list matching type
     * is filled.
     */
    private List<PaperRecordBean.DataBean.ResultBean> list=new ArrayList<>();
    private List<PrintGrantRecordBean.DataBean.ResultBean> list2=new ArrayList<>();
    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.print_user_record_activity;
    }

    @Override
    public void initViews() {
        id = getIntent().getIntExtra("id",0);
        type=getIntent().getStringExtra("strId");
        rlTitleBar = (LinearLayout)findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView)findViewById(R.id.title_left_image);
        title = (TextView)findViewById(R.id.title);
        rightTv = (TextView)findViewById(R.id.right_tv);
        refresh=(SmartRefreshLayout) findViewById(R.id.refresh);
        // initViews makes no request itself; the first page comes from onRefresh, which this auto
        // refresh drives.
        refresh.autoRefresh();
        refresh.setOnRefreshListener(this);
        refresh.setOnLoadMoreListener(this);
        recyclerview=(RecyclerView) findViewById(R.id.recyclerview);
        title.setText(type.equals("user") ? "使用记录" : "充值记录");
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        titleLeftImage.setOnClickListener(this);

        // Built with type so it renders rows of the matching kind; it is attached to the
        // RecyclerView only when a refresh result arrives.
        adapter = new PrintPaperUserRecordAdapter(this,type);
    }

    /**
     * 打印机使用记录
     */
    private void getPrintUserRecord(){
        NetUtils.printerRecord(id, pn, new PaperRecordBean(), this, this);
    }

    /**
     * 充值记录
     */
    private void grantRecord(){
        NetUtils.grantRecord(id, pn, new PrintGrantRecordBean(), this, this);
    }

    @Override
    public void onClick(View v) {
        if(v==titleLeftImage){
            finish();
        }

    }
    /**
     * On REFRESH the rows are replaced with page 1 and the adapter is reattached. On LOADMORE a
     * non-null page is appended, and an empty page marks no more data; for example, page 3
     * returning zero rows stops further load-more. A null page during load-more is ignored.
     */
    private void displayData(PaperRecordBean.DataBean data){

        if (status == REFRESH) {
            refresh.setNoMoreData(false);
            if (list.size() != 0) {
                list.clear();
            }
            list.addAll(data.getResult());
            adapter.setList(list);
            recyclerview.setAdapter(adapter);
        } else if (status == LOADMORE) {
            List<PaperRecordBean.DataBean.ResultBean> nlist = data.getResult();
            if (nlist != null) {
                if (nlist.size() == 0) {
                    refresh.setNoMoreData(true);
                }
                list.addAll(nlist);
                adapter.notifyDataSetChanged();
            }
        }
        if(adapter.getList().size()==0){
            show_no_Dataimg();
        }else{
            hide_no_Dataimg();
        }

    }
    /**
     * Same replace-or-append logic as displayData, applied to recharge rows through the adapter's
     * grant list.
     */
    private void displayData2(PrintGrantRecordBean.DataBean data){

        if (status == REFRESH) {
            refresh.setNoMoreData(false);
            if (list2.size() != 0) {
                list2.clear();
            }

            list2.addAll(data.getResult());
            adapter.setGrantList(list2);
            recyclerview.setAdapter(adapter);
        } else if (status == LOADMORE) {
            List<PrintGrantRecordBean.DataBean.ResultBean> nlist = data.getResult();
            if (nlist != null) {
                if (nlist.size() == 0) {
                    refresh.setNoMoreData(true);
                }
                list2.addAll(nlist);
                adapter.notifyDataSetChanged();
            }
        }
        if(adapter.getGrantList().size()==0){
            show_no_Dataimg();
        }else{
            hide_no_Dataimg();
        }

    }
    /**
     * Both finish calls run in either mode, because one handler serves refresh and load-more.
     * Usage replies with a code other than 1 show the server message; recharge replies with
     * another code are dropped silently.
     */
    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof PaperRecordBean) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
            PaperRecordBean bean = (PaperRecordBean) obj;
            if (bean.getCode() == 1) {
                displayData(bean.getData());
            } else {
                tostShow(bean.getMessage());
            }
        }else if(obj instanceof PrintGrantRecordBean){
            refresh.finishRefresh();
            refresh.finishLoadMore();
            PrintGrantRecordBean bean=(PrintGrantRecordBean) obj;
            if(bean.getCode()==1){
                displayData2(bean.getData());
            }

        }
    }

    @Override
    public void onFaire(String msg) {
        tostShow(msg);
        // Checked before finishLoadMore, while the loading state is still set. For example,
        // load-more raised pn from 2 to 3; the failure sets it back to 2, and the next swipe asks
        // for page 3 again.
        if (refresh.isLoading()) pn--;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pn++;
        status=LOADMORE;
        if(type.equals("user")){
            getPrintUserRecord();
        }else{
            grantRecord();
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarts from the first page; displayData clears the old rows when this result returns.
        pn=1;
        status=REFRESH;
        if(type.equals("user")){
            getPrintUserRecord();
        }else{
            grantRecord();
        }

    }
}
