/*
 * Loads the notice list once on start and shows it in a vertical RecyclerView. onSuccess puts a
 * header entry in front of the items before handing them to NoticeListAdapter. An empty result
 * shows the no-data image instead.
 */
package com.xy.domes.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.adapter.NoticeListAdapter;
import com.xy.domes.app.bean.NoticeListResultBean;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;

import java.util.List;

/*公告列表*/
public class NoticeListActivity extends BaseActivity implements Server_Response.OnGetSeverLister {

    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private RecyclerView recyclervew;


    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.notice_list_activity;
    }

    @Override
    public void initViews() {

        rlTitleBar = (LinearLayout) findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        title = (TextView) findViewById(R.id.title);
        rightTv = (TextView) findViewById(R.id.right_tv);
        recyclervew = (RecyclerView) findViewById(R.id.recyclervew);

        recyclervew.setLayoutManager(new LinearLayoutManager(NoticeListActivity.this));

        title.setText("公告");

        // Both leading arguments are passed as null; the response comes back to onSuccess or
        // onFaire on this activity.
        NetUtils.noticeList(null,null,new NoticeListResultBean(),
                NoticeListActivity.this,NoticeListActivity.this);

        titleLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onSuccess(Object response) {
        if (response instanceof NoticeListResultBean) {

            NoticeListResultBean noticeListResultBean = (NoticeListResultBean) response;
            // Codes other than 1 are ignored: no list, no message, no no-data image.
            if (noticeListResultBean.getCode() == 1) {
                NoticeListResultBean.DataBean data = noticeListResultBean.getData();

                List<NoticeListResultBean.DataBean.ResultBean> result = data.getResult();

                // A synthetic header entry marked with setHeader(true) is inserted at index 0 of
                // the list returned by getResult. Example: three notices become four entries, with
                // the header at 0 and the notices at 1 to 3.
                if (result.size()!=0) {
                    NoticeListResultBean.DataBean.ResultBean resultBean = new NoticeListResultBean.DataBean.ResultBean();
                    resultBean.setHeader(true);
                    result.add(0,resultBean);

                    NoticeListAdapter noticeListAdapter = new NoticeListAdapter(NoticeListActivity.this, result);

                    recyclervew.setAdapter(noticeListAdapter);
                } else {
                    // The no-data image is shown only when the server answered code 1 with zero
                    // items.
                    show_no_Dataimg();
                }
            }
        }
    }

    @Override
    public void onFaire(String msg) {

        tostShow(msg);

    }
}
