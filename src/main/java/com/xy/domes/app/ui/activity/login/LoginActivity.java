/*
 * Signs the user in with phone number and password, then fetches the device key type before
 * entering the main screen. login checks the fields and the agreement checkbox, shows a loading
 * dialog and sends the login request. A successful login reply saves the user info and chains the
 * key-type request. A successful key-type reply stores its data in preferences, opens MainActivity
 * and closes this screen. The dialog stays up across both requests until a reply ends the chain or
 * a network failure arrives.
 */
package com.xy.domes.app.ui.activity.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.DeviceKeyTypeBean;
import com.xy.domes.app.bean.Login_Modle;
import com.xy.domes.app.ui.activity.MainActivity;
import com.xy.domes.app.ui.mine.AgreementActivity;
import com.xy.domes.app.utils.ProgressDialogUtil;
import com.xy.domes.app.utils.SaveUserInfo;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener, Server_Response.OnGetSeverLister {

    private ImageView login_finish_iv;
    private ImageView loginHeadIv;
    private LinearLayout loginPhoneRl;
    private EditText loginPhoneNum;
    private LinearLayout loginPsdRl;
    private EditText loginPsdEt;
    private TextView user_agreement, privacy_agreement;
    private RelativeLayout agreementLayoutRl;
    private TextView agreeTxt;
    private TextView loginForgetPsdTxt;
    private Button btnComfrim;
    private TextView btnRegriser;
    /**
     * It must be checked before any login request is sent.
     */
    private CheckBox agreement_radio;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.login_activity;
    }

    @Override
    public void initViews() {
        login_finish_iv = findViewById(R.id.login_finish_iv);
        loginHeadIv = findViewById(R.id.login_head_iv);
        loginPhoneRl = findViewById(R.id.login_phone_rl);
        loginPhoneNum = findViewById(R.id.login_phone_num);
        loginPsdRl = findViewById(R.id.login_psd_rl);
        loginPsdEt = findViewById(R.id.login_psd_et);
        user_agreement = findViewById(R.id.user_agreement);
        agreementLayoutRl = findViewById(R.id.agreement_layout_rl);
        agreeTxt = findViewById(R.id.agree_txt);
        loginForgetPsdTxt = findViewById(R.id.login_forget_psd_txt);
        btnComfrim = findViewById(R.id.btn_comfrim);
        btnRegriser = findViewById(R.id.btn_regriser);
        agreement_radio = findViewById(R.id.agreement_radio);
        privacy_agreement = findViewById(R.id.privacy_agreement);
        setLister();
    }

    private void setLister() {
        login_finish_iv.setOnClickListener(this);
        btnRegriser.setOnClickListener(this);
        btnComfrim.setOnClickListener(this);
        user_agreement.setOnClickListener(this);
        privacy_agreement.setOnClickListener(this);
        loginForgetPsdTxt.setOnClickListener(this);
    }

    /**
     * 登录
     */
    private void login() {
        // TextUtils.isEmpty rejects only null and "", so whitespace-only input passes both checks.
        String phone = loginPhoneNum.getText().toString();
        String loginPsw = loginPsdEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            tostShow(getString(R.string.login_input_phone_hint));
            return;
        }
        if (TextUtils.isEmpty(loginPsw)) {
            tostShow(getString(R.string.login_input_psd_hint));
            return;
        }
        // The checkbox is checked only after both fields pass, so an empty field is reported
        // first.
        if (!agreement_radio.isChecked()) {
            tostShow("请先阅读《用户服务协议》及《隐私策略》");
        } else {
            // The dialog opened here is closed in onSuccess or onFaire, not in this method.
            ProgressDialogUtil.showLoading(this, "正在登录...");
            NetUtils.login(phone, loginPsw, new Login_Modle(), this);
        }
    }

    private void getDeviceVendorKeyType() {
        NetUtils.getDeviceVendorKeyType(new DeviceKeyTypeBean(), this, this);
    }


    @Override
    public void onClick(View view) {
        if (view == btnRegriser) {
            startActivity(RegisterActivity.class);
        } else if (view == btnComfrim) {
            login();
        } else if (view == loginForgetPsdTxt) {
            startActivity(GetBackPassWordActivity.class);
        } else if (view == user_agreement) {
            // The "agrement" extra selects the page: 2 for the user agreement, 1 for privacy.
            startActivity(AgreementActivity.class, "agrement", 2);
        } else if (view == login_finish_iv) {
            this.finish();
        } else if (view == privacy_agreement) {
            startActivity(AgreementActivity.class, "agrement", 1);
        }
    }

    @Override
    public void onSuccess(Object success) {
        if (success instanceof Login_Modle) {
            Login_Modle login_Modle = (Login_Modle) success;
            if (login_Modle.getCode() == 1) {
                // User info is saved before the key-type request, so it stays stored even if that
                // second request fails.
                SaveUserInfo.savaUserInfo(this, login_Modle);
                getDeviceVendorKeyType();
            } else {
                ProgressDialogUtil.dismiss(this);
                tostShow(login_Modle.getMessage());
            }
        } else if (success instanceof DeviceKeyTypeBean) {
            DeviceKeyTypeBean bean = (DeviceKeyTypeBean) success;
            // The dialog is dismissed before the code check, so it closes on either outcome; the
            // dismiss in the else branch repeats it.
            ProgressDialogUtil.dismiss(this);
            if (bean.getCode() == 1) {
                // The key-type data is stored under "device_key_type" through SPUtils. This
                // happens before MainActivity starts.
                SPUtils.put(LoginActivity.this, "device_key_type", bean.getData());
                startActivity(MainActivity.class);
                finish();
            } else {
                ProgressDialogUtil.dismiss(this);
                tostShow(bean.getMessage());
            }
        }
    }

    @Override
    public void onFaire(String s) {
        // This handles a failure of either chained request, so the dialog is closed here too.
        tostShow(s);
        ProgressDialogUtil.dismiss(this);
    }
}
