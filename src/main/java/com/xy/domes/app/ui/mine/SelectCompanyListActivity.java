/*
 * Lists the companies available to the current account and switches to the one tapped. initViews
 * requests the tenant list. onSuccess builds a TenantIdAdapter over the returned data and
 * registers this activity as its callback, so a tap reaches CallTanInfo with that company's
 * invitation code. That code goes to the same change-tenant request that SelectCompanyActivity
 * uses. A successful reply saves the new company's user info and opens MainActivity. Code 1401 on
 * the list request clears stored preferences and opens LoginActivity.
 */
package com.xy.domes.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.adapter.TenantIdAdapter;
import com.xy.domes.app.bean.DoChangeTeanantInvtateCode;
import com.xy.domes.app.bean.TenantIdListResultBean;
import com.xy.domes.app.ui.activity.MainActivity;
import com.xy.domes.app.ui.activity.login.LoginActivity;
import com.xy.domes.app.utils.SaveUserInfo;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.utils.TLog;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;

import java.util.List;

public class SelectCompanyListActivity extends BaseActivity implements View.OnClickListener, Server_Response.OnGetSeverLister,TenantIdAdapter.CallBackTeanInfo{
    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private TextView typeTv;
    private RecyclerView reyclerView;
    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.select_company_list_activity;
    }

    @Override
    public void initViews() {
        rlTitleBar = (LinearLayout)findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView)findViewById(R.id.title_left_image);
        title = (TextView)findViewById(R.id.title);
        rightTv = (TextView)findViewById(R.id.right_tv);
        typeTv = (TextView)findViewById(R.id.type_tv);
        reyclerView=(RecyclerView)findViewById(R.id.reyclerView);
        title.setText(getString(R.string.switch_select_company_str));
        titleLeftImage.setOnClickListener(this);
        reyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The only request made at start; the RecyclerView has no adapter until this reply
        // arrives.
        NetUtils.tenantList(new TenantIdListResultBean(), this, this);
    }

    /**
     * 选择租户
     */
    private void doChangeTenantAndBuild(String invitateCode){
        NetUtils.doChangeTenantAndBuild(invitateCode, new DoChangeTeanantInvtateCode(), this, this);
    }

    @Override
    public void onClick(View v) {
        if(v==titleLeftImage){
            finish();
        }

    }

    @Override
    public void onSuccess(Object obj) {
        if(obj instanceof TenantIdListResultBean){//列表
            TenantIdListResultBean bean=(TenantIdListResultBean) obj;
            if(bean.getCode()==1){
                List<TenantIdListResultBean.DataBean> data=bean.getData();
                // A null list leaves the view without an adapter. List codes other than 1 and 1401
                // are ignored.
                if(data!=null){
                    TenantIdAdapter adapter=new TenantIdAdapter(this,data);
                    adapter.setCallTeanInfo(this);
                    reyclerView.setAdapter(adapter);

                }

            }else if(bean.getCode()==1401){
                SPUtils.clear(this);
                startActivity(LoginActivity.class);
            }
        }else if(obj instanceof  DoChangeTeanantInvtateCode){
            DoChangeTeanantInvtateCode bean=(DoChangeTeanantInvtateCode)obj;
            // Logs the new tenant id, saves the user info and opens MainActivity. Unlike
            // SelectCompanyActivity, no activity-manager exit is called first. Any other code
            // shows the server message.
            if(bean.getCode()==1){
                DoChangeTeanantInvtateCode.DataBean data=bean.getData();
                TLog.e("获取tenid",data.getTenantId()+"+++++++++++++++");
                SaveUserInfo.ChangeCompanyUserInfo(this,data);
                startActivity(MainActivity.class);
            }else{
                tostShow(bean.getMessage());
            }
        }


    }

    @Override
    public void onFaire(String msg) {
        tostShow(msg);
    }

    /**
     * Only the invitation code is used; nameStr is ignored.
     */
    @Override
    public void CallTanInfo(String invitateCode, String nameStr) {
        doChangeTenantAndBuild(invitateCode);
    }
}
