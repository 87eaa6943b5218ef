/*
 * Robolectric tests of the three property-service forms: repair reports, feedback and enterprise
 * service requests. The file helper logs in, submits a form with a gallery picture, and finds the
 * filed entry on the server by its remark. It compares the uploaded image bytes with the picture
 * on disk, then opens the entry's details and checks its first log line. The remaining tests seed
 * 31 reports for a new member so the list needs a second page. They also replace the server's
 * image upload route with a refusing or throwing handler and check the message, that no loading
 * dialog is left, and that a closed form ignores the picture library's delete broadcast.
 */
package com.xy.domes.app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.xy.domes.app.R;
import com.xy.domes.app.adapter.GridImageAdapter;
import com.xy.domes.app.ui.feedback.FeedBackDetailsActivity;
import com.xy.domes.app.ui.feedback.FeedBackListActivity;
import com.xy.domes.app.ui.feedback.ListSteps;
import com.xy.domes.app.ui.mine.EnterPriseServiceDetailsActivity;
import com.xy.domes.app.ui.mine.EnterpriseServiceActivity;
import com.xy.domes.app.ui.office.BookingSteps;
import com.xy.domes.app.ui.report_repair.RepartDetailsActivity;
import com.xy.domes.app.ui.report_repair.RepartListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import parkserver.AppStart;
import parkserver.ParkServer;

/** repair reports, feedback and enterprise service requests, filed with a picture, listed and shown with their log. */
@RunWith(RobolectricTestRunner.class)
public class PropertyServicesTest {

    /** Logs in, opens the list from its entry, files one through the "+" form with a picture from the gallery, opens it from the list. */
    private static JsonObject file(String entry, Class<?> list, String steps, String remark) throws Exception {
        ParkServer server = AppStart.pointAppAtServer();
        AppStart.setLocation(30.2772, 120.1296);
        AppStart.launch();
        AppStart.run("tap:tv_yes");
        AppStart.login("13800000001", "123456");
        AppStart.run(entry);
        assertEquals(list, AppStart.top().getClass());
        // A real 16×16 JPEG is written under target so the gallery pick has a file to upload and
        // compare against.
        File picture = new File("target/property-picture.jpg");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // Steps are joined by ";": the form-specific choices go between opening the "+" form and
        // typing the remark, and pick hands the file to the gallery.
        AppStart.run("tap:invitation_btn;" + steps + ";type:et_repart_describe=" + remark + ";tap:fiv;tap:相册;pick:" + picture
                + ";tap:create_comfrim_btn");

        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(list, AppStart.top().getClass());
        // The remark is unique in each test, so it identifies the submitted entry on the server.
        JsonObject filed = server.find("properties", "remark", remark);
        assertEquals("13800000001", filed.get("submitMobile").getAsString());
        // The image field is a comma-separated list of paths; the first is this picture, and equal
        // bytes show it was stored exactly as picked.
        String image = filed.get("image").getAsString().split(",")[0];
        try (InputStream in = new URL(server.baseUrl() + image).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
        // Tapping the remark text opens the entry from the list, leaving its details screen on top
        // for the caller.
        AppStart.run("tap:" + remark);
        List<String> texts = AppStart.texts();
        assertTrue(texts.toString(), texts.contains(remark));
        assertTrue(texts.contains("待处理"));
        assertTrue(texts.contains("已提交，等待处理"));
        // The expected log line is built from the server's first log and submit time, e.g.
        // 【userName】submitTime添加处理记录: 待处理.
        assertTrue(texts.contains("【" + filed.getAsJsonArray("logs").get(0).getAsJsonObject().get("userName").getAsString() + "】"
                + filed.get("submitTime").getAsString() + "添加处理记录: 待处理"));
        return filed;
    }

    @Test
    public void repairReportIsFiledWithItsEventTypeAndBuildingAndShownWithItsLog() throws Exception {
        JsonObject filed = file("tap:home_report_about_rl", RepartListActivity.class,
                "tap:repart_selsect_rl;tap:门禁故障;tap:repart_adress_rl;tap:多么科技园 A 座", "A 座大堂闸机刷卡无反应");
        // The server stores type 1 for repair reports; the tests below expect 2 for feedback and 3
        // for enterprise requests.
        assertEquals(1, filed.get("type").getAsInt());
        assertEquals(RepartDetailsActivity.class, AppStart.top().getClass());
        assertTrue(AppStart.texts().contains("门禁故障"));
        assertTrue(AppStart.texts().contains("多么科技园 A 座"));
    }

    @Test
    public void feedbackIsFiledForItsBuildingAndShownWithItsLog() throws Exception {
        JsonObject filed = file("tap:home_feed_back_rl", FeedBackListActivity.class,
                "tap:repart_adress_rl;tap:多么科技园 B 座", "建议 B 座增设自行车停放点");
        assertEquals(2, filed.get("type").getAsInt());
        assertEquals("多么科技园 B 座", filed.get("buildingName").getAsString());
        assertEquals(FeedBackDetailsActivity.class, AppStart.top().getClass());
    }

    @Test
    public void enterpriseServiceRequestIsFiledForTheCompanyAndShownWithItsLog() throws Exception {
        JsonObject filed = file("tap:tv_home_me;tap:mine_company_server_rl", EnterpriseServiceActivity.class,
                "tap:repart_selsect_rl;tap:工商注册;tap:repart_adress_rl;tap:多么科技园 A 座;tap:enter_prerse_rl;tap:星河软件有限公司",
                "办理分公司工商注册");
        assertEquals(3, filed.get("type").getAsInt());
        // The picked company is stored by its tenant id.
        assertEquals(1, filed.get("tenantId").getAsInt());
        assertEquals(EnterPriseServiceDetailsActivity.class, AppStart.top().getClass());
        assertTrue(AppStart.texts().contains("工商注册"));
    }

    /** A new member with 31 reports of that type, then the list from its entry: a second page while the next tab refreshes. */
    private static void nextPage(String entry, int type) throws Exception {
        // A new member owns no reports yet, so the 31 added below are the only ones in the list.
        JsonObject me = BookingSteps.loginNewMember(0, 0, 0);
        // 31 entries fill more than the first page the list loads, so a second page must be
        // fetched.
        for (int i = 0; i < 31; i++) {
            // Gson parses this leniently, which allows the unquoted keys and single-quoted
            // strings; each remark carries its index, e.g. "第 30 条".
            JsonObject p = JsonParser.parseString("{type: " + type + ", status: 0, remark: '第 " + i + " 条', image: '', buildingName: '多么科技园 A 座',"
                    + " dictName: '水电维修', submitMobile: '13900000000', submitTime: '2026-01-01 10:00',"
                    + " logs: [{userName: '测试员', optTime: '2026-01-01 10:00', optInfo: '已提交，等待处理'}]}").getAsJsonObject();
            // The member id ties each report to the member who is logged in.
            p.add("memberId", me.get("id"));
            AppStart.pointAppAtServer().add("properties", p);
        }
        AppStart.run("tap:" + entry);
        ListSteps.loadMoreWhileNextTabRefreshes(31);
    }

    @Test
    public void repairListShowsItsNextPageWhileAnotherTabRefreshes() throws Exception {
        nextPage("home_report_about_rl", 1);
    }

    @Test
    public void feedbackListShowsItsNextPageWhileAnotherTabRefreshes() throws Exception {
        nextPage("home_feed_back_rl", 2);
    }

    /** A new member's "+" form from the entry, with a picture from the gallery. */
    private static void form(String steps) throws Exception {
        // The form is filled and given a picture but not sent, so each send below can answer the
        // upload differently.
        BookingSteps.loginNewMember(0, 0, 0);
        File picture = new File("target/property-picture.jpg");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        AppStart.run(steps + ";type:et_repart_describe=三楼茶水间水龙头漏水;tap:fiv;tap:相册;pick:" + picture);
    }

    /** Sends the form while the server answers the picture's upload so: that message shows and no loading dialog stays. */
    private static void send(ParkServer.Handler upload, String message) throws Exception {
        ParkServer server = AppStart.pointAppAtServer();
        // The usual upload handler is kept and put back in finally, so later sends and tests get
        // normal uploads even if the tap throws.
        ParkServer.Handler kept = server.handler("common/base/ueditorImg");
        server.route("common/base/ueditorImg", upload);
        try {
            AppStart.run("tap:create_comfrim_btn");
        } finally {
            server.route("common/base/ueditorImg", kept);
        }
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // No dialog on top shows the loading dialog was closed on that failure path.
        assertNull(AppStart.topDialog());
    }

    @Test
    public void feedbackPictureRefusedOrFailingClosesTheLoadingAndTheClosedFormTakesNoBroadcast() throws Exception {
        form("tap:home_feed_back_rl;tap:invitation_btn;tap:repart_adress_rl;tap:多么科技园 B 座");
        JsonObject refused = new JsonObject();
        refused.addProperty("state", "文件大小超出限制");
        // The refusing answer carries only a state message, and the app is expected to show that
        // message as its toast.
        send(r -> ParkServer.raw(refused), "文件大小超出限制");
        // A handler that throws makes the upload fail; the app is expected to show its server
        // error text.
        send(r -> {
            throw new IllegalStateException("断网");
        }, "服务器异常500");

        // The adapter is taken before the form closes; the object stays reachable after its screen
        // is gone, so its data can be checked later.
        GridImageAdapter pictures = (GridImageAdapter) ((RecyclerView) AppStart.top().findViewById(R.id.recyclerview)).getAdapter();
        AppStart.run("tap:title_left_image");
        assertEquals(FeedBackListActivity.class, AppStart.top().getClass());
        Bundle deleted = new Bundle();
        deleted.putInt("position", 0);
        // The picture library's delete-preview broadcast is sent after the form is closed; a form
        // still listening would drop its picture at position 0.
        BroadcastManager.getInstance(AppStart.top()).action("com.luck.picture.lib.action.delete_preview_position").extras(deleted).broadcast();
        AppStart.settle(200);
        // One picture left shows the closed form took no action on the broadcast.
        assertEquals(1, pictures.getData().size());
    }

    @Test
    public void repairPictureFailingClosesTheLoading() throws Exception {
        form("tap:home_report_about_rl;tap:invitation_btn;tap:repart_selsect_rl;tap:水电维修;tap:repart_adress_rl;tap:多么科技园 B 座");
        send(r -> {
            throw new IllegalStateException("断网");
        }, "服务器异常500");
    }
}
