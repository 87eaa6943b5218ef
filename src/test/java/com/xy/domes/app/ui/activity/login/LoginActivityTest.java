/*
 * Robolectric tests that drive the login, registration and password-reset screens through AppStart
 * step scripts against a ParkServer the app is pointed at. Before each test, start() points the
 * app at the server, launches it and taps tv_yes. Each test then checks three things: the latest
 * toast, the values SPUtils saved, and what the server holds in its tokens, smsCodes and members.
 * registerAndLogIn builds a fresh member through the registration screen and logs it in, and the
 * reset test uses it to get a member whose password is known.
 */
package com.xy.domes.app.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.xy.domes.app.R;
import com.xy.domes.dthttp.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import parkserver.AppStart;
import parkserver.ParkServer;

/** log in, register with an invite code and an SMS code, reset the password; their refusals. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Kept so tests can read what the server issued (tokens, smsCodes) and what it stored
     * (members).
     */
    private ParkServer server;
    /**
     * The activity returned by launch, compared by identity after login to show the same instance
     * comes back.
     */
    private Activity launched;

    @Before
    public void start() throws Exception {
        server = AppStart.pointAppAtServer();
        launched = AppStart.launch();
        AppStart.run("tap:tv_yes");
    }

    /** A new member of the invite code's company, registered through the screens, then logged in; its phone. */
    public static String registerAndLogIn(String inviteCode) throws Exception {
        // nextInt(89999999) yields 0 to 89999998, so the suffix runs from 10000000 to 99999998 and
        // the phone always has 11 digits; for example, 0 gives "13910000000". The number is
        // random, so a rerun is unlikely to reuse a phone already on the server, but a reuse is
        // not ruled out.
        String phone = "139" + (10000000 + new Random().nextInt(89999999));
        // The password is "pw" followed by the phone, so a caller can retype it from the returned
        // phone alone, as the reset test does. The "sms:" step fills the code field for that phone
        // after the code has been requested.
        AppStart.run("tap:tv_home_me;tap:mine_login_str;tap:btn_regriser;type:register_invite_code_et=" + inviteCode
                + ";type:login_phone_num=" + phone + ";tap:register_get_verication_code_tv;sms:register_verification_et_code=" + phone
                + ";type:login_psd_et=pw" + phone + ";tap:agreement_radio;tap:btn_regrister");
        // Registration ends on the login screen, so this logs in with the same phone and password
        // and opens the mine tab.
        AppStart.run("type:login_phone_num=" + phone + ";type:login_psd_et=pw" + phone + ";tap:agreement_radio;tap:btn_comfrim;tap:tv_home_me");
        return phone;
    }

    /**
     * Throws ClassCastException if the id is not a TextView on the top activity, and
     * NullPointerException if it is absent.
     */
    private static String text(int id) {
        return ((TextView) AppStart.top().findViewById(id)).getText().toString();
    }

    @Test
    public void logInFromTheMineTabSavesTheMemberAndShowsIt() throws Exception {
        AppStart.login("13800000001", "123456");
        Activity main = AppStart.top();
        // assertSame checks identity, so the test fails if login brought up a new MainActivity
        // instead of returning to the launched one.
        assertSame("the running MainActivity comes back", launched, main);
        // Each default (false, "", 0) differs from the expected value, so a key that was never
        // saved fails the assertion.
        assertEquals(true, SPUtils.get(main, "is_login", false));
        assertEquals("1", SPUtils.get(main, "memberId", ""));
        // The saved token must be one the server handed out, not merely a non-empty string.
        assertTrue(server.tokens.containsKey((String) SPUtils.get(main, "token", "")));
        // "tenaantName" is the key as the app spells it; a corrected spelling would read the
        // default instead.
        assertEquals("星河软件有限公司", SPUtils.get(main, "tenaantName", ""));
        assertEquals(1, SPUtils.get(main, "device_key_type", 0));
        AppStart.run("tap:tv_home_me");
        assertEquals("张明", text(R.id.mine_nick_name));
        assertEquals("13800000001", text(R.id.mine_phone_num_tv));
    }

    @Test
    public void loginGateAndEachRefusalHaveTheirMessage() throws Exception {
        // The order row is tapped while logged out, and the test expects it to lead to the login
        // screen.
        AppStart.run("tap:tv_home_me;tap:mine_order_rl");
        assertTrue(AppStart.top() instanceof LoginActivity);
        // Fields typed earlier stay typed, so each row adds one input and reaches the next check
        // in turn. The last row changes the password to a wrong one and ticks the agreement,
        // leaving only the server's refusal.
        String[][] steps = {
                {"tap:btn_comfrim", "请输入手机号"},
                {"type:login_phone_num=13800000001;tap:btn_comfrim", "请输入密码"},
                {"type:login_psd_et=123456;tap:btn_comfrim", "请先阅读《用户服务协议》及《隐私策略》"},
                {"type:login_psd_et=654321;tap:agreement_radio;tap:btn_comfrim", "账号或密码错误"}};
        for (String[] step : steps) {
            AppStart.run(step[0]);
            // Only the latest toast is compared. A step that raised no toast would leave the
            // previous message, which differs, so the assertion would fail.
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(AppStart.top() instanceof LoginActivity);
        // After the wrong password, no login is saved.
        assertEquals(false, SPUtils.get(AppStart.top(), "is_login", false));
    }

    @Test
    public void registerWithInviteAndSmsCodesThenLogIn() throws Exception {
        String phone = "139" + (10000000 + new Random().nextInt(89999999));
        // The script stops right after the code is requested, so the button's countdown state can
        // be inspected.
        AppStart.run("tap:tv_home_me;tap:mine_login_str;tap:btn_regriser;type:register_invite_code_et=YF6602;type:login_phone_num="
                + phone + ";tap:register_get_verication_code_tv");
        TextView codeButton = AppStart.top().findViewById(R.id.register_get_verication_code_tv);
        assertFalse(codeButton.isEnabled());
        // \d+ accepts any number of seconds left, so the check does not depend on timing.
        assertTrue(codeButton.getText().toString().matches("\\d+s后重新获取"));
        AppStart.run("sms:register_verification_et_code=" + phone + ";type:login_psd_et=abc123;tap:agreement_radio;tap:btn_regrister");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppStart.top() instanceof LoginActivity);
        AppStart.run("type:login_phone_num=" + phone + ";type:login_psd_et=abc123;tap:agreement_radio;tap:btn_comfrim;tap:tv_home_me");
        assertEquals(phone, text(R.id.mine_phone_num_tv));
        // The stored tenant name is that of the company whose invite code registered the member.
        assertEquals("云帆设计工作室", SPUtils.get(AppStart.top(), "tenaantName", ""));
    }

    @Test
    public void badSmsCodeAndBadInviteCodeAreRefused() throws Exception {
        String phone = "139" + (10000000 + new Random().nextInt(89999999));
        AppStart.run("tap:tv_home_me;tap:mine_login_str;tap:btn_regriser;type:register_invite_code_et=XH8801;type:login_phone_num="
                + phone + ";tap:register_get_verication_code_tv;type:login_psd_et=abc123;tap:agreement_radio");
        // The code the server issued to this phone; if none was issued this is null and the next
        // line throws.
        String code = server.smsCodes.get(phone);
        // This picks a code sure to differ from the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        AppStart.run("type:register_verification_et_code=" + (code.equals("000000") ? "111111" : "000000") + ";tap:btn_regrister");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The real code is now entered with an unknown invite code, so the only remaining refusal
        // is the invite.
        AppStart.run("type:register_invite_code_et=NOSUCH;type:register_verification_et_code=" + code + ";tap:btn_regrister");
        assertEquals("企业邀请码无效", ShadowToast.getTextOfLatestToast());
        assertTrue(AppStart.top() instanceof RegisterActivity);
        // Neither refused attempt may leave a member on the server.
        assertEquals(null, server.find("members", "mobile", phone));
    }

    @Test
    public void resetPasswordWithAnSmsCodeThenOnlyTheNewOneWorks() throws Exception {
        String phone = registerAndLogIn("XH8801");
        // The script logs out, opens forget-password, requests and fills the SMS code, and sets
        // "new-pw". No agreement tap is part of this flow.
        AppStart.run("tap:mine_personnol_information_rl;tap:mine_login_out;tap:mine_login_str;tap:login_forget_psd_txt;type:login_phone_num="
                + phone + ";tap:register_get_verication_code_tv;sms:register_verification_et_code=" + phone + ";type:login_psd_et=new-pw;tap:btn_comfrim");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppStart.top() instanceof LoginActivity);
        // The old password "pw"+phone, set by registerAndLogIn, must now be refused.
        AppStart.run("type:login_phone_num=" + phone + ";type:login_psd_et=pw" + phone + ";tap:agreement_radio;tap:btn_comfrim");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // The phone field keeps its text, so only the password is retyped.
        AppStart.run("type:login_psd_et=new-pw;tap:btn_comfrim;tap:tv_home_me");
        assertEquals(phone, text(R.id.mine_phone_num_tv));
    }
}
