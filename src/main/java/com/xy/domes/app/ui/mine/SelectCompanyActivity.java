/*
 * Lets the user join or switch to a company by invitation code. On start it reads the saved tenant
 * id, requests that tenant's details, and pre-fills the code field with the tenant's invitation
 * code. The user can edit the code and press start, or open SelectCompanyListActivity to pick from
 * companies already joined. A successful switch saves the new company's user info, calls the
 * activity manager's exit, and opens MainActivity. Code 1401 on the details request clears stored
 * preferences and sends the user to LoginActivity.
 */
package com.xy.domes.app.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.DoChangeTeanantInvtateCode;
import com.xy.domes.app.bean.TenantDetailsResultBean;
import com.xy.domes.app.ui.activity.MainActivity;
import com.xy.domes.app.ui.activity.login.LoginActivity;
import com.xy.domes.app.utils.SaveUserInfo;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.utils.ActivityManger;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;

public class SelectCompanyActivity extends BaseActivity implements View.OnClickListener, Server_Response.OnGetSeverLister {
    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private ImageView switchIconIv;
    private TextView switchHavedComapnyTv;
    private Button startUsingBtn;
    private EditText etInvitateCode;
    private int tenantId;
    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.select_company_acticity;
    }

    @Override
    public void initViews() {
        // Read from the key "teanantId"; 0 when nothing is stored, and still sent with the details
        // request.
        tenantId = (int) SPUtils.get(this, "teanantId", 0);
        rlTitleBar = (LinearLayout)findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView)findViewById(R.id.title_left_image);
        title = (TextView)findViewById(R.id.title);
        rightTv = (TextView)findViewById(R.id.right_tv);
        switchIconIv = (ImageView)findViewById(R.id.switch_icon_iv);
        switchHavedComapnyTv = (TextView) findViewById(R.id.switch_haved_comapny_tv);
        startUsingBtn = (Button)findViewById(R.id.start_using_btn);
        etInvitateCode = (EditText)findViewById(R.id.et_invitate_code);
        getTenantDetails();
        setLister();

    }

    /**
     * 查看租户详情
     */
    private void getTenantDetails(){
        NetUtils.tenantDetails(tenantId, new TenantDetailsResultBean(), this, this);

    }
    private void setLister(){
        switchHavedComapnyTv.setOnClickListener(this);
        titleLeftImage.setOnClickListener(this);
        startUsingBtn.setOnClickListener(this);
    }

    /**
     * 选择租户
     */
    private void doChangeTenantAndBuild(){
        // An empty code is rejected locally with a toast and no request is sent; text made only of
        // spaces passes this check.
        if(TextUtils.isEmpty(etInvitateCode.getText().toString())){
            tostShow("请输入企业邀请码");
            return;
        }
        NetUtils.doChangeTenantAndBuild(etInvitateCode.getText().toString(), new DoChangeTeanantInvtateCode(), this, this);
    }

    @Override
    public void onClick(View v) {
        if(v==titleLeftImage){
            finish();
        }else if(v==startUsingBtn){//选择租户
            doChangeTenantAndBuild();
        }else if(v==switchHavedComapnyTv){//选择己有公司jump
            startActivity(SelectCompanyListActivity.class);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Both replies share this callback and are told apart by bean type. Details replies with
        // codes other than 1 and 1401 are ignored.
        if(obj instanceof  TenantDetailsResultBean){
            TenantDetailsResultBean bean=(TenantDetailsResultBean)obj;
            if(bean.getCode()==1){
                TenantDetailsResultBean.DataBean data=bean.getData();
                etInvitateCode.setText(data.getInvitateCode());
            }else if(bean.getCode()==1401){
                SPUtils.clear(this);
                startActivity(LoginActivity.class);
            }
        }else if(obj instanceof DoChangeTeanantInvtateCode){//选择租户完成
            DoChangeTeanantInvtateCode bean=(DoChangeTeanantInvtateCode) obj;
            // The new company's info is saved before exit() runs and MainActivity starts; any
            // other code shows the server message.
            if(bean.getCode()==1){
                SaveUserInfo.ChangeCompanyUserInfo(this,bean.getData());
                ActivityManger.getInstance().exit();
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

}
