/*
 * Edits the member's nickname. The current name arrives in the "memberName" extra and pre-fills
 * the field. The title bar's right-hand text, set to "确定", acts as the submit button. Submitting
 * sends the new nickname with an empty second argument, and the reply is parsed as a
 * sendSmsCodeBean. Code 1 shows a toast and closes the screen; code 1401 clears stored preferences
 * and opens LoginActivity.
 */
package com.xy.domes.app.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.sendSmsCodeBean;
import com.xy.domes.app.ui.activity.login.LoginActivity;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;

public class UpdataNiceNameActivity extends BaseActivity implements View.OnClickListener, Server_Response.OnGetSeverLister {

    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private LinearLayout loginPhoneRl;
    private EditText etNickName;
    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.updata_nick_name_activity;
    }

    @Override
    public void initViews() {
        // Null when the extra is absent, and then the field starts empty.
        String name=getIntent().getStringExtra("memberName");
        rlTitleBar = (LinearLayout)findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView)findViewById(R.id.title_left_image);
        title = (TextView)findViewById(R.id.title);
        rightTv = (TextView)findViewById(R.id.right_tv);
        loginPhoneRl = (LinearLayout) findViewById(R.id.login_phone_rl);
        etNickName = (EditText)findViewById(R.id.et_nick_name);
        rightTv.setText("确定");
        title.setText(getString(R.string.updata_memeber_nick));
        etNickName.setText(name);
        titleLeftImage.setOnClickListener(this);
        rightTv.setOnClickListener(this);

    }

    /**
     * 修改昵称
     */
    private void updataNickNameHeader(){
        // Empty input is stopped here with a toast. Only the empty case is checked, so spaces are
        // sent as typed.
        if(TextUtils.isEmpty(etNickName.getText().toString())){
            tostShow("请输入昵称");
            return;
        }

        NetUtils.UploadNickHeader(etNickName.getText().toString(),"", new sendSmsCodeBean(), this, this);


    }

    @Override
    public void onClick(View v) {
        if(v== rightTv){
            updataNickNameHeader();
        }else if(v== titleLeftImage){
            finish();
        }

    }

    @Override
    public void onSuccess(Object obj) {
        if(obj instanceof sendSmsCodeBean){//修改昵称成功
            sendSmsCodeBean bean=(sendSmsCodeBean) obj;
            // Codes other than 1 and 1401 give no feedback and keep the screen open.
            if(bean.getCode()==1){
                tostShow("修改成功");
                finish();
            }else if(bean.getCode()==1401){
                SPUtils.clear(this);
                startActivity(LoginActivity.class);
            }
        }

    }

    @Override
    public void onFaire(String msg) {
        tostShow(msg);
    }
}
