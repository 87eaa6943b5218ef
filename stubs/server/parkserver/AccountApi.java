/*
 * Stand-in for the app's server, accounts area: SMS codes, register, log in, reset password,
 * profile (refresh, name, avatar upload), log out, the member's companies and switching company,
 * and the door vendor's key type. Members, companies (tenants) and their links live in the
 * ParkServer's db ("members", "tenants", "tenantMembers", "merchants").
 */
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

final class AccountApi {

    private static final Random RANDOM = new Random();

    static void routes(ParkServer s) {
        s.route("app/member/sendSmsCode", AccountApi::sendSmsCode);
        s.route("login/app/member/register", AccountApi::register);
        s.route("login/app/member/ptLogin", AccountApi::login);
        s.route("app/member/forgotPassWord", AccountApi::forgotPassWord);
        s.route("app/member/refreshMember", r -> memberView(r.server, r.member()));
        s.route("app/member/logout", AccountApi::logout);
        s.route("app/member/changeMemberName", AccountApi::changeMemberName);
        s.route("common/base/ueditorImg", AccountApi::upload);
        s.route("wechat/milevia/getDeviceVendorKeyType", AccountApi::deviceVendorKeyType);
        s.route("login/wechat/member/hasMemberTenants", AccountApi::memberTenants);
        s.route("app/v2/tenant/tenantDetail", AccountApi::tenantDetail);
        s.route("login/app/member/doChangeInvitateCode", AccountApi::changeTenant);
    }

    /** Makes a code and sends it to the phone, here: the server's log. */
    static Object sendSmsCode(ParkServer.Req r) {
        String mobile = r.str("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw ParkServer.fail("手机号格式不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        r.server.smsCodes.put(mobile, code);
        ParkServer.log("SMS to " + mobile + ": 您的验证码是" + code);
        return null;
    }

    /** Takes the mobile's last code, once. */
    private static void useSmsCode(ParkServer.Req r, String mobile) {
        String code = r.str("smsCode");
        if (code == null || !code.equals(r.server.smsCodes.get(mobile))) {
            throw ParkServer.fail("验证码错误");
        }
        r.server.smsCodes.remove(mobile);
    }

    static Object register(ParkServer.Req r) {
        String mobile = r.str("userName"), password = r.str("password");
        JsonObject tenant = r.server.find("tenants", "invitateCode", r.str("invitateCode"));
        if (tenant == null) {
            throw ParkServer.fail("企业邀请码无效");
        }
        if (r.server.find("members", "mobile", mobile) != null) {
            throw ParkServer.fail("该手机号已注册");
        }
        if (password == null || password.isEmpty()) {
            throw ParkServer.fail("请输入密码");
        }
        useSmsCode(r, mobile);
        JsonObject m = new JsonObject();
        m.addProperty("mobile", mobile);
        m.addProperty("password", password);
        m.addProperty("memberName", mobile.substring(0, 3) + "****" + mobile.substring(7));
        m.addProperty("headImage", "");
        m.addProperty("faceImg", "");
        m.addProperty("tenantId", tenant.get("id").getAsInt());
        r.server.add("members", m);
        join(r.server, m, tenant);
        return "注册成功";
    }

    static Object login(ParkServer.Req r) {
        JsonObject m = r.server.find("members", "mobile", r.str("userName"));
        if (m == null || !m.get("password").getAsString().equals(r.str("password"))) {
            throw ParkServer.fail("账号或密码错误");
        }
        return withToken(r.server, m, r.server.issueToken(m.get("id").getAsInt()));
    }

    static Object forgotPassWord(ParkServer.Req r) {
        String mobile = r.str("mobile"), password = r.str("password");
        JsonObject m = r.server.find("members", "mobile", mobile);
        if (m == null) {
            throw ParkServer.fail("该手机号未注册");
        }
        if (password == null || password.isEmpty()) {
            throw ParkServer.fail("请输入密码");
        }
        useSmsCode(r, mobile);
        m.addProperty("password", password);
        return ParkServer.reply("密码修改成功", null);
    }

    static Object logout(ParkServer.Req r) {
        r.member();
        r.server.tokens.remove(r.header("dt"));
        return null;
    }

    /** An empty name or file name leaves that one as it was. */
    static Object changeMemberName(ParkServer.Req r) {
        JsonObject m = r.member();
        String name = r.str("realName"), file = r.str("fileName");
        if (name != null && !name.isEmpty()) {
            m.addProperty("memberName", name);
        }
        if (file != null && !file.isEmpty()) {
            m.addProperty("headImage", file);
        }
        return null;
    }

    /** UEditor's upload reply: state, and the stored file's path as title. */
    static Object upload(ParkServer.Req r) {
        ParkServer.Upload u = r.files.get("file");
        JsonObject o = new JsonObject();
        if (u == null) {
            o.addProperty("state", "未选择文件");
            return ParkServer.raw(o);
        }
        String path = r.server.saveUpload(u);
        o.addProperty("state", "SUCCESS");
        o.addProperty("title", path);
        o.addProperty("original", u.fileName);
        o.addProperty("url", r.server.baseUrl() + path);
        return ParkServer.raw(o);
    }

    /** The key type of the door vendor of the member's company's park operator. */
    static Object deviceVendorKeyType(ParkServer.Req r) {
        JsonObject tenant = r.server.find("tenants", "id", r.member().get("tenantId"));
        return r.server.find("merchants", "id", tenant.get("merchantId")).get("deviceVendorKeyType");
    }

    static Object memberTenants(ParkServer.Req r) {
        JsonElement memberId = r.member().get("id");
        JsonArray list = new JsonArray();
        for (JsonElement e : r.server.list("tenantMembers")) {
            if (e.getAsJsonObject().get("memberId").equals(memberId)) {
                list.add(tenantView(r.server, r.server.find("tenants", "id", e.getAsJsonObject().get("tenantId"))));
            }
        }
        return list;
    }

    static Object tenantDetail(ParkServer.Req r) {
        r.member();
        JsonObject t = r.server.find("tenants", "id", r.num("tenantId"));
        if (t == null) {
            throw ParkServer.fail("企业不存在");
        }
        JsonObject o = tenantView(r.server, t);
        o.addProperty("tenantLogo", t.get("logo").getAsString());
        o.addProperty("smallProgramCode", t.get("smallProgramCode").getAsString());
        o.addProperty("sumMember", count(r.server, "tenantMembers", t, null));
        o.addProperty("contractNum", count(r.server, "contracts", t, null));
        o.addProperty("billNum", count(r.server, "bills", t, "1,2"));
        o.add("surplusDurationHour", t.get("surplusDurationHour"));
        o.add("canUseCoupon", t.get("canUseCoupon"));
        return o;
    }

    /** Makes the company of that invite code the member's current one, joining it if need be. */
    static Object changeTenant(ParkServer.Req r) {
        JsonObject m = r.member();
        JsonObject tenant = r.server.find("tenants", "invitateCode", r.str("invitateCode"));
        if (tenant == null) {
            throw ParkServer.fail("企业邀请码无效");
        }
        join(r.server, m, tenant);
        m.add("tenantId", tenant.get("id"));
        return withToken(r.server, m, r.header("dt"));
    }

    private static void join(ParkServer s, JsonObject m, JsonObject tenant) {
        if (s.find("tenantMembers", "memberId", m.get("id"), "tenantId", tenant.get("id")) != null) {
            return;
        }
        JsonObject l = new JsonObject();
        l.add("tenantId", tenant.get("id"));
        l.add("memberId", m.get("id"));
        s.list("tenantMembers").add(l);
    }

    /** Rows of the list that belong to the company (and whose status is one of those listed). */
    private static int count(ParkServer s, String list, JsonObject tenant, String statuses) {
        int n = 0;
        for (JsonElement e : s.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (tenant.get("id").equals(o.get("tenantId"))
                    && (statuses == null || ("," + statuses + ",").contains("," + o.get("status") + ","))) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject tenantView(ParkServer s, JsonObject t) {
        JsonObject o = new JsonObject();
        o.add("tenantId", t.get("id"));
        o.add("tenantName", t.get("name"));
        o.add("invitateCode", t.get("invitateCode"));
        o.add("merchantId", t.get("merchantId"));
        o.add("merchantName", s.find("merchants", "id", t.get("merchantId")).get("name"));
        return o;
    }

    /** The member as Mine_Information_Bean and Login_Modle read it. */
    static JsonObject memberView(ParkServer s, JsonObject m) {
        JsonObject o = tenantView(s, s.find("tenants", "id", m.get("tenantId")));
        o.addProperty("dm", m.get("id").getAsString());
        for (String k : new String[]{"memberName", "mobile", "headImage", "faceImg"}) {
            o.add(k, m.get(k));
        }
        return o;
    }

    private static JsonObject withToken(ParkServer s, JsonObject m, String token) {
        JsonObject o = memberView(s, m);
        o.addProperty("dt", token);
        return o;
    }
}
