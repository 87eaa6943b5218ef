/*
 * Stand-in for the app's server, home area: the home page (the notices, activities and news of
 * the member's current park), an activity's detail, enrolling in it and the member's enrolments,
 * a news item, the notices page by page and one notice, the buildings and parks to choose from
 * (changeBuilding/buildingList), the member's current building or park (changeBuilding/currBuilding),
 * and the update check (appCommon/android_dt.html, asked of the update-check address, which the
 * start and the tests point at this server too).
 * State: "parks", "buildings", "notices", "activities", "news", "activityEnrolls", "appVersion"
 * in the ParkServer's db; the member's current place is kept on the member as buildParkType
 * (2 = building, 3 = park) and buildParkId; until chosen it is the building of the member's company.
 * currBuilding's type: 1 = the building nearest to latitude/longitude (none within 50 km: code
 * 1600), 2 = the building buildOrParkId, 3 = the park buildOrParkId.
 * Times are "yyyy-MM-dd HH:mm"; an activity's status follows the server's clock
 * (1 not started, 2 under way, 3 ended). A member enrols once, within the activity's enrolment
 * time, while fewer than maxNumber have; the enrolment holds a sign-in code.
 * Pages: pageNo (from 1) and pageSize, the page's items in "result" with the "total".
 */
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

final class HomeApi {

    static final int BUILDING = 2, PARK = 3;
    private static final double NEAR_KM = 50;
    private static final Random RANDOM = new Random();

    static void routes(ParkServer s) {
        s.route("app/v2/home/list", HomeApi::home);
        s.route("app/v2/activity/detail", HomeApi::activityDetail);
        s.route("app/v2/activity/enroll", HomeApi::enroll);
        s.route("app/v2/activity/enrollList", HomeApi::enrollList);
        s.route("app/v2/news/detail", r -> item(r, "news", "newsId"));
        s.route("app/v2/notice/page", HomeApi::noticePage);
        s.route("app/v2/notice/detail", r -> item(r, "notices", "noticeId"));
        s.route("app/v2/changeBuilding/buildingList", HomeApi::buildingList);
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

    static Object activityDetail(ParkServer.Req r) {
        JsonObject m = r.member();
        JsonObject a = activity(r);
        JsonObject view = activityView(r.server, a, m);
        int sum = view.getAsJsonArray("activityEnrollMemberImgs").size();
        view.remove("activityEnrollMemberImgs");
        view.add("content", a.get("content"));
        view.addProperty("buildingName", placeView(r.server, BUILDING, r.server.find("buildings", "id", a.get("buildingId"))).get("buildParkName").getAsString());
        view.addProperty("activityEnrollMemberSum", sum);
        JsonObject o = new JsonObject();
        o.add("isEnroll", view.remove("isEnroll"));
        o.addProperty("isFull", sum >= a.get("maxNumber").getAsInt());
        o.add("activity", view);
        return o;
    }

    static Object enroll(ParkServer.Req r) {
        JsonObject m = r.member();
        JsonObject a = activity(r);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        if (a.get("isSignup").getAsInt() != 1) {
            throw ParkServer.fail("该活动无需报名");
        }
        if (status(a) != 1 || now.compareTo(a.get("enrollStartTime").getAsString()) < 0 || now.compareTo(a.get("enrollEndTime").getAsString()) >= 0) {
            throw ParkServer.fail("不在报名时间内");
        }
        int sum = 0;
        for (JsonElement e : r.server.list("activityEnrolls")) {
            JsonObject en = e.getAsJsonObject();
            if (en.get("activityId").equals(a.get("id"))) {
                if (en.get("memberId").equals(m.get("id"))) {
                    throw ParkServer.fail("您已报名该活动，请勿重复报名");
                }
                sum++;
            }
        }
        if (sum >= a.get("maxNumber").getAsInt()) {
            throw ParkServer.fail("报名人数已满");
        }
        JsonObject en = new JsonObject();
        en.add("activityId", a.get("id"));
        en.add("memberId", m.get("id"));
        en.addProperty("signCode", String.format("%06d", RANDOM.nextInt(1000000)));
        en.addProperty("enrollTime", now);
        r.server.add("activityEnrolls", en);
        return null;
    }

    /** The member's enrolments, the latest first. */
    static Object enrollList(ParkServer.Req r) {
        JsonObject m = r.member();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : r.server.list("activityEnrolls")) {
            JsonObject en = e.getAsJsonObject();
            if (en.get("memberId").equals(m.get("id"))) {
                JsonObject a = r.server.find("activities", "id", en.get("activityId"));
                JsonObject o = new JsonObject();
                o.add("activityId", a.get("id"));
                o.add("activityName", a.get("name"));
                o.add("image", a.get("image"));
                o.add("startTime", a.get("startTime"));
                o.add("endTime", a.get("endTime"));
                o.add("signCode", en.get("signCode"));
                o.add("enrollTime", en.get("enrollTime"));
                mine.add(o);
            }
        }
        return page(r, newest(mine, "enrollTime"));
    }

    /** The notices of the building's or the park's park (else the member's current park), the newest first. */
    static Object noticePage(ParkServer.Req r) throws Exception {
        JsonObject m = r.member();
        int parkId = r.str("buildId") != null ? r.server.find("buildings", "id", r.num("buildId")).get("parkId").getAsInt()
                : r.str("parkId") != null ? r.num("parkId") : currentPark(r.server, m);
        JsonArray notices = new JsonArray();
        for (JsonElement e : newest(ofPark(r.server, "notices", parkId), "pubTime")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.add("noticeId", n.remove("id"));
            n.remove("content");
            n.addProperty("pubTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(n.get("pubTime").getAsString()).getTime());
            notices.add(n);
        }
        return page(r, notices);
    }

    /** One news item or notice, by the id in that parameter. */
    static Object item(ParkServer.Req r, String list, String idParam) {
        r.member();
        JsonObject o = r.server.find(list, "id", r.num(idParam));
        if (o == null) {
            throw ParkServer.fail("内容不存在或已下架");
        }
        return o;
    }

    /** The buildings and the parks of the operator of the member's company, as currBuilding names them. */
    static Object buildingList(ParkServer.Req r) {
        JsonElement merchantId = r.server.find("tenants", "id", r.member().get("tenantId")).get("merchantId");
        JsonObject o = new JsonObject();
        for (String list : new String[]{"buildings", "parks"}) {
            JsonArray places = new JsonArray();
            for (JsonElement e : r.server.list(list)) {
                if (e.getAsJsonObject().get("merchantId").equals(merchantId)) {
                    places.add(placeView(r.server, list.equals("buildings") ? BUILDING : PARK, e.getAsJsonObject()));
                }
            }
            o.add(list.equals("buildings") ? "builds" : "parks", places);
        }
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

    static JsonObject activity(ParkServer.Req r) {
        JsonObject a = r.server.find("activities", "id", r.num("activityId"));
        if (a == null) {
            throw ParkServer.fail("活动不存在");
        }
        return a;
    }

    /** The page that pageNo and pageSize ask for. */
    static JsonObject page(ParkServer.Req r, JsonArray items) {
        int size = r.num("pageSize"), from = (r.num("pageNo") - 1) * size;
        JsonArray result = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, items.size()); i++) {
            result.add(items.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("result", result);
        o.addProperty("total", items.size());
        return o;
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
