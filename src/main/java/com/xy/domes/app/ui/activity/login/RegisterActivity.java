/*
 * Registration screen that collects an enterprise invitation code, phone number, SMS verification
 * code and password, and submits them only when all four are filled and the agreement box is
 * ticked. Clicks from six views go through one onClick. The SMS request and the registration
 * request both pass this activity as the response listener, and onSuccess tells the two replies
 * apart by their bean type. A successful SMS reply starts the countdown bound to the get-code
 * text, and a successful registration shows the server's data text and closes the screen.
 */
package com.xy.domes.app.ui.activity.login;

import android.text.Html;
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
import com.xy.domes.app.bean.registerBean;
import com.xy.domes.app.bean.sendSmsCodeBean;
import com.xy.domes.app.ui.mine.AgreementActivity;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.utils.TLog;
import com.xy.domes.dtbase.widgets.VertifyTimer;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, Server_Response.OnGetSeverLister {

    private ImageView loginFinishIv;//返回按钮
    private ImageView loginHeadIv;//logo
    private TextView registerTxt;
    private TextView regrister_title_tv;//标题
    private EditText registerInviteCodeEt;//企业邀请码
    private EditText loginPhoneNum;//手机号
    private ImageView registerVerificationIvIcon;//验证码图标
    private EditText registerVerificationEtCode;//验证码输入
    private TextView registerGetVericationCodeTv;//获取验证码
    private EditText loginPsdEt;//密码
    private CheckBox agreementRadio;//注册协议
    private TextView agreeTxt;
    private TextView privacyAgreement;
    private TextView userAgreement;
    private Button btnRegrister;//注册
    private TextView btnRegriser;//立即登录
    private TextView registerHzTv;
    private TextView registerServiceHotLineTv;
    /**
     * Looked up with the same id as regrister_title_tv, so both fields refer to one TextView.
     */
    private TextView regristerTitleTv;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.register_activity;
    }

    /**
     * Written only by sendSmsCode; regrister reads the phone box again into its own local variable
     * instead.
     */
    private String phone;
    private RelativeLayout agreementLayoutRl;
    private VertifyTimer vertifyTimer;
    private LinearLayout registerInviteRl;
    private LinearLayout registerPhoneRl;
    private RelativeLayout registerVerificationRl;
    private LinearLayout registerPsdRl;

    @Override
    public void initViews() {
        loginFinishIv = (ImageView) findViewById(R.id.login_finish_iv);
        loginHeadIv = (ImageView) findViewById(R.id.login_head_iv);
        registerTxt = (TextView) findViewById(R.id.register_txt);
        regrister_title_tv = (TextView) findViewById(R.id.regrister_title_tv);
        registerInviteRl = (LinearLayout) findViewById(R.id.register_invite_rl);
        registerInviteCodeEt = (EditText) findViewById(R.id.register_invite_code_et);
        registerPhoneRl = (LinearLayout) findViewById(R.id.register_phone_rl);
        loginPhoneNum = (EditText) findViewById(R.id.login_phone_num);
        registerVerificationRl = (RelativeLayout) findViewById(R.id.register_verification_rl);
        registerVerificationIvIcon = (ImageView) findViewById(R.id.register_verification_iv_icon);
        registerVerificationEtCode = (EditText) findViewById(R.id.register_verification_et_code);
        registerGetVericationCodeTv = (TextView) findViewById(R.id.register_get_verication_code_tv);
        registerPsdRl = (LinearLayout) findViewById(R.id.register_psd_rl);
        loginPsdEt = (EditText) findViewById(R.id.login_psd_et);
        agreementLayoutRl = (RelativeLayout) findViewById(R.id.agreement_layout_rl);
        agreeTxt = (TextView) findViewById(R.id.agree_txt);
        userAgreement = (TextView) findViewById(R.id.user_agreement);
        btnRegrister = (Button) findViewById(R.id.btn_regrister);
        btnRegriser = (TextView) findViewById(R.id.btn_regriser);
        registerHzTv = (TextView) findViewById(R.id.register_hz_tv);
        registerServiceHotLineTv = (TextView) findViewById(R.id.register_service_hot_line_tv);
        regristerTitleTv = (TextView) findViewById(R.id.regrister_title_tv);
        agreementRadio = findViewById(R.id.agreement_radio);
        privacyAgreement = findViewById(R.id.privacy_agreement);
        // The timer wraps the get-code text view; it is started only after an SMS reply with code
        // 1 and cancelled in onDestroy.
        vertifyTimer = new VertifyTimer(registerGetVericationCodeTv);
        // Parsed as HTML so the word "邀请码" is drawn in the given colour inside the title.
        regrister_title_tv.setText(Html.fromHtml("输入企业<font color='#40A7FF'>邀请码</font>开始办公"));
        setLister();
    }

    private void setLister() {
        registerGetVericationCodeTv.setOnClickListener(this);
        btnRegrister.setOnClickListener(this);
        btnRegriser.setOnClickListener(this);
        loginFinishIv.setOnClickListener(this);
        userAgreement.setOnClickListener(this);
        privacyAgreement.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a countdown that may still be running when the screen is destroyed.
        if (vertifyTimer != null) {
            vertifyTimer.cancel();
        }
    }

    //发送短信验证码
    private void sendSmsCode() {
        phone = loginPhoneNum.getText().toString();
        // Only emptiness is checked here; an empty box shows the phone hint and sends no request.
        if (TextUtils.isEmpty(phone)) {
            tostShow(getString(R.string.login_input_phone_hint));
            return;
        }
        NetUtils.sendSmsCode(phone, new sendSmsCodeBean(), this);
    }

    //用户注册
    private void regrister() {
        // All inputs are read fresh on each tap.
        String invitationCode = registerInviteCodeEt.getText().toString();
        String phone = loginPhoneNum.getText().toString();
        String code = registerVerificationEtCode.getText().toString();
        String password = loginPsdEt.getText().toString();
        // Checks run in the order invitation code, phone, code, password, agreement; the first
        // failure shows its hint and returns, so one tap gives at most one toast.
        if (TextUtils.isEmpty(invitationCode)) {
            tostShow(getString(R.string.register_invite_code_hint));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            tostShow(getString(R.string.login_input_phone_hint));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            tostShow(getString(R.string.register_verication_code_hint));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            tostShow(getString(R.string.login_input_psd_hint));
            return;
        }
        // The agreement box must be ticked even when every field is filled.
        if (!agreementRadio.isChecked()) {
            tostShow("请先阅读《用户服务协议》及《隐私策略》");
            return;
        }
        NetUtils.register(invitationCode, phone, code, password, new registerBean(), this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the fields bound in initViews.
        if (v == registerGetVericationCodeTv) {//获取验证码
            sendSmsCode();
        } else if (v == btnRegrister) {//立即注册
            regrister();
        } else if (v == loginFinishIv) {//退出
            // The back arrow and the login-now text both just finish this activity.
            finish();
        } else if (v == btnRegriser) {//立即登录
            finish();
        } else if (v == userAgreement) {//用户协议
            // Both agreement links open the same activity under the extra key "agrement": 2 for
            // the user agreement, 1 for the privacy agreement.
            startActivity(AgreementActivity.class, "agrement", 2);
        }else if (v == privacyAgreement) {//隐私协议
            startActivity(AgreementActivity.class, "agrement", 1);
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof sendSmsCodeBean) {
            sendSmsCodeBean bean = (sendSmsCodeBean) object;
            // Only code 1 starts the countdown; any other code gives no feedback on screen.
            if (bean.getCode() == 1)
                vertifyTimer.start();
        } else if (object instanceof registerBean) {//注册
            registerBean bean = (registerBean) object;
            // On code 1 the server's data text is toasted and the screen closes; otherwise the
            // message is logged and toasted, and the form stays filled for another try.
            if (bean.getCode() == 1) {
                tostShow(bean.getData());
                finish();
            } else {
                TLog.e(bean.getMessage());
                tostShow(bean.getMessage());
            }
        }
    }

    @Override
    public void onFaire(String faile) {
        // Failure text from the request layer is shown as a toast as is.
        tostShow(faile);
    }
}
