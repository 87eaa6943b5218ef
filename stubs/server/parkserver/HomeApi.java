/*
 * Stand-in for the app's server, home area: the home page (the notices, activities and news of
 * the member's current park), the member's current building or park (changeBuilding/currBuilding),
 * and the update check (appCommon/android_dt.html, asked of the update-check address, which the
 * start and the tests point at this server too).
 * State: "parks", "buildings", "notices", "activities", "news", "activityEnrolls", "appVersion"
 * in the ParkServer's db; the member's current place is kept on the member as buildParkType
 * (2 = building, 3 = park) and buildParkId; until chosen it is the building of the member's company.
 * currBuilding's type: 1 = the building nearest to latitude/longitude (none within 50 km: code
 * 1600), 2 = the building buildOrParkId, 3 = the park buildOrParkId.
 * Times are "yyyy-MM-dd HH:mm"; an activity's status follows the server's clock
 * (1 not started, 2 under way, 3 ended).
 */
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class HomeApi {

    static final int BUILDING = 2, PARK = 3;
    private static final double NEAR_KM = 50;

    static void routes(ParkServer s) {
        s.route("app/v2/home/list", HomeApi::home);
        s.route("app/v2/changeBuilding/currBuilding", HomeApi::currBuilding);
        s.route("appCommon/android_dt.html", HomeApi::appVersion);
    }

    static Object home(ParkServer.Req r) {
        JsonObject m = r.member();
        int parkId = currentPark(r.server, m);
        JsonObject o = new JsonObject();
        o.add("notice", newest(ofPark(r.server, "notices", parkId), "pubTime"));
        JsonArray activities = new JsonArray();
        for (JsonObject a : ofPark(r.server, "activities", parkId)) {
            activities.add(activityView(r.server, a, m));
        }
        o.add("activity", newest(activities, "startTime"));
        o.add("news", newest(ofPark(r.server, "news", parkId), "pubTime"));
        return o;
    }

    static Object currBuilding(ParkServer.Req r) {
        JsonObject m = r.member();
        int type = r.num("type");
        JsonObject place;
        if (type == 1) {
            double lat = Double.parseDouble(r.str("latitude")), lng = Double.parseDouble(r.str("longitude"));
            place = null;
            double best = NEAR_KM;
            for (JsonElement e : r.server.list("buildings")) {
                JsonObject b = e.getAsJsonObject();
                double d = km(lat, lng, b.get("latitude").getAsDouble(), b.get("longitude").getAsDouble());
                if (d <= best) {
                    best = d;
                    place = b;
                }
            }
            if (place == null) {
                throw new ParkServer.Fail(1600, "当前位置附近暂无园区");
            }
            type = BUILDING;
        } else if (type == BUILDING || type == PARK) {
            place = r.server.find(type == BUILDING ? "buildings" : "parks", "id", r.num("buildOrParkId"));
            if (place == null) {
                throw ParkServer.fail(type == BUILDING ? "楼宇不存在" : "园区不存在");
            }
        } else {
            throw ParkServer.fail("参数错误：type");
        }
        m.addProperty("buildParkType", type);
        m.add("buildParkId", place.get("id"));
        return placeView(r.server, type, place);
    }

    static Object appVersion(ParkServer.Req r) {
        JsonObject o = r.server.db.getAsJsonObject("appVersion").deepCopy();
        String url = o.get("updateUrl").getAsString();
        if (!url.startsWith("http")) {
            o.addProperty("updateUrl", r.server.baseUrl() + url);
        }
        return o;
    }

    /** The member's current place as CurrBuildingBeanResult reads it: a building is named with its park. */
    static JsonObject placeView(ParkServer s, int type, JsonObject place) {
        String name = place.get("name").getAsString();
        if (type == BUILDING) {
            name = s.find("parks", "id", place.get("parkId")).get("name").getAsString() + " " + name;
        }
        JsonObject o = new JsonObject();
        o.add("buildParkId", place.get("id"));
        o.addProperty("buildParkName", name);
        o.addProperty("type", type);
        return o;
    }

    /** The park of the member's current place; at first, that of the member's company's building. */
    static int currentPark(ParkServer s, JsonObject m) {
        if (m.has("buildParkType") && m.get("buildParkType").getAsInt() == PARK) {
            return m.get("buildParkId").getAsInt();
        }
        JsonElement building = m.has("buildParkId") ? m.get("buildParkId")
                : s.find("tenants", "id", m.get("tenantId")).get("buildingId");
        return s.find("buildings", "id", building).get("parkId").getAsInt();
    }

    static List<JsonObject> ofPark(ParkServer s, String list, int parkId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list(list)) {
            if (e.getAsJsonObject().get("parkId").getAsInt() == parkId) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The activity as the home list and homeActivticesAdapter read it, for this member. */
    static JsonObject activityView(ParkServer s, JsonObject a, JsonObject member) {
        JsonObject o = a.deepCopy();
        o.remove("content");
        JsonArray heads = new JsonArray();
        boolean enrolled = false;
        for (JsonElement e : s.list("activityEnrolls")) {
            JsonObject en = e.getAsJsonObject();
            if (en.get("activityId").equals(a.get("id"))) {
                heads.add(s.find("members", "id", en.get("memberId")).get("headImage"));
                enrolled |= en.get("memberId").equals(member.get("id"));
            }
        }
        o.addProperty("status", status(a));
        o.addProperty("isEnroll", enrolled);
        o.add("activityEnrollMemberImgs", heads);
        return o;
    }

    /** 1 not started, 2 under way, 3 ended, by the server's clock. */
    static int status(JsonObject a) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        return now.compareTo(a.get("startTime").getAsString()) < 0 ? 1
                : now.compareTo(a.get("endTime").getAsString()) < 0 ? 2 : 3;
    }

    /** The items, newest first by that key. */
    static JsonArray newest(Iterable<? extends JsonElement> items, String key) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : items) {
            sorted.add(e.getAsJsonObject());
        }
        sorted.sort((x, y) -> y.get(key).getAsString().compareTo(x.get(key).getAsString()));
        JsonArray out = new JsonArray();
        sorted.forEach(out::add);
        return out;
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }
}
