/*
 * Drives the profile screens of the mine tab through AppStart step strings against a ParkServer
 * fake, and checks both what the screens show and what the server and SPUtils hold afterwards.
 * Each test starts from newMemberLoggedIn: it points the app at the server, launches it, taps
 * tv_yes, registers and logs in a member with invite code XH8801, and keeps that member's server
 * record. Later asserts read fields of that same record after steps run, so they rely on the
 * server changing it in place.
 */
package com.xy.domes.app.ui.mine;

import static com.xy.domes.app.ui.activity.login.LoginActivityTest.registerAndLogIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xy.domes.app.R;
import com.xy.domes.app.ui.activity.MainActivity;
import com.xy.domes.app.ui.activity.login.LoginActivity;
import com.xy.domes.dthttp.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import parkserver.AppStart;
import parkserver.ParkServer;

/** profile (name, avatar, log out), switching company, and a dead session (1401) sending to login. */
@RunWith(RobolectricTestRunner.class)
public class PersonActivityTest {

    private ParkServer server;
    private String phone;
    /**
     * Found once before any test step; headImage and tenantId are read from this object after
     * steps, so it must be the object the server updates.
     */
    private JsonObject member;

    @Before
    public void newMemberLoggedIn() throws Exception {
        server = AppStart.pointAppAtServer();
        AppStart.launch();
        AppStart.run("tap:tv_yes");
        phone = registerAndLogIn("XH8801");
        member = server.find("members", "mobile", phone);
    }

    /**
     * The cast fails if the id is not a TextView, and findViewById returns null if the top
     * activity lacks the id.
     */
    private static String text(int id) {
        return ((TextView) AppStart.top().findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheMemberChangesNameAndAvatarThenLogsOut() throws Exception {
        AppStart.run("tap:mine_personnol_information_rl");
        // Name and phone come from the member just registered; the company is the one that invite
        // code XH8801 belongs to.
        assertEquals(member.get("memberName").getAsString(), text(R.id.mine_user_name));
        assertEquals(phone, text(R.id.mine_user_phone));
        assertEquals("多么园区运营管理有限公司", text(R.id.mine_company_name));

        AppStart.run("tap:mine_user_name_rl");
        assertEquals(member.get("memberName").getAsString(), text(R.id.et_nick_name));
        // Steps split on semicolons and run in order: type fills the field, and only then does
        // right_tv save it.
        AppStart.run("type:et_nick_name=小周;tap:right_tv");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小周", text(R.id.mine_user_name));

        // Only the file's path reaches the app, through the pick step below; its few fixed bytes
        // give the upload something to send.
        File picture = File.createTempFile("head", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3});
        AppStart.run("tap:mine_header_rl");
        // The sheet with both options must be up after one tap, with no second tap on
        // mine_header_rl.
        assertTrue("the sheet shows on the first tap", AppStart.texts().containsAll(Arrays.asList("相机", "相册")));
        AppStart.run("tap:相册;pick:" + picture);
        String head = member.get("headImage").getAsString();
        // The server writes the stored picture's path into the member record, under upload/ and
        // ending in .jpg.
        assertTrue(head, head.startsWith("upload/") && head.endsWith(".jpg"));
        assertTrue(AppStart.top() instanceof PersonActivity);

        // Read before logging out, so the test can check afterwards that the server dropped this
        // exact key.
        String token = (String) SPUtils.get(AppStart.top(), "token", "");
        AppStart.run("tap:mine_login_out");
        assertTrue(AppStart.top() instanceof MainActivity);
        // Logging out ends the session on both sides: the server forgets the token, and the stored
        // token becomes the empty default.
        assertEquals(false, server.tokens.containsKey(token));
        assertEquals("", SPUtils.get(AppStart.top(), "token", ""));
        assertEquals(View.VISIBLE, AppStart.top().findViewById(R.id.mine_login_str).getVisibility());
        AppStart.run("tap:mine_login_str");
        assertTrue(AppStart.top() instanceof LoginActivity);
    }

    /** A permission request that the system cut off (empty results) is no grant: no picture sheet. */
    @Test
    public void interruptedPermissionRequestOpensNoSheet() throws Exception {
        // Opens the avatar sheet and backs out of it, so nothing is showing before the permission
        // result is delivered by hand.
        AppStart.run("tap:mine_personnol_information_rl;tap:mine_header_rl;back");
        // Request code 0 with empty permission and grant arrays, the shape of a request the system
        // cut off.
        AppStart.top().onRequestPermissionsResult(0, new String[0], new int[0]);
        // Lets posted work run before checking that no sheet appeared.
        AppStart.run("wait:100");
        assertTrue(AppStart.texts().toString(), !AppStart.texts().contains("相册"));
    }

    @Test
    public void deadSessionSendsTheProfileToLogin() throws Exception {
        // Collection.remove on the values view drops one entry mapped to this member's id, so the
        // app's next authenticated call meets a dead session.
        server.tokens.values().remove(member.get("id").getAsInt());
        AppStart.run("tap:mine_personnol_information_rl");
        assertTrue(AppStart.top() instanceof LoginActivity);
        // The login flag is cleared as well as the screen changing.
        assertEquals(false, SPUtils.get(AppStart.top(), "is_login", false));
    }

    @Test
    public void switchCompanyByInviteCodeOrFromTheListThenRestartOnMain() throws Exception {
        AppStart.run("tap:mine_change_user_type_rl;tap:switch_tenants_btn");
        // The field starts with the code the member registered with.
        assertEquals("XH8801", text(R.id.et_invitate_code));
        // An unknown code only shows the invalid-code toast; the next step reuses the same screen.
        AppStart.run("type:et_invitate_code=NOSUCH;tap:start_using_btn");
        assertEquals("企业邀请码无效", ShadowToast.getTextOfLatestToast());
        AppStart.run("type:et_invitate_code=YF6602;tap:start_using_btn");
        assertTrue(AppStart.top() instanceof MainActivity);
        assertEquals("云帆设计工作室", SPUtils.get(AppStart.top(), "tenaantName", ""));
        // Switching stores the new tenant's name and id locally; YF6602 belongs to tenant 2.
        assertEquals(2, SPUtils.get(AppStart.top(), "teanantId", 0));

        // Walks back to the switch screen from main; switch_haved_comapny_tv lists the companies
        // the member has joined, which must now include tenant 2.
        AppStart.run("tap:tv_home_me;tap:mine_change_user_type_rl;tap:switch_tenants_btn;tap:switch_haved_comapny_tv");
        assertTrue(AppStart.texts().contains("云帆设计工作室"));
        AppStart.run("tap:星河软件有限公司");
        assertTrue(AppStart.top() instanceof MainActivity);
        assertEquals("星河软件有限公司", SPUtils.get(AppStart.top(), "tenaantName", ""));
        assertEquals(1, SPUtils.get(AppStart.top(), "teanantId", 0));
        // The server record moves back to tenant 1 as well, not only the local values.
        assertEquals(1, member.get("tenantId").getAsInt());
    }
}
