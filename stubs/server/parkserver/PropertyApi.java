/*
 * Stand-in for the app's server, property services area: repair reports (type 1), feedback (2)
 * and enterprise service requests (3), filed by a member (addProperty) and listed and shown to
 * that member with their handling log; the park operator's dictionaries (common/base/merchantDict:
 * 10010 repair event types, 10011 enterprise service types). The member's companies, which a
 * service request names, come from TenantApi (app/v2/tenant/tenantList).
 * State: "properties" (each with its "logs") and "merchantDicts" in the ParkServer's db.
 * Status: 0 waiting, 1 being handled, 2 handled, 3 closed; a new one waits, its first log entry
 * is the member's submission. Times are "yyyy-MM-dd HH:mm".
 */
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class PropertyApi {

    /** The dictionary each type's dictCode comes from (feedback has none). */
    private static final int[] DICT_OF_TYPE = {0, 10010, 0, 10011};

    static void routes(ParkServer s) {
        s.route("common/base/merchantDict", PropertyApi::merchantDict);
        s.route("app/v2/property/addProperty", PropertyApi::addProperty);
        s.route("app/v2/property/list", PropertyApi::list);
        s.route("app/v2/property/detail", PropertyApi::detail);
    }

    /** The entries of that dictionary of the park operator of the member's company. */
    static Object merchantDict(ParkServer.Req r) {
        JsonElement merchantId = r.server.find("tenants", "id", r.member().get("tenantId")).get("merchantId");
        JsonArray list = new JsonArray();
        for (JsonElement e : r.server.list("merchantDicts")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("merchantId").equals(merchantId) && d.get("dictTypeId").getAsInt() == r.num("dictTypeId")) {
                JsonObject o = new JsonObject();
                o.add("dictCode", d.get("dictCode"));
                o.add("dictName", d.get("dictName"));
                list.add(o);
            }
        }
        return list;
    }

    /** Files a report; its id is the reply's data. */
    static Object addProperty(ParkServer.Req r) {
        JsonObject m = r.member();
        int type = r.num("type");
        if (type < 1 || type > 3) {
            throw ParkServer.fail("参数错误：type");
        }
        JsonObject building = r.server.find("buildings", "id", r.num("buildingId"));
        String mobile = r.str("submitMobile"), remark = r.str("remark");
        if (building == null) {
            throw ParkServer.fail("请选择办公地点");
        }
        if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) {
            throw ParkServer.fail("手机号格式不正确");
        }
        if (remark == null || remark.trim().isEmpty()) {
            throw ParkServer.fail("请填写描述");
        }
        JsonObject p = new JsonObject();
        if (DICT_OF_TYPE[type] != 0) {
            JsonObject dict = null;
            for (JsonElement e : r.server.list("merchantDicts")) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("dictTypeId").getAsInt() == DICT_OF_TYPE[type] && d.get("dictCode").getAsString().equals(r.str("dictCode"))) {
                    dict = d;
                }
            }
            if (dict == null) {
                throw ParkServer.fail(type == 1 ? "请选择事件类型" : "请选择服务类型");
            }
            p.add("dictCode", dict.get("dictCode"));
            p.add("dictName", dict.get("dictName"));
        }
        if (type == 3) {
            JsonObject tenant = r.server.find("tenants", "id", r.num("tenantId"));
            if (tenant == null || !isMember(r.server, m, tenant.get("id"))) {
                throw ParkServer.fail("请选择企业");
            }
            p.add("tenantId", tenant.get("id"));
            p.add("tenantName", tenant.get("name"));
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        p.add("memberId", m.get("id"));
        p.addProperty("type", type);
        p.addProperty("title", r.str("title"));
        p.addProperty("remark", remark.trim());
        p.addProperty("image", r.str("image") == null ? "" : r.str("image"));
        p.add("buildingId", building.get("id"));
        p.add("buildingName", HomeApi.placeView(r.server, HomeApi.BUILDING, building).get("buildParkName"));
        p.addProperty("address", r.str("address"));
        p.addProperty("submitMobile", mobile);
        p.addProperty("submitTime", now);
        p.addProperty("status", 0);
        JsonObject log = new JsonObject();
        log.add("userName", m.get("memberName"));
        log.addProperty("optTime", now);
        log.addProperty("optInfo", "已提交，等待处理");
        log.addProperty("processStatus", 0);
        JsonArray logs = new JsonArray();
        logs.add(log);
        p.add("logs", logs);
        return r.server.add("properties", p).get("id");
    }

    /** The member's reports of that type, newest first, of that status (none: all), a page of pageSize. */
    static Object list(ParkServer.Req r) {
        JsonObject m = r.member();
        int type = r.num("type");
        String status = r.str("status");
        JsonArray mine = new JsonArray();
        for (JsonElement e : r.server.list("properties")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("memberId").equals(m.get("id")) && p.get("type").getAsInt() == type
                    && (status == null || status.equals(p.get("status").getAsString()))) {
                mine.add(p);
            }
        }
        JsonArray result = new JsonArray();
        for (JsonElement e : HomeApi.newest(mine, "submitTime")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = view(p);
            o.add("id", p.get("id"));
            o.add("image", p.get("image"));
            JsonArray logs = p.getAsJsonArray("logs");
            JsonObject last = logs.get(logs.size() - 1).getAsJsonObject();
            o.add("lastLogUserName", last.get("userName"));
            o.add("lastLogDate", last.get("optTime"));
            o.add("lastLogInfo", last.get("optInfo"));
            result.add(o);
        }
        return HomeApi.page(r, result);
    }

    static Object detail(ParkServer.Req r) {
        JsonObject m = r.member();
        JsonObject p = r.server.find("properties", "id", r.num("propertyId"));
        if (p == null || !p.get("memberId").equals(m.get("id"))) {
            throw ParkServer.fail("记录不存在");
        }
        JsonObject o = new JsonObject();
        o.add("property", view(p));
        o.add("logs", p.get("logs"));
        return o;
    }

    private static JsonObject view(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"buildingName", "dictName", "remark", "submitMobile", "submitTime", "status"}) {
            o.add(key, p.get(key));
        }
        return o;
    }

    private static boolean isMember(ParkServer s, JsonObject m, JsonElement tenantId) {
        return s.find("tenantMembers", "memberId", m.get("id"), "tenantId", tenantId) != null;
    }
}
