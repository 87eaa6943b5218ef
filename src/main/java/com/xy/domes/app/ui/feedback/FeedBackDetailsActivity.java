/*
 * Shows one feedback record. It reads an id from the intent, requests the record, and in onSuccess
 * fills in the status, remark, phone and submit time, then lists the record's logs. A header entry
 * is inserted at the front of the server's log list before the adapter is built, so the list's
 * first row is the header and the logs follow it.
 */
package com.xy.domes.app.ui.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.adapter.RepartDetailsLogAdapter;
import com.xy.domes.app.bean.RepartDettailsResultBean;
import com.xy.domes.app.utils.MeetUtils;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;

import java.util.List;

public class FeedBackDetailsActivity extends BaseActivity implements View.OnClickListener, Server_Response.OnGetSeverLister {
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private TextView repartDetailsStatus;
    private TextView repartDetailsTitle;
    private TextView repartDetailsPhone;
    private TextView repartDetailsTimeTv;
    private RecyclerView recyclerview;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.feed_back_details_activity;
    }

    @Override
    public void initViews() {
        // Falls back to 0 when the "id" extra is absent, and is passed to the request unchanged.
        int id = getIntent().getIntExtra("id", 0);
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        title = (TextView) findViewById(R.id.title);
        rightTv = (TextView) findViewById(R.id.right_tv);
        repartDetailsStatus = (TextView) findViewById(R.id.repart_details_status);
        repartDetailsTitle = (TextView) findViewById(R.id.repart_details_title);
        repartDetailsPhone = (TextView) findViewById(R.id.repart_details_phone);
        repartDetailsTimeTv = (TextView) findViewById(R.id.repart_details_time_tv);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        title.setText(getString(R.string.feed_back_details_str));
        titleLeftImage.setOnClickListener(this);
        // The layout manager is set now; the adapter is attached only when the reply arrives.
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        NetUtils.propertyDetails(id, new RepartDettailsResultBean(), this, this);
    }


    @Override
    public void onClick(View v) {
        if (v == titleLeftImage) {
            finish();
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof RepartDettailsResultBean) {
            RepartDettailsResultBean bean = (RepartDettailsResultBean) object;
            // Only code 1 fills the screen; any other code leaves the fields blank and shows no
            // message.
            if (bean.getCode() == 1) {
                RepartDettailsResultBean.DataBean data = bean.getData();
                RepartDettailsResultBean.DataBean.PropertyBean property = data.getProperty();
                repartDetailsTitle.setText(property.getRemark());
                repartDetailsPhone.setText(property.getSubmitMobile());
                repartDetailsTimeTv.setText(property.getSubmitTime());

                // The numeric status is turned into display text by MeetUtils.feedBackStatus.
                repartDetailsStatus.setText(MeetUtils.feedBackStatus(property.getStatus()));
                List<RepartDettailsResultBean.DataBean.LogsBean> logs = data.getLogs();
                // A blank entry flagged as header is put at index 0, so 3 logs from the server
                // become 4 rows, the first being the header.
                RepartDettailsResultBean.DataBean.LogsBean logsBean = new RepartDettailsResultBean.DataBean.LogsBean();
                logsBean.setHeader(true);
                logs.add(0, logsBean);
                RepartDetailsLogAdapter adapters = new RepartDetailsLogAdapter(this, logs);
                recyclerview.setAdapter(adapters);
            }
        }
    }

    @Override
    public void onFaire(String faile) {
        // Request failures are only toasted; the fields stay empty.
        tostShow(faile);
    }
}
