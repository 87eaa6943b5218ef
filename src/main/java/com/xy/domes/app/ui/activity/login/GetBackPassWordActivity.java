/*
 * Resets a forgotten password in two requests. Tapping the code view checks the phone number and
 * asks the server for an SMS code. The confirm button checks phone, code and new password, then
 * sends the reset. onSuccess tells the two replies apart by bean type: a successful code reply
 * starts the timer bound to the code view, and a successful reset shows the server's message and
 * closes the screen.
 */
package com.xy.domes.app.ui.activity.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.registerBean;
import com.xy.domes.app.bean.sendSmsCodeBean;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.widgets.VertifyTimer;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;

public class GetBackPassWordActivity extends BaseActivity implements View.OnClickListener, Server_Response.OnGetSeverLister {

    private ImageView loginFinishIv;
    private ImageView loginHeadIv;
    private LinearLayout loginPhoneRl;
    private EditText loginPhoneNum;
    private RelativeLayout getBackVerificationRl;
    private ImageView registerVerificationIvIcon;
    private EditText registerVerificationEtCode;
    private TextView registerGetVericationCodeTv;
    private LinearLayout loginPsdRl;
    private EditText loginPsdEt;
    private Button btnComfrim;
    //验证码计时器
    private VertifyTimer vertifyTimer;


    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.get_back_psd_activity;
    }

    @Override
    public void initViews() {
        loginFinishIv = findViewById(R.id.login_finish_iv);
        loginHeadIv = findViewById(R.id.login_head_iv);
        loginPhoneRl = findViewById(R.id.login_phone_rl);
        loginPhoneNum = findViewById(R.id.login_phone_num);
        getBackVerificationRl = findViewById(R.id.get_back_verification_rl);
        registerVerificationIvIcon = findViewById(R.id.register_verification_iv_icon);
        registerVerificationEtCode = findViewById(R.id.register_verification_et_code);
        registerGetVericationCodeTv = findViewById(R.id.register_get_verication_code_tv);
        loginPsdRl = findViewById(R.id.login_psd_rl);
        loginPsdEt = findViewById(R.id.login_psd_et);
        btnComfrim = findViewById(R.id.btn_comfrim);
        // The timer is bound to the same TextView whose click requests a new code.
        vertifyTimer = new VertifyTimer(registerGetVericationCodeTv);
        setLister();
    }

    private void setLister() {
        loginFinishIv.setOnClickListener(this);
        btnComfrim.setOnClickListener(this);
        registerGetVericationCodeTv.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the screen being destroyed before initViews has created the timer.
        if (vertifyTimer != null) {
            vertifyTimer.cancel();
        }
    }

    private void sendSmsCode() {
        String phone = loginPhoneNum.getText().toString();
        // TextUtils.isEmpty treats only null and "" as empty, so a number made of spaces passes
        // and is sent as entered.
        if (TextUtils.isEmpty(phone)) {
            tostShow(getString(R.string.login_input_phone_hint));
            return;
        }
        NetUtils.sendSmsCode(phone, new sendSmsCodeBean(), this);
    }

    private void forgotPassword() {
        String phone = loginPhoneNum.getText().toString();
        String smsCode = registerVerificationEtCode.getText().toString();
        String loginPassword = loginPsdEt.getText().toString();
        // Fields are checked in screen order (phone, code, password), and only the first empty one
        // is reported.
        if (TextUtils.isEmpty(phone)) {
            tostShow(getString(R.string.login_input_phone_hint));
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            tostShow(getString(R.string.register_verication_code_hint));
            return;
        }
        if (TextUtils.isEmpty(loginPassword)) {
            tostShow(getString(R.string.login_input_psd_hint));
            return;
        }
        // The call takes the password before the SMS code, the reverse of the order the fields are
        // read above.
        NetUtils.forgotPassWord(phone, loginPassword, smsCode, new registerBean(), this);
    }

    @Override
    public void onClick(View view) {
        if (view == loginFinishIv) {
            this.finish();
        } else if (view == btnComfrim) {
            forgotPassword();
        } else if (view == registerGetVericationCodeTv) {
            sendSmsCode();
        }
    }


    @Override
    public void onSuccess(Object success) {
        if (success instanceof sendSmsCodeBean) {
            sendSmsCodeBean bean = (sendSmsCodeBean) success;
            // Any code other than 1 is dropped with no toast, and the timer does not start.
            if (bean.getCode() == 1) {
                vertifyTimer.start();
            }
        } else if (success instanceof registerBean) {
            registerBean bean = (registerBean) success;
            // Both outcomes show the server's message; only code 1 closes the screen.
            if (bean.getCode() == 1) {
                tostShow(bean.getMessage());
                this.finish();
            } else {
                tostShow(bean.getMessage());
            }
        }

    }

    @Override
    public void onFaire(String s) {
        // Network failures of either request are shown as text, and the timer is left untouched.
        tostShow(s);
    }
}
