/*
 * Stand-in for the app's server, my-enterprise area (app/v2/tenant/*): the member's companies,
 * their contracts and bills (view only), their staff (list, remove, make admin), each member's
 * rights (free meeting-room hours, printer, company vouchers; doors per building), and the
 * company's packages: free-hour use, printer package with its print and grant records, vouchers used.
 * State in the ParkServer's db: "tenantMembers" (tenantId, memberId, isAdmin, isUsageFree,
 * isUsagePrinter, isUsageCoupon; a missing flag is 0), "contracts", "bills" (status: 1 未付款,
 * 2 部分结清, 3 已结清, 6 待退款), "doors" (per building), "doorPermissions" (memberId, doorId),
 * "freeDurationUsages", "printerGrants", "printerRecords", "tenantCouponUses".
 * Only a company's admin sees its staff and changes a member's rights; any member sees his companies.
 * A printer package's sheets left, per paper (1 A3, 2 A4) and print type (1 colour, 2 black):
 * the sheets granted less the sheets printed.
 */
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class TenantApi {

    static void routes(ParkServer s) {
        s.route("app/v2/tenant/tenantList", TenantApi::tenantList);
        s.route("app/v2/tenant/contracts", TenantApi::contracts);
        s.route("app/v2/tenant/contractDetail", TenantApi::contractDetail);
        s.route("app/v2/tenant/bills", TenantApi::bills);
        s.route("app/v2/tenant/billDetail", TenantApi::billDetail);
        s.route("app/v2/tenant/memberDetail", TenantApi::memberDetail);
        s.route("app/v2/tenant/memberDel", TenantApi::memberDel);
        s.route("app/v2/tenant/editMemberAdmin", TenantApi::editMemberAdmin);
        s.route("app/v2/tenant/authinfo", TenantApi::authinfo);
        s.route("app/v2/tenant/company/meal/setMemberAuth", TenantApi::setMemberAuth);
        s.route("app/v2/tenant/manualAuth", TenantApi::manualAuth);
        s.route("app/v2/tenant/editManualMemberAuth", TenantApi::editManualMemberAuth);
        s.route("app/v2/tenant/freeDurationUsageRecord", r -> records(r, "freeDurationUsages", "createTime"));
        s.route("app/v2/tenant/company/printer/details", TenantApi::printerDetails);
        s.route("app/v2/tenant/company/printer/printerRecord", r -> records(r, "printerRecords", "createTime"));
        s.route("app/v2/tenant/company/printer/grantRecord", r -> records(r, "printerGrants", "createTime"));
        s.route("app/v2/coupon/tenantUsedCouPonsPage", TenantApi::usedCoupons);
    }

    /** The member's companies, whether he is their admin, and their buildings. */
    static Object tenantList(ParkServer.Req r) {
        JsonObject m = r.member();
        JsonArray list = new JsonArray();
        for (JsonElement e : r.server.list("tenantMembers")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("memberId").equals(m.get("id"))) {
                JsonObject t = r.server.find("tenants", "id", l.get("tenantId"));
                JsonObject o = new JsonObject();
                o.add("tenantId", t.get("id"));
                o.add("tenantName", t.get("name"));
                o.add("tenantLogo", t.get("logo"));
                o.addProperty("memberIsAdmin", flag(l, "isAdmin"));
                JsonObject b = new JsonObject();
                b.addProperty("currBuildName", buildingName(r.server, t.get("buildingId")));
                JsonArray builds = new JsonArray();
                builds.add(b);
                o.add("buildExternalVOs", builds);
                list.add(o);
            }
        }
        return list;
    }

    static Object contracts(ParkServer.Req r) {
        JsonObject t = tenantOf(r, r.num("currTenantId"), false);
        JsonArray list = new JsonArray();
        for (JsonElement e : r.server.list("contracts")) {
            if (e.getAsJsonObject().get("tenantId").equals(t.get("id"))) {
                list.add(contractView(r.server, e.getAsJsonObject()));
            }
        }
        return list;
    }

    static Object contractDetail(ParkServer.Req r) {
        JsonObject c = r.server.find("contracts", "id", r.num("contractId"));
        if (c == null || c.get("contractType").getAsInt() != r.num("contractType")) {
            throw ParkServer.fail("合同不存在");
        }
        tenantOf(r, c.get("tenantId").getAsInt(), false);
        JsonObject o = contractView(r.server, c);
        o.add("totalAmount", c.get("totalAmount"));
        o.add("payCycleByMonth", c.get("payCycleByMonth"));
        return o;
    }

    /** The bills of the member's current company, of one contract and of one status when asked. */
    static Object bills(ParkServer.Req r) {
        JsonObject m = r.member();
        String contractId = r.str("contractId"), status = r.str("billStatus");
        JsonArray list = new JsonArray();
        for (JsonElement e : r.server.list("bills")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("tenantId").equals(m.get("tenantId"))
                    && (contractId == null || b.get("contractId").getAsString().equals(contractId))
                    && (status == null || b.get("status").getAsString().equals(status))) {
                list.add(billView(r.server, b));
            }
        }
        return list;
    }

    static Object billDetail(ParkServer.Req r) {
        JsonObject b = r.server.find("bills", "id", r.num("billId"));
        if (b == null) {
            throw ParkServer.fail("账单不存在");
        }
        tenantOf(r, b.get("tenantId").getAsInt(), false);
        JsonObject o = billView(r.server, b);
        for (String k : new String[]{"billAmount", "realPayAmount", "needPayAmount"}) {
            o.add(k, b.get(k));
        }
        return o;
    }

    /** The company's staff, a page of them; admins only. */
    static Object memberDetail(ParkServer.Req r) {
        JsonObject t = tenantOf(r, r.num("tenantId"), true);
        JsonArray staff = new JsonArray();
        for (JsonElement e : r.server.list("tenantMembers")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("tenantId").equals(t.get("id"))) {
                JsonObject m = r.server.find("members", "id", l.get("memberId"));
                JsonObject o = new JsonObject();
                o.add("id", m.get("id"));
                o.add("merchantId", t.get("merchantId"));
                o.add("tenantId", t.get("id"));
                o.add("tenantName", t.get("name"));
                o.add("realName", m.get("memberName"));
                o.add("headImage", m.get("headImage"));
                o.addProperty("isAdmin", flag(l, "isAdmin"));
                staff.add(o);
            }
        }
        return HomeApi.page(r, staff);
    }

    /** Takes the members out of the company (not the admin himself); their door rights go with them. */
    static Object memberDel(ParkServer.Req r) {
        JsonObject admin = tenantOf(r, r.num("tenantId"), true);
        for (JsonElement id : r.body.getAsJsonArray("delMember")) {
            if (id.equals(r.member().get("id"))) {
                throw ParkServer.fail("不能移除自己");
            }
            JsonObject l = link(r.server, admin.get("id"), id);
            if (l == null) {
                throw ParkServer.fail("该员工不在本企业");
            }
            r.server.list("tenantMembers").remove(l);
            removeAll(r.server.list("doorPermissions"), "memberId", id);
        }
        return null;
    }

    static Object editMemberAdmin(ParkServer.Req r) {
        JsonObject t = tenantOf(r, r.num("tenantId"), true);
        for (String k : new String[]{"addAdmin", "delAdmin"}) {
            if (r.body.has(k) && !r.body.get(k).isJsonNull()) {
                for (JsonElement id : r.body.getAsJsonArray(k)) {
                    staffLink(r.server, t, id).addProperty("isAdmin", k.equals("addAdmin") ? 1 : 0);
                }
            }
        }
        return null;
    }

    /** A member's free-hour, voucher and printer rights in the company. */
    static Object authinfo(ParkServer.Req r) {
        JsonObject l = staffLink(r.server, tenantOf(r, r.num("tenantId"), true), r.num("memberId"));
        JsonObject a = new JsonObject();
        for (String k : new String[]{"isUsageFree", "isUsageCoupon", "isUsagePrinter"}) {
            a.addProperty(k, flag(l, k));
        }
        JsonObject o = new JsonObject();
        o.add("admin", a);
        return o;
    }

    /** Sets the rights sent (0 or 1), leaves the others. */
    static Object setMemberAuth(ParkServer.Req r) {
        JsonObject l = staffLink(r.server, tenantOf(r, r.num("tenantId"), true), r.num("memberId"));
        for (String k : new String[]{"isUsageFree", "isUsageCoupon", "isUsagePrinter"}) {
            if (r.str(k) != null) {
                l.addProperty(k, r.num(k) == 1 ? 1 : 0);
            }
        }
        return null;
    }

    /** The doors of the park operator's buildings, per building, each open or not to the member. */
    static Object manualAuth(ParkServer.Req r) {
        JsonObject t = tenantOf(r, r.num("tenantId"), true);
        JsonElement memberId = staffLink(r.server, t, r.num("memberId")).get("memberId");
        JsonArray list = new JsonArray();
        for (JsonElement be : r.server.list("buildings")) {
            JsonObject b = be.getAsJsonObject();
            JsonArray doors = new JsonArray();
            for (JsonElement de : r.server.list("doors")) {
                JsonObject d = de.getAsJsonObject();
                if (d.get("buildingId").equals(b.get("id")) && b.get("merchantId").getAsInt() == r.num("merchantId")) {
                    JsonObject o = new JsonObject();
                    o.add("memberId", memberId);
                    o.add("assetId", d.get("id"));
                    o.add("assetName", d.get("name"));
                    o.addProperty("open", doorAuth(r.server, memberId, d.get("id")) != null ? 1 : 0);
                    doors.add(o);
                }
            }
            if (doors.size() > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("buildName", buildingName(r.server, b.get("id")));
                o.add("memberAuthInfos", doors);
                list.add(o);
            }
        }
        if (list.size() == 0) {
            throw ParkServer.fail("暂无可授权的门禁");
        }
        return list;
    }

    /** authStatus "1" opens the door to the member, "2" closes it; by an admin of one of his companies. */
    static Object editManualMemberAuth(ParkServer.Req r) {
        JsonObject me = r.member();
        JsonElement memberId = r.body.get("memberId"), doorId = r.body.get("assetId");
        boolean admin = false;
        for (JsonElement e : r.server.list("tenantMembers")) {
            JsonObject l = e.getAsJsonObject();
            admin |= l.get("memberId").equals(memberId) && flag(link(r.server, l.get("tenantId"), me.get("id")), "isAdmin") == 1;
        }
        if (!admin) {
            throw ParkServer.fail("仅企业管理员可操作");
        }
        if (r.server.find("doors", "id", doorId) == null) {
            throw ParkServer.fail("门禁不存在");
        }
        JsonObject a = doorAuth(r.server, memberId, doorId);
        if ("1".equals(r.str("authStatus")) && a == null) {
            a = new JsonObject();
            a.add("memberId", memberId);
            a.add("doorId", doorId);
            r.server.list("doorPermissions").add(a);
        } else if ("2".equals(r.str("authStatus"))) {
            r.server.list("doorPermissions").remove(a);
        }
        return null;
    }

    /** Sheets left per paper and print type ("11" A3 colour ... "22" A4 black); none granted: no info. */
    static Object printerDetails(ParkServer.Req r) {
        JsonObject t = tenantOf(r, r.num("tenantId"), false);
        JsonObject info = new JsonObject();
        boolean granted = false;
        for (int paper = 1; paper <= 2; paper++) {
            for (int print = 1; print <= 2; print++) {
                int left = 0;
                for (JsonElement e : r.server.list("printerGrants")) {
                    granted |= e.getAsJsonObject().get("tenantId").equals(t.get("id"));
                    left += sheets(e.getAsJsonObject(), t, paper, print, "origPaperNum");
                }
                for (JsonElement e : r.server.list("printerRecords")) {
                    left -= sheets(e.getAsJsonObject(), t, paper, print, "increasePaperNum");
                }
                JsonObject kind = new JsonObject();
                kind.addProperty("paperType", paper);
                kind.addProperty("printType", print);
                kind.addProperty("surplusPaperNum", left);
                JsonArray one = new JsonArray();
                one.add(kind);
                info.add("" + paper + print, one);
            }
        }
        JsonObject o = new JsonObject();
        o.add("info", granted ? info : null);
        return o;
    }

    static Object usedCoupons(ParkServer.Req r) {
        JsonObject t = tenantOf(r, r.num("tenantId"), false);
        JsonObject o = new JsonObject();
        o.add("canUseCoupon", t.get("canUseCoupon"));
        o.add("page", records(r, "tenantCouponUses", "usedTime"));
        return o;
    }

    // ---- inside

    /** A page of the company's records, newest first, with the member's name. */
    private static JsonObject records(ParkServer.Req r, String list, String time) {
        JsonObject t = tenantOf(r, r.num("tenantId"), false);
        JsonArray rows = new JsonArray();
        for (JsonElement e : r.server.list(list)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (o.get("tenantId").equals(t.get("id"))) {
                if (o.has("memberId")) {
                    o.add("memberName", r.server.find("members", "id", o.get("memberId")).get("memberName"));
                }
                rows.add(o);
            }
        }
        return HomeApi.page(r, HomeApi.newest(rows, time));
    }

    /** The company, if the member belongs to it (and is its admin, when asked). */
    private static JsonObject tenantOf(ParkServer.Req r, int tenantId, boolean admin) {
        JsonObject m = r.member();
        JsonObject t = r.server.find("tenants", "id", tenantId);
        JsonObject l = t == null ? null : link(r.server, t.get("id"), m.get("id"));
        if (l == null) {
            throw ParkServer.fail("您不是该企业的成员");
        }
        if (admin && flag(l, "isAdmin") != 1) {
            throw ParkServer.fail("仅企业管理员可操作");
        }
        return t;
    }

    private static JsonObject link(ParkServer s, Object tenantId, Object memberId) {
        return s.find("tenantMembers", "tenantId", tenantId, "memberId", memberId);
    }

    private static JsonObject staffLink(ParkServer s, JsonObject tenant, Object memberId) {
        JsonObject l = link(s, tenant.get("id"), memberId);
        if (l == null) {
            throw ParkServer.fail("该员工不在本企业");
        }
        return l;
    }

    private static int flag(JsonObject o, String key) {
        return o != null && o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private static JsonObject doorAuth(ParkServer s, JsonElement memberId, JsonElement doorId) {
        return s.find("doorPermissions", "memberId", memberId, "doorId", doorId);
    }

    private static void removeAll(JsonArray list, String key, JsonElement value) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getAsJsonObject().get(key).equals(value)) {
                list.remove(i);
            }
        }
    }

    private static int sheets(JsonObject row, JsonObject tenant, int paper, int print, String key) {
        return row.get("tenantId").equals(tenant.get("id")) && row.get("paperType").getAsInt() == paper
                && row.get("printType").getAsInt() == print ? row.get(key).getAsInt() : 0;
    }

    /** The building named with its park, as the home page names it. */
    private static String buildingName(ParkServer s, JsonElement buildingId) {
        return HomeApi.placeView(s, HomeApi.BUILDING, s.find("buildings", "id", buildingId)).get("buildParkName").getAsString();
    }

    private static JsonObject contractView(ParkServer s, JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("contractId", c.get("id"));
        for (String k : new String[]{"contractType", "contractCode", "status", "picUrl", "resources", "startDate", "endDate"}) {
            o.add(k, c.get(k));
        }
        o.addProperty("buildingName", buildingName(s, c.get("buildingId")));
        return o;
    }

    private static JsonObject billView(ParkServer s, JsonObject b) {
        JsonObject c = s.find("contracts", "id", b.get("contractId"));
        JsonObject o = new JsonObject();
        o.add("billId", b.get("id"));
        o.add("contractType", c.get("contractType"));
        o.add("contractCode", c.get("contractCode"));
        o.addProperty("buildingName", buildingName(s, c.get("buildingId")));
        for (String k : new String[]{"status", "startDate", "endDate", "needPayDate"}) {
            o.add(k, b.get(k));
        }
        return o;
    }
}
