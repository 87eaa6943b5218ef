/*
 * Settings screen with links to the privacy policy, the user agreement and the about page, plus an
 * environment-address row. The two agreement rows open the same AgreementActivity and differ only
 * by the "agrement" extra. billStatus, the picker callback, stores the chosen environment, clears
 * preferences, and calls the activity manager's exit.
 */
package com.xy.domes.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.domes.app.R;
import com.xy.domes.app.utils.PickerViewSelectUtils;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.utils.ActivityManger;
import com.xy.domes.dthttp.DoubleLinelayout;
import com.xy.domes.dthttp.utils.SPUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener, DoubleLinelayout.DoubleClickListener, PickerViewSelectUtils.CallBillStatus {

    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private RelativeLayout settingPrivateZcRl;//隐私协议
    private RelativeLayout settingUserAgreementRl;//用户协议
    private RelativeLayout settingAboutUsRl;//关于我们
    private DoubleLinelayout selecturl_rl;//环境地址
    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.setting_activity;
    }

    @Override
    public void initViews() {
        rlTitleBar = (LinearLayout)findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView)findViewById(R.id.title_left_image);
        title = (TextView)findViewById(R.id.title);
        rightTv = (TextView)findViewById(R.id.right_tv);
        settingPrivateZcRl = (RelativeLayout)findViewById(R.id.setting_private_zc_rl);
        settingUserAgreementRl = (RelativeLayout)findViewById(R.id.setting_user_agreement_rl);
        settingAboutUsRl = (RelativeLayout)findViewById(R.id.setting_about_us_rl);
        selecturl_rl = (DoubleLinelayout)findViewById(R.id.selecturl_rl);
        settingPrivateZcRl.setOnClickListener(this);
        settingUserAgreementRl.setOnClickListener(this);
        settingAboutUsRl.setOnClickListener(this);
        titleLeftImage.setOnClickListener(this);
    title.setText(getString(R.string.setting));
    // The environment row listens for double clicks rather than ordinary clicks.
    selecturl_rl.setOnDoubleClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if(v==settingPrivateZcRl){
            // "agrement" 1 marks the privacy-policy row and 2 the user-agreement row.
            startActivity(AgreementActivity.class,"agrement",1);
        }else if(v==settingUserAgreementRl){
            startActivity(AgreementActivity.class,"agrement",2);
        }else if(v==settingAboutUsRl){
            startActivity(AboutUsActivity.class);
        }else if(v== titleLeftImage){
            finish();
        }
    }

    /**
     * Index 0 maps to url_type 1 and any other index to 2; for example, index 1 stores 2. The
     * value is written to the "environment_urls" store under "url_type" before SPUtils.clear runs.
     */
    @Override
    public void billStatus(Integer index) {//更换域名重新登入
        SPUtils.put(this,"environment_urls","url_type",index==0?1:2);
        SPUtils.clear(this);
        ActivityManger.getInstance().exit();
    }

    @Override
    public void onDoubleClick(View v) {

    }
}
