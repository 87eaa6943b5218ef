/*
 * Each test points the NetUtils base URLs at the shared ParkServer, then chains real calls (SMS
 * code, register, log in, profile refresh, password reset, avatar upload, company switch) and
 * checks the bean or error string each one delivers. The call helper turns the callback API into a
 * blocking return by polling the main looper. The sms helper reads the sent code from the server's
 * own map. logIn writes the token and member id to SPUtils, where the calls that take a Context
 * are expected to find the session. register uses a random mobile number so that tests sharing the
 * one server do not collide.
 */
package com.xy.domes.dthttp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.content.Context;

import com.xy.domes.app.bean.DoChangeTeanantInvtateCode;
import com.xy.domes.app.bean.Login_Modle;
import com.xy.domes.app.bean.Mine_Information_Bean;
import com.xy.domes.app.bean.TenantDetailsResultBean;
import com.xy.domes.app.bean.TenantIdListResultBean;
import com.xy.domes.app.bean.UpdataHeaderQiNiuBean;
import com.xy.domes.app.bean.registerBean;
import com.xy.domes.app.bean.sendSmsCodeBean;
import com.xy.domes.dthttp.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

import parkserver.ParkServer;

/** The account calls through NetUtils, as the screens make them, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class NetUtilsAccountTest {

    private ParkServer server;
    private Context ctx;

    @Before
    public void pointAppAtServer() throws Exception {
        server = ParkServer.shared();
        // The API, download and image hosts are all set to the same server, so the image URL built
        // at the end of the avatar test also reaches it.
        HttpBaseUrlSelect.baseUrl = server.baseUrl();
        HttpBaseUrlSelect.downUrl = server.baseUrl();
        BaseUrl.BASE_IMAGE = server.baseUrl();
        ctx = RuntimeEnvironment.getApplication();
    }

    /** What the call hands its lister: the bean on success, the error text on failure. */
    private static Object call(Consumer<Server_Response.OnGetSeverLister> request) throws Exception {
        // A one-element array lets the anonymous listener hand back a value, since it cannot
        // assign a local variable; null here means no reply has arrived yet.
        Object[] got = new Object[1];
        request.accept(new Server_Response.OnGetSeverLister() {
            @Override
            public void onSuccess(Object object) {
                got[0] = object;
            }

            @Override
            public void onFaire(String error) {
                got[0] = error;
            }
        });
        // Polls at most 200 × 25 ms, about 5 s, idling the main looper each time so that callbacks
        // posted there can run; if no reply arrives in that time, the method returns null.
        for (int i = 0; i < 200 && got[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        return got[0];
    }

    private String sms(String mobile) throws Exception {
        // The send must succeed (a bean, not an error string), and the code is then taken from the
        // server's smsCodes map, keyed by mobile number, rather than from the reply.
        assertTrue(call(l -> NetUtils.sendSmsCode(mobile, new sendSmsCodeBean(), l)) instanceof sendSmsCodeBean);
        return server.smsCodes.get(mobile);
    }

    private String register(String password) throws Exception {
        // Gives "139" followed by eight digits from 10000000 to 99999998, which makes an 11-digit
        // number that is different on almost every run.
        String mobile = "139" + (10000000 + new Random().nextInt(89999999));
        String code = sms(mobile);
        Object r = call(l -> NetUtils.register("XH8801", mobile, code, password, new registerBean(), l));
        assertEquals("注册成功", ((registerBean) r).getData());
        return mobile;
    }

    /** Logs in and keeps the token as SaveUserInfo does. */
    private Login_Modle.DataBean logIn(String mobile, String password) throws Exception {
        Login_Modle login = (Login_Modle) call(l -> NetUtils.login(mobile, password, new Login_Modle(), l));
        // The keys "token" and "memberId" are where the later calls given ctx are expected to
        // look.
        SPUtils.put(ctx, "token", login.getData().getDt());
        SPUtils.put(ctx, "memberId", login.getData().getDm());
        return login.getData();
    }

    private Mine_Information_Bean refresh() throws Exception {
        return (Mine_Information_Bean) call(l -> NetUtils.getPersonalInformation(new Mine_Information_Bean(), l, ctx));
    }

    @Test
    public void smsCodeRegisterLogInAndRefreshGiveThatMember() throws Exception {
        String mobile = register("pw-one");
        Login_Modle.DataBean login = logIn(mobile, "pw-one");
        assertEquals("星河软件有限公司", login.getTenantName());
        Mine_Information_Bean me = refresh();
        assertEquals(1, me.getCode());
        assertEquals(mobile, me.getData().getMobile());
        assertEquals("多么园区运营管理有限公司", me.getData().getMerchantName());
    }

    @Test
    public void refusalsComeBackAsTheServersMessage() throws Exception {
        // A refusal comes back through onFaire as a plain String, so the server's message can be
        // compared directly.
        assertEquals("账号或密码错误", call(l -> NetUtils.login("13800000001", "nope", new Login_Modle(), l)));
        String mobile = "13700000002";
        String code = sms(mobile);
        // Picks a code that is sure to differ from the one sent: if the server sent 000000, the
        // wrong code is 111111.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("验证码错误", call(l -> NetUtils.register("XH8801", mobile, wrong, "pw", new registerBean(), l)));
        // Here the SMS code is right but the invitation code is unknown, so this refusal is about
        // the company alone.
        assertEquals("企业邀请码无效", call(l -> NetUtils.register("NOSUCH", mobile, code, "pw", new registerBean(), l)));
        assertEquals("验证码错误", call(l -> NetUtils.forgotPassWord("13800000001", "pw", wrong, new registerBean(), l)));
    }

    @Test
    public void deadTokenGets1401() throws Exception {
        // 13800000001 with password 123456 is an account the server already holds.
        logIn("13800000001", "123456");
        assertEquals(1, refresh().getCode());
        // After logout the old token stays in SPUtils, so the next refresh sends a dead token. The
        // 1401 comes back inside a bean through onSuccess, not as an error string.
        assertEquals(1, ((registerBean) call(l -> NetUtils.loginOut(new registerBean(), l, ctx))).getCode());
        Mine_Information_Bean after = refresh();
        assertEquals(1401, after.getCode());
        assertEquals("登录已失效，请重新登录", after.getMessage());
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() throws Exception {
        String mobile = register("old-pw");
        // A second code for the same number; the map keeps only the latest one, and that is the
        // code the reset uses.
        String code = sms(mobile);
        assertEquals("密码修改成功", ((registerBean) call(l -> NetUtils.forgotPassWord(mobile, "new-pw", code, new registerBean(), l))).getMessage());
        assertEquals("账号或密码错误", call(l -> NetUtils.login(mobile, "old-pw", new Login_Modle(), l)));
        assertEquals(mobile, logIn(mobile, "new-pw").getMobile());
    }

    @Test
    public void avatarUploadAndNicknameShowInTheProfile() throws Exception {
        logIn(register("pw"), "pw");
        File png = File.createTempFile("head", ".png");
        // The well-known 8-byte PNG signature plus two more bytes, enough for the upload and the
        // later byte-for-byte comparison.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 1});
        UpdataHeaderQiNiuBean up = (UpdataHeaderQiNiuBean) call(l -> NetUtils.updataHeader(png, new UpdataHeaderQiNiuBean(), l, ctx));
        assertEquals("SUCCESS", up.getState());
        // The first call sends only the image and the second only the nickname; the profile must
        // still show both, so an empty argument is expected to leave its field unchanged.
        assertEquals(1, ((sendSmsCodeBean) call(l -> NetUtils.UploadNickHeader("", up.getTitle(), new sendSmsCodeBean(), l, ctx))).getCode());
        assertEquals(1, ((sendSmsCodeBean) call(l -> NetUtils.UploadNickHeader("小李", "", new sendSmsCodeBean(), l, ctx))).getCode());
        Mine_Information_Bean.DataBean me = refresh().getData();
        assertEquals("小李", me.getMemberName());
        assertEquals(up.getTitle(), me.getHeadImage());
        // The stored image is fetched from BASE_IMAGE plus the returned path and must match the
        // uploaded file exactly.
        try (InputStream in = new URL(BaseUrl.BASE_IMAGE + me.getHeadImage()).openStream()) {
            assertArrayEquals(Files.readAllBytes(png.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void inviteCodeSwitchesAndJoinsTheCompany() throws Exception {
        logIn(register("pw"), "pw");
        // YF6602 is a second valid invitation code. Switching to it adds that company, so the
        // member's list then holds 2: the company joined at registration and this one.
        DoChangeTeanantInvtateCode changed = (DoChangeTeanantInvtateCode) call(l -> NetUtils.doChangeTenantAndBuild("YF6602", new DoChangeTeanantInvtateCode(), l, ctx));
        assertEquals("云帆设计工作室", changed.getData().getTenantName());
        TenantIdListResultBean mine = (TenantIdListResultBean) call(l -> NetUtils.tenantList(new TenantIdListResultBean(), l, ctx));
        assertEquals(2, mine.getData().size());
        TenantDetailsResultBean detail = (TenantDetailsResultBean) call(l -> NetUtils.tenantDetails(changed.getData().getTenantId(), new TenantDetailsResultBean(), l, ctx));
        assertEquals("YF6602", detail.getData().getInvitateCode());
        // The switching member has just joined, so the member count is at least one.
        assertTrue(detail.getData().getSumMember() >= 1);
        // Unlike register, an invalid code here arrives as a bean through onSuccess, with the
        // refusal in its message.
        assertEquals("企业邀请码无效", ((DoChangeTeanantInvtateCode) call(l -> NetUtils.doChangeTenantAndBuild("NOSUCH", new DoChangeTeanantInvtateCode(), l, ctx))).getMessage());
    }

    /**
     * Empty activities whose only role is to give the log two different class names.
     */
    public static class FirstPage extends Activity { }

    public static class SecondPage extends Activity { }

    /** Two pages asking at once: the log of each reply names the page that asked. */
    @Test
    public void eachReplyLogsThePageThatAsked() throws Exception {
        // The results are ignored; the test reads the log instead.
        Server_Response.OnGetSeverLister none = new Server_Response.OnGetSeverLister() {
            public void onSuccess(Object object) { }

            public void onFaire(String error) { }
        };
        NetUtils.getDeviceVendorKeyType(null, none, Robolectric.setupActivity(FirstPage.class));
        NetUtils.getDeviceVendorKeyType(null, none, Robolectric.setupActivity(SecondPage.class));
        List<String> pages = new ArrayList<>();
        // Polls for up to about 5 s until two entries appear under the tag.
        for (int i = 0; i < 200 && pages.size() < 2; i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
            // The list is rebuilt from the whole log on each pass, so no entry is counted twice.
            pages.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("请求接口的页面")) {
                pages.add(item.msg);
            }
        }
        // The two replies may arrive in either order, so the names are sorted before comparing.
        Collections.sort(pages);
        assertEquals(Arrays.asList("FirstPage", "SecondPage"), pages);
    }
}
