/*
 * Covers the service provider screens: the list narrowed by the type and building pickers, a
 * provider's details, and the application form. For the form it checks the submit, withdraw and
 * resubmit cycle, the field checks, and the two picture uploads. Tests that apply create a fresh
 * member on the ParkServer with newMember, log it in with loggedInNewMember, and find its
 * application with applyOf, which reads the server's providerApplies list. The object applyOf
 * returns is the stored one, so later asserts on it see the app's changes without reading it
 * again. FORM fills every checked field except the contact email, which each test adds or leaves
 * out.
 */
package com.xy.domes.app.ui.service_provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.xy.domes.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import parkserver.AppStart;
import parkserver.ParkServer;

/** the providers by type and building, a provider's details, and a member's application: apply, withdraw, send again. */
@RunWith(RobolectricTestRunner.class)
public class ServiceProviderTest {

    /** The application, its types chosen with a change of mind (知识产权 off and on again: still one). */
    private static final String FORM = "type:service_et_name=云帆设计;type:et_commpay_name=云帆设计工作室;"
            + "type:et_commpany_regrier_adress=文三路 90 号 B 座 502;type:et_repart_describe=品牌与空间设计;"
            + "tap:repart_adress_rl;tap:合同审查;tap:知识产权;tap:知识产权;tap:知识产权;back;type:service_contanct_name=陈帆;type:sercice_contanct_phone=13900000002";

    @Test
    public void providerListFollowsTheTypeAndBuildingPickers() throws Exception {
        AppStart.launch();
        AppStart.run("tap:tv_yes");
        AppStart.login("13800000001", "123456");
        AppStart.run("tap:home_service_provider_rl");
        assertTrue(AppStart.texts().containsAll(List.of("明信财税", "正衡律师事务所", "才聚人力")));

        // Choosing 法律服务 and then 合同审查 and confirming leaves only the provider registered for that
        // type.
        AppStart.run("tap:select_all_type_tv;tap:法律服务;tap:合同审查;tap:确定");
        List<String> texts = AppStart.texts();
        assertTrue(texts.toString(), texts.contains("正衡律师事务所"));
        assertFalse(texts.contains("明信财税") || texts.contains("才聚人力"));

        AppStart.run("tap:正衡律师事务所");
        assertEquals(ServiceDetailsActivity.class, AppStart.top().getClass());
        assertTrue(AppStart.texts().containsAll(List.of("多么科技园 A 座", "李律师", "0571-88005678")));

        // 正衡律师事务所 sits in A 座, so with B 座 chosen nothing matches and the empty-list background
        // shows.
        AppStart.run("back;tap:selec_all_community_tv;tap:多么科技园 B 座;tap:确定");
        assertFalse(AppStart.texts().contains("正衡律师事务所"));
        assertEquals(View.VISIBLE, AppStart.top().findViewById(R.id.no_data_bg).getVisibility());
    }

    @Test
    public void applyThenWithdrawThenSendAgainEdited() throws Exception {
        ParkServer server = AppStart.pointAppAtServer();
        JsonObject member = loggedInNewMember(server);
        File logo = new File("target/logo.jpg");
        // An all-black 16 by 16 JPEG on disk gives the gallery pick a real file to upload.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", logo);
        AppStart.run("tap:home_service_provider_rl;tap:apply_btn");
        assertEquals(ApplyAddServiceActicity.class, AppStart.top().getClass());
        AppStart.run("tap:service_logo_image;tap:相册;pick:" + logo + ";" + FORM
                + ";type:sercice_contanct_email=chen@yunfan.example;tap:create_comfrim_btn");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject apply = applyOf(server, member);
        assertEquals(0, apply.get("auditStatus").getAsInt());
        // The upload's answer path is stored as the logo, so the value starts with upload/ rather
        // than the local file path.
        assertTrue(apply.get("logo").getAsString().startsWith("upload/"));
        // The codes follow the tap order, with 合同审查 before 知识产权.
        assertEquals("[{\"serviceCode\":\"2001\",\"serviceName\":\"合同审查\"},{\"serviceCode\":\"2002\",\"serviceName\":\"知识产权\"}]",
                apply.get("cates").toString());

        // While an application is pending, the apply button opens its details instead of the form.
        AppStart.run("tap:apply_btn");
        assertEquals(ServiceDetailsActivity.class, AppStart.top().getClass());
        AppStart.run("tap:撤销申请");
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        // Withdrawing sets auditStatus 3 on the same stored application.
        assertEquals(3, apply.get("auditStatus").getAsInt());

        AppStart.run("tap:apply_btn");
        assertEquals(ApplyAddServiceActicity.class, AppStart.top().getClass());
        // A withdrawn application reopens the form already filled in, with the button reading
        // 再次提交. Only the name is changed before sending.
        assertEquals("再次提交", ((TextView) AppStart.top().findViewById(R.id.create_comfrim_btn)).getText().toString());
        AppStart.run("type:service_et_name=云帆品牌设计;tap:create_comfrim_btn");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The member's latest application still equals the first one, now edited, so sending again
        // updates it rather than adding a second.
        assertEquals(apply, applyOf(server, member));
        assertEquals(0, apply.get("auditStatus").getAsInt());
        assertEquals("云帆品牌设计", apply.get("name").getAsString());
    }

    @Test
    public void applyFormNamesTheFirstMissingField() throws Exception {
        ParkServer server = AppStart.pointAppAtServer();
        JsonObject member = loggedInNewMember(server);
        AppStart.run("tap:home_service_provider_rl;tap:apply_btn;tap:create_comfrim_btn");
        assertEquals("请输入服务商姓名", ShadowToast.getTextOfLatestToast());
        // FORM cut off before the category taps fills only the text fields, so the check moves on
        // to the category.
        AppStart.run(FORM.substring(0, FORM.indexOf(";tap:repart")) + ";tap:create_comfrim_btn");
        assertEquals("请选择服务商类别", ShadowToast.getTextOfLatestToast());
        AppStart.run(FORM + ";tap:create_comfrim_btn");
        assertEquals("请输入联系邮箱", ShadowToast.getTextOfLatestToast());
        assertEquals(ApplyAddServiceActicity.class, AppStart.top().getClass());
        // No application is stored for the member after the three refused submits.
        assertNull(applyOf(server, member));
    }

    @Test
    public void eachPictureKeepsItsSlotWhenAnotherSlotIsTappedDuringItsUpload() throws Exception {
        ParkServer server = AppStart.pointAppAtServer();
        JsonObject member = loggedInNewMember(server);
        // The logo sits under external storage's DCIM and the licence under target. Both files
        // hold the same bytes, so only their names tell which slot an upload landed in.
        File logo = new File(Environment.getExternalStorageDirectory(), "DCIM/slot-logo.jpg"), licence = new File("target/slot-licence.jpg");
        logo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", licence);
        Files.copy(licence.toPath(), logo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        AppStart.run("tap:home_service_provider_rl;tap:apply_btn");
        ApplyAddServiceActicity form = (ApplyAddServiceActicity) AppStart.top();
        LocalMedia picked = new LocalMedia();
        picked.setPath(logo.getPath());
        picked.setMimeType("image/jpeg");
        // The picker's result is handed straight to the form as the logo pick, so the logo's
        // upload is still waiting when the licence slot is tapped next.
        form.onActivityResult(1, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(picked))));
        form.onClick(form.findViewById(R.id.service_license_image)); // before the logo's upload answers
        AppStart.run("tap:相册;pick:" + licence + ";" + FORM + ";type:sercice_contanct_email=chen@yunfan.example;tap:create_comfrim_btn");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject apply = applyOf(server, member);
        // Uploaded names end with a dash and the picked file's name, so each suffix shows the
        // picture stayed in its own slot.
        assertTrue(apply.get("logo").toString(), apply.get("logo").getAsString().endsWith("-slot-logo.jpg"));
        assertTrue(apply.get("busLicPic").getAsString().endsWith("-slot-licence.jpg"));
    }

    /** A member of its own (of 云帆设计工作室), so that no other test's application is in the way. */
    /** A new member, logged in after the privacy consent. */
    private static JsonObject loggedInNewMember(ParkServer server) throws Exception {
        JsonObject member = newMember(server);
        AppStart.launch();
        AppStart.run("tap:tv_yes");
        AppStart.login(member.get("mobile").getAsString(), "123456");
        return member;
    }

    private static JsonObject newMember(ParkServer server) {
        JsonObject m = new JsonObject();
        // The mobile number is 137 followed by eight digits taken from the clock. For example,
        // nanoTime/1000 of 123456789012 gives 6789012, and adding 10000000 gives 16789012, so the
        // number is 13716789012. The added 10000000 keeps the tail at eight digits.
        m.addProperty("mobile", "137" + (System.nanoTime() / 1000 % 10000000 + 10000000L));
        m.addProperty("password", "123456");
        m.addProperty("memberName", "陈帆");
        m.addProperty("headImage", "");
        m.addProperty("faceImg", "");
        m.addProperty("tenantId", 2);
        // server.add gives the member an id, which the tenant link below reads.
        server.add("members", m);
        JsonObject link = new JsonObject();
        link.addProperty("tenantId", 2);
        link.add("memberId", m.get("id"));
        // The link ties the member to tenant 2 and goes straight into tenantMembers.
        server.list("tenantMembers").add(link);
        return m;
    }

    private static JsonObject applyOf(ParkServer server, JsonObject member) {
        JsonObject found = null;
        // Scans every application and keeps the member's last one, or returns null when there is
        // none.
        for (JsonElement e : server.list("providerApplies")) {
            if (e.getAsJsonObject().get("memberId").equals(member.get("id"))) {
                found = e.getAsJsonObject();
            }
        }
        return found;
    }
}
