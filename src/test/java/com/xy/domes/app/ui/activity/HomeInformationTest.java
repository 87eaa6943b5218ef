/*
 * Robolectric tests of the home tab's activities, news and notices against the in-process park
 * server. loginFreshMember adds a new member for each test, so enrolments counted on the server
 * start at zero. It then launches, agrees to the policy and logs that member in. The enrolment
 * tests go through the home list's sign-up buttons, the detail screen and My Activities. They
 * check refusals from the screen's own count and from the server, and a detail answer with no
 * maximum made by wrapping the server's handler. The last test follows news and notice lists to
 * their details.
 */
package com.xy.domes.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xy.domes.app.R;
import com.xy.domes.app.ui.mine.MyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import parkserver.AppStart;
import parkserver.ParkServer;

/** the home tab's activities (detail, enrolment, my activities), news and notices, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeInformationTest {

    /** A member of 星河软件有限公司 that no other test uses, logged in on the home tab. */
    static JsonObject loginFreshMember(ParkServer server) throws Exception {
        // The server assigns the id; the phone is built from it with %04d, e.g. id 42 gives
        // 13908000042, so each member gets its own number.
        JsonObject m = server.add("members", new JsonObject());
        String phone = String.format("1390800%04d", m.get("id").getAsInt());
        m.addProperty("mobile", phone);
        m.addProperty("password", "123456");
        m.addProperty("memberName", "测试" + m.get("id"));
        m.addProperty("headImage", "");
        m.addProperty("faceImg", "");
        m.addProperty("tenantId", 1);
        AppStart.launch();
        AppStart.run("tap:tv_yes");
        AppStart.login(phone, "123456");
        return m;
    }

    /**
     * Collects the server's enrolments for one member and activity; memberId is compared as a JSON
     * value with the member's id.
     */
    static List<JsonObject> enrolments(ParkServer server, JsonObject member, int activityId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.list("activityEnrolls")) {
            JsonObject en = e.getAsJsonObject();
            if (en.get("memberId").equals(member.get("id")) && en.get("activityId").getAsInt() == activityId) {
                out.add(en);
            }
        }
        return out;
    }

    /** The home list's sign-up button of the activity with that name. */
    static TextView signUpButton(String activity) {
        // Walks up from the activity's name to the first ancestor that contains a sign-up button,
        // which is that activity's row; with no such name the loop ends and the error is thrown.
        for (View v = withText(AppStart.top().getWindow().getDecorView(), activity); v != null; v = (View) v.getParent()) {
            if (v.findViewById(R.id.btn_sign_up) != null) {
                return v.findViewById(R.id.btn_sign_up);
            }
        }
        throw new AssertionError("no activity " + activity);
    }

    /**
     * Depth-first over the view tree, children in order, returning the first TextView whose text
     * equals the given string.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void enrolInAnActivityShowsEnrolledAndInMyActivities() throws Exception {
        ParkServer server = AppStart.pointAppAtServer();
        JsonObject m = loginFreshMember(server);
        assertEquals("立即报名", signUpButton("园区企业篮球联赛").getText().toString());

        AppStart.run("tap:园区企业篮球联赛");
        assertEquals(activityDetails.class, AppStart.top().getClass());
        List<String> texts = AppStart.texts();
        // The detail shows the name, start time, building, place, status and the sign-up text.
        assertTrue(texts.toString(), texts.containsAll(List.of("园区企业篮球联赛", "2030-09-20 14:00", "多么科技园 A 座", "B 座一层多功能厅", "即将开始", "立即报名")));

        AppStart.run("tap:立即报名");
        assertEquals("报名成功", AppStart.toast());
        assertEquals("已报名", ((TextView) AppStart.top().findViewById(R.id.sing_up_tv)).getText().toString());
        // The sign code is taken from the server's stored enrolment so My Activities can be
        // checked against it.
        String signCode = enrolments(server, m, 1).get(0).get("signCode").getAsString();

        AppStart.run("back");
        assertEquals("已报名", signUpButton("园区企业篮球联赛").getText().toString());
        AppStart.run("tap:tv_home_me;tap:mine_activity_rl");
        assertEquals(MyActivity.class, AppStart.top().getClass());
        texts = AppStart.texts();
        assertTrue(texts.toString(), texts.contains("园区企业篮球联赛") && texts.contains("签到码：" + signCode));
        // My Activities lists only activities this member enrolled in.
        assertFalse(texts.contains("园区读书分享会"));
    }

    @Test
    public void enrolmentRefusedWhenFullByTheScreenAndTwiceByTheServer() throws Exception {
        ParkServer server = AppStart.pointAppAtServer();
        JsonObject m = loginFreshMember(server);
        int enrolled = server.list("activityEnrolls").size();

        // 园区读书分享会 allows 1 and has 1: the list's button checks the count itself, nothing is sent
        signUpButton("园区读书分享会").performClick();
        // Settling lets the toast be shown; the count below shows no request was sent.
        AppStart.settle(1000);
        assertEquals("报名人数已达上限不能继续报名！", AppStart.toast());
        assertEquals(enrolled, server.list("activityEnrolls").size());
        AppStart.run("tap:园区读书分享会");
        assertEquals("报名已达上限", ((TextView) AppStart.top().findViewById(R.id.sing_up_tv)).getText().toString());
        AppStart.run("back");

        // a second tap before the first reply: the server refuses the second enrolment with its message
        AppStart.run("tap:园区企业篮球联赛");
        View signUp = AppStart.top().findViewById(R.id.bottom_sing_up_rl);
        // Two clicks with no settle in between put both requests out before either reply arrives.
        signUp.performClick();
        signUp.performClick();
        AppStart.settle(2000);
        assertTrue(ShadowToast.showedToast("报名成功"));
        assertTrue(ShadowToast.showedToast("您已报名该活动，请勿重复报名"));
        // Both replies arrived, yet the server kept only one enrolment.
        assertEquals(1, enrolments(server, m, 1).size());
    }

    /** An activity's detail without a maximum (no limit): the sign-up bar enrols. */
    @Test
    public void signUpWithoutAMaximumEnrols() throws Exception {
        ParkServer server = AppStart.pointAppAtServer();
        JsonObject m = loginFreshMember(server);
        // The usual detail handler is wrapped so its answer loses maxNumber, and it is put back in
        // finally so later tests get the usual detail.
        ParkServer.Handler detail = server.handler("app/v2/activity/detail");
        server.route("app/v2/activity/detail", r -> {
            JsonObject o = (JsonObject) detail.handle(r);
            o.getAsJsonObject("activity").remove("maxNumber");
            return o;
        });
        try {
            AppStart.run("tap:园区企业篮球联赛;tap:立即报名");
        } finally {
            server.route("app/v2/activity/detail", detail);
        }
        assertEquals("报名成功", AppStart.toast());
        assertEquals(1, enrolments(server, m, 1).size());
    }

    @Test
    public void newsAndNoticesOpenTheirDetails() throws Exception {
        ParkServer server = AppStart.pointAppAtServer();
        loginFreshMember(server);

        // The news tab is opened first, since the article is listed there.
        AppStart.run("tap:新闻;tap:园区二期食堂 7 月开业");
        assertEquals(newsDetailsActivity.class, AppStart.top().getClass());
        assertTrue(AppStart.texts().containsAll(List.of("资讯详情", "园区二期食堂 7 月开业", "多么科技园", "2024-05-28")));

        AppStart.run("back;tap:home_announcement_title");
        assertEquals(NoticeListActivity.class, AppStart.top().getClass());
        List<String> texts = AppStart.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("关于 6 月 15 日园区停电检修的通知", "园区访客登记新规",
                "即日起访客须由企业成员在 App 中邀请后入园。", "2024-05-20 14:00")));
        // Checks the listed order: the power-outage notice comes before the visitor rule.
        assertTrue(texts.indexOf("关于 6 月 15 日园区停电检修的通知") < texts.indexOf("园区访客登记新规"));

        AppStart.run("tap:园区访客登记新规");
        assertEquals(NoticeDetailsActivity.class, AppStart.top().getClass());
        assertTrue(AppStart.texts().containsAll(List.of("公告详情", "园区访客登记新规", "多么科技园物业服务中心", "2024-05-20 14:00")));
    }
}
