/*
 * Stand-in for the app's server, office-space area (app/v2/building/*): the cities and buildings
 * of a park operator (merchantId) that have office space to let, a building's details, its vacant
 * areas, and the leasing enquiries (CRM leads) that members send.
 * State: "buildings" and "parks" (shared with HomeApi); "leasing" (per building: tags, pictures,
 * introduction; only these buildings are let), "officeAreas" (the rooms and workstation zones,
 * areaType 1 = office, 2 = workstations, with their monthly unit price and whether vacant) and
 * "crmLeads" (the enquiries received) in the ParkServer's db.
 * The app reads tags and pictures as JSON text inside the JSON ([{"tag_name"}], [{"url"}], [{"name"}]).
 */
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class OfficeApi {

    static void routes(ParkServer s) {
        s.route("app/v2/building/buildingListCity", OfficeApi::cities);
        s.route("app/v2/building/buildingListByCity", OfficeApi::buildingsOfCity);
        s.route("app/v2/building/getBuildDetails", OfficeApi::buildDetails);
        s.route("app/v2/building/areaTotalList", OfficeApi::areas);
        s.route("app/v2/building/crmLeadAdd", OfficeApi::leadAdd);
    }

    /** The cities of the operator's buildings to let, each once, in the order of the buildings. */
    static Object cities(ParkServer.Req r) {
        r.member();
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject b : toLet(r.server, r.num("merchantId"), null)) {
            if (!seen.contains(b.get("cityCode").getAsString())) {
                seen.add(b.get("cityCode").getAsString());
                JsonObject c = new JsonObject();
                c.add("cityCode", b.get("cityCode"));
                c.add("cityName", b.get("cityName"));
                out.add(c);
            }
        }
        return out;
    }

    /** The operator's buildings to let, in the city cityCode (all cities when it is absent). */
    static Object buildingsOfCity(ParkServer.Req r) {
        r.member();
        JsonArray out = new JsonArray();
        for (JsonObject b : toLet(r.server, r.num("merchantId"), r.str("cityCode"))) {
            JsonObject o = view(r.server, b);
            o.add("picUrls", pics(r.server, b));
            out.add(o);
        }
        return out;
    }

    static Object buildDetails(ParkServer.Req r) {
        r.member();
        JsonObject b = building(r);
        JsonObject o = view(r.server, b);
        o.addProperty("picUrl", pics(r.server, b).toString());
        o.add("introduce", leasing(r.server, b).get("introduce"));
        return o;
    }

    /** The building's vacant areas, the cheapest first. */
    static Object areas(ParkServer.Req r) {
        r.member();
        JsonArray out = new JsonArray();
        for (JsonObject a : vacant(r.server, building(r))) {
            JsonObject o = new JsonObject();
            JsonArray pic = new JsonArray();
            JsonObject name = new JsonObject();
            name.add("name", a.get("pic"));
            pic.add(name);
            o.addProperty("areaPic", pic.toString());
            o.add("areaType", a.get("areaType"));
            o.add("areaNumber", a.get("areaNumber"));
            o.add("minUnitPrice", a.get("unitPrice"));
            out.add(o);
        }
        return out;
    }

    /** Keeps the enquiry (ComfimSqBean) as a lead of the member, for the operator of the building. */
    static Object leadAdd(ParkServer.Req r) {
        JsonObject m = r.member();
        JsonObject b = building(r);
        for (String k : new String[]{"linkman", "mobile", "planDate"}) {
            if (r.str(k) == null || r.str(k).isEmpty()) {
                throw ParkServer.fail("参数错误：" + k);
            }
        }
        JsonObject lead = r.body.deepCopy();
        lead.add("merchantId", b.get("merchantId"));
        lead.add("memberId", m.get("id"));
        lead.add("tenantId", m.get("tenantId"));
        lead.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        r.server.add("crmLeads", lead);
        return ParkServer.reply("提交成功", lead);
    }

    private static JsonObject building(ParkServer.Req r) {
        JsonObject b = r.server.find("buildings", "id", r.num("buildingId"));
        if (b == null || r.server.find("leasing", "buildingId", b.get("id")) == null) {
            throw ParkServer.fail("楼宇不存在");
        }
        return b;
    }

    private static JsonObject leasing(ParkServer s, JsonObject b) {
        return s.find("leasing", "buildingId", b.get("id"));
    }

    /** The operator's buildings that have space to let (in that city, unless it is null or empty). */
    private static List<JsonObject> toLet(ParkServer s, int merchantId, String cityCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("buildings")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("merchantId").getAsInt() == merchantId && leasing(s, b) != null
                    && (cityCode == null || cityCode.isEmpty() || cityCode.equals(b.get("cityCode").getAsString()))) {
                out.add(b);
            }
        }
        return out;
    }

    /** The building's pictures as [{"url"}]. */
    private static JsonArray pics(ParkServer s, JsonObject b) {
        JsonArray out = new JsonArray();
        for (JsonElement p : leasing(s, b).getAsJsonArray("pics")) {
            JsonObject pic = new JsonObject();
            pic.add("url", p);
            out.add(pic);
        }
        return out;
    }

    private static List<JsonObject> vacant(ParkServer s, JsonObject b) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("officeAreas")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("buildingId").equals(b.get("id")) && a.get("vacant").getAsBoolean()) {
                out.add(a);
            }
        }
        out.sort((x, y) -> x.get("unitPrice").getAsInt() - y.get("unitPrice").getAsInt());
        return out;
    }

    /** The building as the list and the details read it: named with its park, its tags, its lowest price (0: nothing vacant). */
    private static JsonObject view(ParkServer s, JsonObject b) {
        JsonObject o = new JsonObject();
        o.add("id", b.get("id"));
        o.addProperty("name", HomeApi.placeView(s, HomeApi.BUILDING, b).get("buildParkName").getAsString());
        o.add("addr", b.get("address"));
        JsonArray tags = new JsonArray();
        for (JsonElement t : leasing(s, b).getAsJsonArray("tags")) {
            JsonObject tag = new JsonObject();
            tag.add("tag_name", t);
            tags.add(tag);
        }
        o.addProperty("tag", tags.toString());
        List<JsonObject> vacant = vacant(s, b);
        o.addProperty("areaMinUnitPrice", vacant.isEmpty() ? 0 : vacant.get(0).get("unitPrice").getAsInt());
        return o;
    }
}
