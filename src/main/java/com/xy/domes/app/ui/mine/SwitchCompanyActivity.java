/*
 * A menu screen with two routes. The tenants button opens SelectCompanyActivity to switch company
 * by invitation code, the visitor button opens VisitorInvitationActivity, and the back arrow
 * closes the screen.
 */
package com.xy.domes.app.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.domes.app.R;
import com.xy.domes.app.ui.invitation.VisitorInvitationActivity;
import com.xy.domes.dtbase.base.BaseActivity;

public class SwitchCompanyActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private ImageView switchIconIv;
    private Button switchVisttorBtn;
    private Button switchTenantsBtn;
    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.switch_company_activity;
    }

    @Override
    public void initViews() {
        rlTitleBar = (LinearLayout)findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView)findViewById(R.id.title_left_image);
        title = (TextView)findViewById(R.id.title);
        rightTv = (TextView)findViewById(R.id.right_tv);
        switchIconIv = (ImageView)findViewById(R.id.switch_icon_iv);
        switchVisttorBtn = (Button)findViewById(R.id.switch_visttor_btn);
        switchTenantsBtn = (Button)findViewById(R.id.switch_tenants_btn);
        setLister();
    }
    /**
     * All three clickable views use this activity as their listener, and onClick tells them apart
     * by comparing view references.
     */
    private void setLister(){
        titleLeftImage.setOnClickListener(this);
        switchVisttorBtn.setOnClickListener(this);
        switchTenantsBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v==titleLeftImage){
            finish();
        }else if(v==switchTenantsBtn){//跳去租户公司
            startActivity(SelectCompanyActivity.class);
        }else if(v==switchVisttorBtn){//跳到生成访客邀请码界面
            startActivity(VisitorInvitationActivity.class);
        }
    }
}
