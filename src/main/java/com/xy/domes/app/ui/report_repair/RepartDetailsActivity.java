package com.xy.domes.app.ui.report_repair;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Shows one repair report, read by its "id" extra, together with its processing log.
 */
public class RepartDetailsActivity extends BaseActivity implements View.OnClickListener, Server_Response.OnGetSeverLister {
    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private TextView repartDetailsAdressTv;
    private TextView repartDetailsStatus;
    private TextView repartDetailsTitle;
    private TextView repartDetailsEventTypeTv;
    private TextView repartDetailsPhone;
    private TextView repartDetailsTimeTv;
    private RecyclerView recyclerview;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.repart_details_activity;
    }

    @Override
    public void initViews() {
        // The id is 0 when the extra is missing; the request is still sent with it.
        int id = getIntent().getIntExtra("id", 0);
        rlTitleBar = (LinearLayout) findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        title = (TextView) findViewById(R.id.title);
        rightTv = (TextView) findViewById(R.id.right_tv);
        repartDetailsAdressTv = (TextView) findViewById(R.id.repart_details_adress_tv);
        repartDetailsStatus = (TextView) findViewById(R.id.repart_details_status);
        repartDetailsTitle = (TextView) findViewById(R.id.repart_details_title);
        repartDetailsEventTypeTv = (TextView) findViewById(R.id.repart_details_event_type_tv);
        repartDetailsPhone = (TextView) findViewById(R.id.repart_details_phone);
        repartDetailsTimeTv = (TextView) findViewById(R.id.repart_details_time_tv);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        title.setText(getString(R.string.repart_details_str));
        titleLeftImage.setOnClickListener(this);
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
    public void onSuccess(Object o) {
        if (o instanceof RepartDettailsResultBean) {
            RepartDettailsResultBean resultBean = (RepartDettailsResultBean) o;
            // Only code 1 updates the screen; other codes leave it as it is.
            if (resultBean.getCode() == 1) {
                RepartDettailsResultBean.DataBean data = resultBean.getData();
                RepartDettailsResultBean.DataBean.PropertyBean property = data.getProperty();
                repartDetailsAdressTv.setText(property.getBuildingName());
                repartDetailsTitle.setText(property.getRemark());
                repartDetailsEventTypeTv.setText(property.getDictName());
                repartDetailsPhone.setText(property.getSubmitMobile());
                repartDetailsTimeTv.setText(property.getSubmitTime());
                Integer status = property.getStatus();
                // The numeric status is turned into display text by MeetUtils.feedBackStatus.
                repartDetailsStatus.setText(MeetUtils.feedBackStatus(status));
                List<RepartDettailsResultBean.DataBean.LogsBean> logs = data.getLogs();
                // An empty entry marked as a header is put at index 0 so the adapter draws a
                // header row above the real log entries. This changes the list returned by the
                // bean in place.
                RepartDettailsResultBean.DataBean.LogsBean logsBean = new RepartDettailsResultBean.DataBean.LogsBean();
                logsBean.setHeader(true);
                logs.add(0, logsBean);

                RepartDetailsLogAdapter adapter = new RepartDetailsLogAdapter(this, logs);
                recyclerview.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onFaire(String msg) {
        // On failure only the message is shown and the fields stay empty.
        tostShow(msg);
    }
}
