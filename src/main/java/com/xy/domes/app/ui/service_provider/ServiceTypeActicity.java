/*
 * Lets the user pick several provider types from the full two-level type list, starting from the
 * selection in the intent's "data" bean. Once the type list loads, each child whose code matches a
 * previously chosen service code is marked selected before the adapter is built. Leaving by the
 * back key or the title back image collects the marked children from the adapter. They are posted
 * in an EventMessage on the default EventBus, and nothing is posted if the list never loaded.
 */
package com.xy.domes.app.ui.service_provider;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.adapter.ServiceTypeAdapter;
import com.xy.domes.app.bean.EventMessage;
import com.xy.domes.app.bean.ServiceTypeAllListResultBean;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.molder.AddAplyRusultBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***
 * 说明：服务商选择多个类型
 */

public class ServiceTypeActicity extends BaseActivity implements Server_Response.OnGetSeverLister, View.OnClickListener {
    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private RecyclerView recyclerview;
    private ServiceTypeAdapter adapter;
    /**
     * Earlier selection; its categories decide which children start marked.
     */
    private AddAplyRusultBean dataSelectBean;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.service_type_activity;
    }

    @Override
    public void initViews() {
        // The cast is unchecked, so the caller must pass an AddAplyRusultBean under "data".
        dataSelectBean = (AddAplyRusultBean) getIntent().getSerializableExtra("data");
        rlTitleBar = (LinearLayout) this.findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView) this.findViewById(R.id.title_left_image);
        title = (TextView) this.findViewById(R.id.title);
        rightTv = (TextView) this.findViewById(R.id.right_tv);
        recyclerview = (RecyclerView) this.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        titleLeftImage.setOnClickListener(this);
        providerTypeList();
    }

    /***
     * 说明：所有服务商分类
     */
    private void providerTypeList() {
        NetUtils.providerTypeList(new ServiceTypeAllListResultBean(), ServiceTypeActicity.this, this);
    }

    @Override
    public void onSuccess(Object tag) {
        if (tag instanceof ServiceTypeAllListResultBean) {//服务商分类
            ServiceTypeAllListResultBean resultListBean = (ServiceTypeAllListResultBean) tag;
            if (resultListBean.getCode() == 1) {
                List<ServiceTypeAllListResultBean.DataBean> data = resultListBean.getData();
                // Each child is compared with every selected category, so the work grows with
                // parents × children × selections; a duplicate code only sets the same flag again.
                if (dataSelectBean.getCates().size() != 0){
                    for (ServiceTypeAllListResultBean.DataBean dataBean : data) {
                        for (ServiceTypeAllListResultBean.DataBean.ChildBean childBean : dataBean.getChild()) {
                            for (AddAplyRusultBean.DataCates dataCates : dataSelectBean.getCates()) {
                                if (dataCates.getServiceCode().equals(childBean.getDictCode())){
                                    childBean.setIsselect(true);
                                }
                            }
                        }
                    }
                }

                // The adapter is created only here, so a null adapter elsewhere means the list has
                // not loaded.
                adapter = new ServiceTypeAdapter(this, data);
                recyclerview.setAdapter(adapter);
            }

        }
    }

    @Override
    public void onFaire(String error) {
        tostShow(error);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Does the same collection as the title back button in onClick, so the two must change
        // together. The key is then passed on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && adapter != null) {
            List<ServiceTypeAllListResultBean.DataBean.ChildBean> list = new ArrayList<>();
            EventMessage message = new EventMessage();
            for (ServiceTypeAllListResultBean.DataBean.ChildBean bean : adapter.getSelectList()) {
                // Only children the adapter still marks selected are sent; if none are, an empty
                // list is posted.
                if (bean.isIsselect()) {
                    list.add(bean);
                }
            }
            message.setList(list);
            EventBus.getDefault().post(message);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        if (v == titleLeftImage) {
            // the adapter only exists once the type list has loaded
            if (adapter != null) {
                List<ServiceTypeAllListResultBean.DataBean.ChildBean> list = new ArrayList<>();
                EventMessage message = new EventMessage();
                for (ServiceTypeAllListResultBean.DataBean.ChildBean bean : adapter.getSelectList()) {
                    if (bean.isIsselect()) {
                        list.add(bean);
                    }
                }
                message.setList(list);
                EventBus.getDefault().post(message);
            }
            // Finishes even when nothing was posted.
            finish();
        }
    }

}
