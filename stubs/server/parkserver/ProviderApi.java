/*
 * Stand-in for the app's server, service-provider area (app/v2/service/provider/*): the buildings
 * of the member's park operator (the community filter), the service types (two levels), the
 * providers (filtered by type and by building served), a provider's details, and the member's own
 * application to become a provider: apply, see it, withdraw it while pending, edit and send it
 * again once rejected or withdrawn.
 * State: "serviceCategories", "serviceProviders" (cates: type codes; allScope 1 = serves every
 * building, else scope: building ids) and "providerApplies" (auditStatus 0 pending, 1 approved,
 * 2 rejected, 3 withdrawn; approving is the park staff's work, outside the app) in the ParkServer's db.
 */
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

final class ProviderApi {

    static final int PENDING = 0, APPROVED = 1, REJECTED = 2, WITHDRAWN = 3;
    /** What the member writes in an application (AddAplyRusultBean), besides its types. */
    private static final String[] FIELDS = {"logo", "name", "companyName", "registAddress", "remark", "tel",
            "busLicPic", "linkman", "email", "wxCode", "wxLogo", "netAddr"};

    static void routes(ParkServer s) {
        s.route("app/v2/service/provider/buildingList", ProviderApi::buildings);
        s.route("app/v2/service/provider/category/list", r -> {
            r.member();
            return r.server.list("serviceCategories");
        });
        s.route("app/v2/service/provider/list", ProviderApi::providers);
        s.route("app/v2/service/provider/detail", ProviderApi::detail);
        s.route("app/v2/service/provider/apply/detail", r -> latestApply(r.server, r.member()));
        s.route("app/v2/service/provider/apply/add", ProviderApi::applyAdd);
        s.route("app/v2/service/provider/apply/edit", ProviderApi::applyEdit);
        s.route("app/v2/service/provider/apply/revocat", ProviderApi::revocat);
    }

    /** The buildings of the member's company's park operator, named with their park. */
    static Object buildings(ParkServer.Req r) {
        JsonElement merchantId = r.server.find("tenants", "id", r.member().get("tenantId")).get("merchantId");
        JsonArray out = new JsonArray();
        for (JsonElement e : r.server.list("buildings")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("merchantId").equals(merchantId)) {
                JsonObject o = new JsonObject();
                o.add("id", b.get("id"));
                o.add("name", HomeApi.placeView(r.server, HomeApi.BUILDING, b).get("buildParkName"));
                out.add(o);
            }
        }
        return out;
    }

    /** The providers of the type serviceCode that serve the building buildingIds (each filter off when empty), one page. */
    static Object providers(ParkServer.Req r) {
        r.member();
        String code = r.str("serviceCode"), building = r.str("buildingIds");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : r.server.list("serviceProviders")) {
            JsonObject p = e.getAsJsonObject();
            if ((code == null || code.isEmpty() || p.getAsJsonArray("cates").contains(new JsonPrimitive(code)))
                    && (building == null || building.isEmpty() || p.get("allScope").getAsInt() == 1
                    || p.getAsJsonArray("scope").contains(new JsonPrimitive(Integer.parseInt(building))))) {
                found.add(p);
            }
        }
        JsonArray result = new JsonArray();
        for (JsonObject p : found) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "name", "logo", "remark"}) {
                o.add(k, p.get(k));
            }
            List<String> names = new ArrayList<>();
            for (JsonElement c : cates(r.server, p.getAsJsonArray("cates"))) {
                names.add(c.getAsJsonObject().get("serviceName").getAsString());
            }
            o.addProperty("cates", String.join("，", names));
            result.add(o);
        }
        return HomeApi.page(r, result);
    }

    static Object detail(ParkServer.Req r) {
        r.member();
        JsonObject p = r.server.find("serviceProviders", "id", r.num("id"));
        if (p == null) {
            throw ParkServer.fail("服务商不存在");
        }
        JsonObject o = p.deepCopy();
        o.add("cates", cates(r.server, p.getAsJsonArray("cates")));
        JsonArray scope = new JsonArray();
        for (JsonElement id : p.getAsJsonArray("scope")) {
            JsonObject s = new JsonObject();
            s.add("buildingName", HomeApi.placeView(r.server, HomeApi.BUILDING, r.server.find("buildings", "id", id)).get("buildParkName"));
            scope.add(s);
        }
        o.add("scope", scope);
        return o;
    }

    /** A new application, unless the member has one pending or approved. */
    static Object applyAdd(ParkServer.Req r) {
        JsonObject m = r.member();
        JsonObject last = latestApply(r.server, m);
        if (last != null && (last.get("auditStatus").getAsInt() == PENDING || last.get("auditStatus").getAsInt() == APPROVED)) {
            throw ParkServer.fail("您已提交过申请");
        }
        JsonObject a = new JsonObject();
        a.add("memberId", m.get("id"));
        a.addProperty("allScope", 0);
        a.addProperty("serviceContent", "");
        fill(r, a);
        r.server.add("providerApplies", a);
        return ParkServer.reply("提交成功", null);
    }

    /** The member's rejected or withdrawn application, changed and sent again. */
    static Object applyEdit(ParkServer.Req r) {
        JsonObject a = ownApply(r, r.num("id"));
        int status = a.get("auditStatus").getAsInt();
        if (status != REJECTED && status != WITHDRAWN) {
            throw ParkServer.fail("申请审核中，不能修改");
        }
        fill(r, a);
        return ParkServer.reply("提交成功", null);
    }

    static Object revocat(ParkServer.Req r) {
        JsonObject a = ownApply(r, r.num("providerApplyId"));
        if (a.get("auditStatus").getAsInt() != PENDING) {
            throw ParkServer.fail("只能撤销待审核的申请");
        }
        a.addProperty("auditStatus", WITHDRAWN);
        return ParkServer.reply("撤销成功", null);
    }

    /** Takes the application's fields and types from the request; it waits for review again. */
    private static void fill(ParkServer.Req r, JsonObject a) {
        if (r.str("name") == null || r.str("name").isEmpty()) {
            throw ParkServer.fail("请输入服务商名称");
        }
        JsonArray codes = new JsonArray();
        if (r.body.has("cates")) {
            for (JsonElement c : r.body.getAsJsonArray("cates")) {
                codes.add(c.getAsJsonObject().get("serviceCode"));
            }
        }
        JsonArray cates = cates(r.server, codes);
        if (cates.size() == 0 || cates.size() != codes.size()) {
            throw ParkServer.fail("请选择服务商类别");
        }
        for (String k : FIELDS) {
            a.addProperty(k, r.str(k));
        }
        a.add("cates", cates);
        a.addProperty("auditStatus", PENDING);
    }

    private static JsonObject ownApply(ParkServer.Req r, int id) {
        JsonObject m = r.member();
        JsonObject a = r.server.find("providerApplies", "id", id);
        if (a == null || !a.get("memberId").equals(m.get("id"))) {
            throw ParkServer.fail("申请不存在");
        }
        return a;
    }

    /** The member's newest application, or null. */
    static JsonObject latestApply(ParkServer s, JsonObject m) {
        JsonObject last = null;
        for (JsonElement e : s.list("providerApplies")) {
            if (e.getAsJsonObject().get("memberId").equals(m.get("id"))) {
                last = e.getAsJsonObject();
            }
        }
        return last;
    }

    /** The known types of those codes as [{serviceCode, serviceName}]. */
    private static JsonArray cates(ParkServer s, JsonArray codes) {
        JsonArray out = new JsonArray();
        for (JsonElement code : codes) {
            for (JsonElement parent : s.list("serviceCategories")) {
                for (JsonElement child : parent.getAsJsonObject().getAsJsonArray("child")) {
                    if (child.getAsJsonObject().get("dictCode").equals(code)) {
                        JsonObject c = new JsonObject();
                        c.add("serviceCode", code);
                        c.add("serviceName", child.getAsJsonObject().get("dictName"));
                        out.add(c);
                    }
                }
            }
        }
        return out;
    }
}
