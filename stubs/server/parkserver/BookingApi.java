/*
 * Stand-in for the app's server, booking area: meeting rooms and event venues (the lists, a day's
 * free and taken half-hour slots, the attendees), their orders (create, with the price worked out
 * here; list, details, cancel), WeChat Pay's prepay for an unpaid order and WeChat Pay's notice of
 * a payment (wechat/pay/notify, which only WeChat's server sends: here, only a test), and the
 * company's vouchers (usable, used or expired, those that fit a booking, the recommended ones).
 * State: "meetingRooms" and "places" (openRule: open weekdays 1 = Monday .. 7 = Sunday; startTime,
 * endTime: opening hours as half-hour indexes 0..48; unitPrice per half hour), "meetingOrders",
 * "placeOrders", "coupons" (the company's; useType 1 rooms, 2 venues; limitType 0 none, 1 from
 * limitAmount on; orderKey once used), "wechatPay" (the merchant's app id, merchant id, signing
 * key); the company's free meeting hours tenants.surplusDurationHour; a member's rights on his
 * tenantMembers link: isUsageFree (may use the free hours), isUsageCoupon (may use the vouchers).
 * An order's status is kept as 1 unpaid, 2 paid, 5 cancelled; a paid one shows 3 (in use) and
 * 4 (done) by the server's clock. Price: slots x unitPrice, less the free hours used (rooms only,
 * up to the company's hours), less the vouchers (up to what is left); nothing left: paid at once.
 */
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

final class BookingApi {

    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** A kind of booking: its items, its orders, the names the app uses for them. */
    private static final class Kind {
        final String items, orders, idKey, nameKey, label;
        final int purpose;

        Kind(String items, String orders, String idKey, String nameKey, String label, int purpose) {
            this.items = items;
            this.orders = orders;
            this.idKey = idKey;
            this.nameKey = nameKey;
            this.label = label;
            this.purpose = purpose;
        }
    }

    private static final Kind ROOM = new Kind("meetingRooms", "meetingOrders", "roomId", "roomName", "会议室", 1);
    private static final Kind PLACE = new Kind("places", "placeOrders", "placeId", "placeName", "场地", 2);

    static void routes(ParkServer s) {
        for (Kind k : new Kind[]{ROOM, PLACE}) {
            String order = k == ROOM ? "meetingorder" : "placeorder";
            s.route(k == ROOM ? "app/v2/meetingroom/getRecommendMeetingRooms" : "app/v2/place/getRecommendPlaces", r -> items(r, k));
            s.route(k == ROOM ? "app/v2/meetingroom/details" : "app/v2/place/details", r -> details(r, k));
            s.route("wechat/" + order + "/create", r -> create(r, k));
            s.route("wechat/" + order + "/list", r -> orders(r, k));
            s.route("wechat/" + order + "/details", r -> orderDetails(r, k));
            s.route("wechat/" + order + "/cancel", r -> cancel(r, k));
            s.route("wechat/pay/" + order, r -> pay(r, k));
        }
        s.route("app/v2/meetingroom/attendee", BookingApi::attendees);
        s.route("app/v2/coupon/getHasUseCouPons", BookingApi::coupons);
        s.route("app/v2/coupon/recommendCanUseCoupon", BookingApi::recommend);
        s.route("wechat/pay/notify", BookingApi::notified);
    }

    // ---- rooms and venues

    /** type 1: those of the member's current building (or park); type 2: those of the park's other buildings. */
    static Object items(ParkServer.Req r, Kind k) {
        JsonObject m = r.member();
        List<JsonElement> own = ownBuildings(r.server, m);
        int type = r.num("type"), park = HomeApi.currentPark(r.server, m);
        JsonArray found = new JsonArray();
        for (JsonElement e : r.server.list(k.items)) {
            JsonObject item = e.getAsJsonObject();
            boolean mine = own.contains(item.get("buildingId"));
            if (type == 1 ? mine : !mine && building(r.server, item).get("parkId").getAsInt() == park) {
                JsonObject o = view(r.server, item);
                JsonObject pic = new JsonObject();
                pic.add("fileName", item.getAsJsonArray("pics").get(0));
                o.add("pics", pic);
                o.add(k == ROOM ? "equipmentStrList" : "activityTypeName", item.get(k == ROOM ? "equipment" : "activityTypes"));
                found.add(o);
            }
        }
        return HomeApi.page(r, found);
    }

    /** The item and the day's slots: disabledIntTimes (taken, closed or begun), who holds the taken ones. */
    static Object details(ParkServer.Req r, Kind k) {
        JsonObject m = r.member();
        JsonObject item = item(r, k);
        LocalDate day = day(r.str("reserveDate"));
        Map<Integer, JsonObject> taken = taken(r.server, k, item, day);
        JsonObject o = view(r.server, item);
        for (String key : new String[]{"buildingId", "openRule", "startTime", "endTime"}) {
            o.add(key, item.get(key));
        }
        JsonArray disabled = new JsonArray(), holders = new JsonArray();
        for (int i = item.get("startTime").getAsInt(); i < item.get("endTime").getAsInt(); i++) {
            if (taken.containsKey(i) || closed(item, day, i)) {
                disabled.add(i);
            }
            if (taken.containsKey(i)) {
                JsonObject order = taken.get(i), h = new JsonObject();
                h.addProperty("index", i);
                h.add("memberName", r.server.find("members", "id", order.get("memberId")).get("memberName"));
                h.addProperty("startDate", time(day, order.get("startTime").getAsInt()).substring(11));
                h.addProperty("endDate", time(day, order.get("endTime").getAsInt()).substring(11));
                holders.add(h);
            }
        }
        o.add("disabledIntTimes", disabled);
        o.add("occupyTwoMeetingOrders", holders);
        JsonArray pics = new JsonArray();
        for (JsonElement f : item.getAsJsonArray("pics")) {
            JsonObject pic = new JsonObject();
            pic.add("fileName", f);
            pics.add(pic);
        }
        o.add("picList", pics);
        o.addProperty("isUsageCoupon", right(r.server, m, "isUsageCoupon") ? 1 : 0);
        if (k == ROOM) {
            o.addProperty("equimentString", String.join(",", strings(item.getAsJsonArray("equipment"))));
            o.addProperty("isUsageFree", right(r.server, m, "isUsageFree") ? 1 : 0);
            o.add("surplusDurationHour", tenant(r.server, m).get("surplusDurationHour"));
        } else {
            for (String key : new String[]{"addr", "floorNumber", "placeArea", "numberOfPeople", "remark"}) {
                o.add(key, item.get(key));
            }
            o.addProperty("activityTypeName", String.join("、", strings(item.getAsJsonArray("activityTypes"))));
            o.add("equipmentStrList", item.get("equipment"));
        }
        return o;
    }

    static Object attendees(ParkServer.Req r) {
        JsonObject m = r.member();
        JsonArray out = new JsonArray();
        for (JsonElement e : r.server.list("tenantMembers")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("tenantId").equals(m.get("tenantId")) && !l.get("memberId").equals(m.get("id"))) {
                JsonObject p = r.server.find("members", "id", l.get("memberId")), o = new JsonObject();
                o.add("id", p.get("id"));
                o.add("realName", p.get("memberName"));
                o.add("headImage", p.get("headImage"));
                out.add(o);
            }
        }
        return out;
    }

    // ---- orders

    static Object create(ParkServer.Req r, Kind k) {
        ParkServer s = r.server;
        JsonObject m = r.member();
        JsonObject item = item(r, k), tenant = tenant(s, m);
        LocalDate day = day(r.str("reserveDate"));
        int start = slot(r.str("startTime")), end = slot(r.str("endTime"));
        if (start < item.get("startTime").getAsInt() || end > item.get("endTime").getAsInt() || start >= end) {
            throw ParkServer.fail("请在开放时间内选择时段");
        }
        Map<Integer, JsonObject> taken = taken(s, k, item, day);
        for (int i = start; i < end; i++) {
            if (taken.containsKey(i)) {
                throw ParkServer.fail("所选时段已被预约，请重新选择");
            }
            if (closed(item, day, i)) {
                throw ParkServer.fail("所选时段不可预约");
            }
        }
        BigDecimal unit = item.get("unitPrice").getAsBigDecimal(), total = unit.multiply(BigDecimal.valueOf(end - start));
        double hours = 0;
        if (k == ROOM && right(s, m, "isUsageFree") && unit.signum() > 0) {
            JsonElement asked = r.body.get("allDurationHour");
            double want = asked == null || asked.isJsonNull() ? (end - start) / 2.0 : asked.getAsDouble();
            hours = Math.max(0, Math.floor(Math.min(Math.min(want, (end - start) / 2.0), tenant.get("surplusDurationHour").getAsDouble()) * 2) / 2);
        }
        BigDecimal rest = total.subtract(unit.multiply(BigDecimal.valueOf((long) (hours * 2))));
        BigDecimal vouchers = BigDecimal.ZERO;
        List<JsonObject> seen = new ArrayList<>(), used = new ArrayList<>();
        JsonArray ids = r.body.has("couponIds") ? r.body.getAsJsonArray("couponIds") : new JsonArray();
        for (JsonElement id : ids) {
            JsonObject c = s.find("coupons", "id", id);
            if (c == null || seen.contains(c) || !fits(s, m, c, k.purpose, item.get("buildingId").getAsInt(), day, rest)) {
                throw ParkServer.fail("代金券不可用");
            }
            seen.add(c);
            if (vouchers.compareTo(rest) < 0) { // only those needed are used up
                vouchers = vouchers.add(c.get("couponAmount").getAsBigDecimal());
                used.add(c);
            }
        }
        BigDecimal couponAmount = vouchers.min(rest), payAmount = rest.subtract(couponAmount);
        JsonObject o = new JsonObject();
        o.add("memberId", m.get("id"));
        o.add("tenantId", tenant.get("id"));
        o.add(k.idKey, item.get("id"));
        o.addProperty("reserveDate", day.toString());
        o.addProperty("startTime", start);
        o.addProperty("endTime", end);
        JsonArray participants = new JsonArray();
        String pids = r.str("participantIds");
        for (String p : pids == null || pids.isEmpty() ? new String[0] : pids.split(",")) {
            participants.add(Integer.parseInt(p.trim()));
        }
        o.add("participantIds", participants);
        o.addProperty("totalAmount", total);
        o.addProperty("usageDurationHour", hours);
        o.addProperty("usageCouponAmount", couponAmount);
        o.addProperty("payAmount", payAmount);
        o.addProperty("status", payAmount.signum() == 0 ? 2 : 1);
        o.addProperty("payWay", 0);
        o.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        s.add(k.orders, o);
        o.addProperty("orderNo", (k == ROOM ? "MR" : "PL") + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")) + o.get("id"));
        tenant.addProperty("surplusDurationHour", tenant.get("surplusDurationHour").getAsDouble() - hours);
        for (JsonObject c : used) {
            c.addProperty("orderKey", k.orders + ":" + o.get("id"));
        }
        JsonObject out = new JsonObject();
        out.add("orderId", o.get("id"));
        out.add("payAmount", o.get("payAmount"));
        return out;
    }

    /** The member's orders, newest first, of one shown status (none: all). */
    static Object orders(ParkServer.Req r, Kind k) {
        JsonObject m = r.member();
        String status = r.str("status");
        JsonArray found = new JsonArray();
        JsonArray orders = r.server.list(k.orders);
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i).getAsJsonObject();
            if (o.get("memberId").equals(m.get("id")) && (status == null || status.equals(String.valueOf(status(o))))) {
                found.add(orderView(r.server, k, o));
            }
        }
        return HomeApi.page(r, found);
    }

    static Object orderDetails(ParkServer.Req r, Kind k) {
        JsonObject o = order(r, k, r.num("orderId"));
        JsonObject v = orderView(r.server, k, o), member = r.server.find("members", "id", o.get("memberId"));
        JsonArray names = new JsonArray();
        for (JsonElement p : o.getAsJsonArray("participantIds")) {
            names.add(r.server.find("members", "id", p).get("memberName"));
        }
        v.add("participantNames", names);
        for (String key : new String[]{"totalAmount", "usageCouponAmount", "usageDurationHour", "payWay", "orderNo", "createTime"}) {
            v.add(key, o.get(key));
        }
        v.add("memberName", member.get("memberName"));
        v.add("mobile", member.get("mobile"));
        return v;
    }

    /** Unpaid or paid and not begun: cancelled; its slots, free hours and vouchers come free again. */
    static Object cancel(ParkServer.Req r, Kind k) {
        JsonObject o = order(r, k, r.num("orderId"));
        int status = status(o);
        if (status != 1 && status != 2) {
            throw ParkServer.fail("该订单不能取消");
        }
        o.addProperty("status", 5);
        JsonObject tenant = r.server.find("tenants", "id", o.get("tenantId"));
        tenant.addProperty("surplusDurationHour", tenant.get("surplusDurationHour").getAsDouble() + o.get("usageDurationHour").getAsDouble());
        for (JsonElement e : r.server.list("coupons")) {
            if ((k.orders + ":" + o.get("id")).equals(str(e.getAsJsonObject(), "orderKey"))) {
                e.getAsJsonObject().remove("orderKey");
            }
        }
        return ParkServer.reply("订单已取消", null);
    }

    // ---- WeChat Pay

    /** WeChat Pay's unified order for an unpaid order: the prepay id and the signed request the app hands to WeChat. */
    static Object pay(ParkServer.Req r, Kind k) {
        JsonObject o = order(r, k, r.num("orderId"));
        if (status(o) != 1) {
            throw ParkServer.fail("该订单无需支付");
        }
        JsonObject merchant = r.server.db.getAsJsonObject("wechatPay");
        // The prepay id is made up here from the clock and a random UUID, and the order's pay
        // amount only goes to the log. WeChat Pay issues a real prepay id from its unified order
        // call, which receives the amount and the merchant's order number, and no such call is
        // made here.
        String prepayId = "wx" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("ddHHmmss")) + UUID.randomUUID().toString().substring(0, 8);
        o.addProperty("prepayId", prepayId);
        TreeMap<String, String> req = new TreeMap<>();
        req.put("appid", merchant.get("appid").getAsString());
        req.put("partnerid", merchant.get("partnerid").getAsString());
        req.put("prepayid", prepayId);
        req.put("package", "Sign=WXPay");
        req.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        req.forEach((key, value) -> text.append(key).append('=').append(value).append('&'));
        text.append("key=").append(merchant.get("key").getAsString());
        JsonObject out = ParkServer.GSON.toJsonTree(req).getAsJsonObject();
        out.addProperty("sign", md5(text.toString()).toUpperCase());
        ParkServer.log("WeChat Pay prepay " + prepayId + " for " + k.orders + " " + o.get("id") + ": " + o.get("payAmount"));
        return out;
    }

    /** WeChat Pay's server: the payment of that prepay id went through (resultCode SUCCESS). */
    static Object notified(ParkServer.Req r) {
        for (Kind k : new Kind[]{ROOM, PLACE}) {
            for (JsonElement e : r.server.list(k.orders)) {
                JsonObject o = e.getAsJsonObject();
                // The paid order is found by the request's prepayId field, and success is read
                // from resultCode, with no signature checked. WeChat Pay's own payment notice is
                // signed XML that names the order by out_trade_no and transaction_id and reports
                // result_code, and the merchant must verify its sign before trusting it.
                if (String.valueOf(r.str("prepayId")).equals(str(o, "prepayId"))) {
                    if ("SUCCESS".equals(r.str("resultCode")) && o.get("status").getAsInt() == 1) {
                        o.addProperty("status", 2);
                        o.addProperty("payWay", 3);
                    }
                    return "SUCCESS";
                }
            }
        }
        throw ParkServer.fail("订单不存在");
    }

    // ---- vouchers

    /** type 1: the usable vouchers (with buildingId..: those fitting that booking); type 2: the used and expired. */
    static Object coupons(ParkServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : fitting(r)) {
            out.add(couponView(r.server, c));
        }
        return out;
    }

    /** The fewest of the fitting vouchers, largest first, that cover the amount. */
    static Object recommend(ParkServer.Req r) {
        List<JsonObject> fit = fitting(r);
        fit.sort((a, b) -> b.get("couponAmount").getAsBigDecimal().compareTo(a.get("couponAmount").getAsBigDecimal()));
        BigDecimal amount = new BigDecimal(r.str("deductionAmount")), sum = BigDecimal.ZERO;
        JsonArray ids = new JsonArray();
        for (JsonObject c : fit) {
            if (sum.compareTo(amount) < 0) {
                ids.add(c.get("id"));
                sum = sum.add(c.get("couponAmount").getAsBigDecimal());
            }
        }
        JsonObject o = new JsonObject();
        o.add("couponIds", ids);
        return o;
    }

    private static List<JsonObject> fitting(ParkServer.Req r) {
        JsonObject m = r.member();
        boolean usable = !"2".equals(r.str("type")), booking = r.str("buildingId") != null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.server.list("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("tenantId").equals(m.get("tenantId")) || !right(r.server, m, "isUsageCoupon") || usable != (couponStatus(c) == 1)) {
                continue;
            }
            if (!booking || fits(r.server, m, c, r.num("voucherPurpose"), r.num("buildingId"), day(r.str("useDate").substring(0, 10)), new BigDecimal(r.str("deductionAmount")))) {
                out.add(c);
            }
        }
        return out;
    }

    /** The member may use the voucher on a booking of that purpose, building, day and amount. */
    private static boolean fits(ParkServer s, JsonObject m, JsonObject c, int purpose, int building, LocalDate day, BigDecimal amount) {
        return c.get("tenantId").equals(m.get("tenantId")) && right(s, m, "isUsageCoupon") && couponStatus(c) == 1
                && c.getAsJsonArray("useType").contains(new JsonPrimitive(purpose))
                && c.getAsJsonArray("buildingIds").contains(new JsonPrimitive(building))
                && !day.isBefore(LocalDate.parse(c.get("validStartTime").getAsString().substring(0, 10)))
                && !day.isAfter(LocalDate.parse(c.get("validEndTime").getAsString().substring(0, 10)))
                && (c.get("limitType").getAsInt() == 0 || amount.compareTo(c.get("limitAmount").getAsBigDecimal()) >= 0);
    }

    /** 1 usable, 2 used, 4 expired. */
    private static int couponStatus(JsonObject c) {
        return c.has("orderKey") ? 2 : LocalDateTime.now().format(MINUTE).compareTo(c.get("validEndTime").getAsString()) > 0 ? 4 : 1;
    }

    private static JsonObject couponView(ParkServer s, JsonObject c) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "batchName", "couponAmount", "limitType", "limitAmount", "validStartTime", "validEndTime"}) {
            o.add(key, c.get(key));
        }
        o.addProperty("status", couponStatus(c));
        o.add("tenantName", s.find("tenants", "id", c.get("tenantId")).get("name"));
        o.addProperty("useType", "[" + String.join(", ", strings(c.getAsJsonArray("useType"))) + "]");
        List<String> names = new ArrayList<>();
        for (JsonElement b : c.getAsJsonArray("buildingIds")) {
            JsonObject building = s.find("buildings", "id", b);
            names.add(s.find("parks", "id", building.get("parkId")).get("name").getAsString() + " " + building.get("name").getAsString());
        }
        o.addProperty("hasUseCouponForBuildNames", String.join("、", names));
        return o;
    }

    // ---- inside

    private static JsonObject item(ParkServer.Req r, Kind k) {
        JsonObject item = r.server.find(k.items, "id", r.num(k.idKey));
        if (item == null) {
            throw ParkServer.fail(k.label + "不存在");
        }
        return item;
    }

    /** The member's own order. */
    private static JsonObject order(ParkServer.Req r, Kind k, int id) {
        JsonObject m = r.member(), o = r.server.find(k.orders, "id", id);
        if (o == null || !o.get("memberId").equals(m.get("id"))) {
            throw ParkServer.fail("订单不存在");
        }
        return o;
    }

    private static JsonObject view(ParkServer s, JsonObject item) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "name", "priceUnit", "unitPrice"}) {
            o.add(key, item.get(key));
        }
        o.add("buildingName", building(s, item).get("name"));
        return o;
    }

    private static JsonObject orderView(ParkServer s, Kind k, JsonObject o) {
        JsonObject item = s.find(k.items, "id", o.get(k.idKey)), v = new JsonObject();
        LocalDate day = LocalDate.parse(o.get("reserveDate").getAsString());
        v.add("id", o.get("id"));
        v.add(k.nameKey, item.get("name"));
        v.add("buildingName", building(s, item).get("name"));
        v.addProperty("status", status(o));
        v.add("reserveDate", o.get("reserveDate"));
        v.addProperty("startTime", time(day, o.get("startTime").getAsInt()));
        v.addProperty("endTime", time(day, o.get("endTime").getAsInt()));
        v.add("payAmount", o.get("payAmount"));
        JsonArray pics = new JsonArray();
        JsonObject pic = new JsonObject();
        pic.add("fileName", item.getAsJsonArray("pics").get(0));
        pics.add(pic);
        v.add("picList", pics);
        return v;
    }

    /** The status shown: a paid order is in use (3) from its start, done (4) from its end. */
    private static int status(JsonObject o) {
        int status = o.get("status").getAsInt();
        if (status == 2) {
            String now = LocalDateTime.now().format(MINUTE);
            LocalDate day = LocalDate.parse(o.get("reserveDate").getAsString());
            return now.compareTo(time(day, o.get("endTime").getAsInt())) >= 0 ? 4 : now.compareTo(time(day, o.get("startTime").getAsInt())) >= 0 ? 3 : 2;
        }
        return status;
    }

    /** The slots held by the orders (unpaid or paid) of that item and day, with their orders. */
    private static Map<Integer, JsonObject> taken(ParkServer s, Kind k, JsonObject item, LocalDate day) {
        Map<Integer, JsonObject> taken = new TreeMap<>();
        for (JsonElement e : s.list(k.orders)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(k.idKey).equals(item.get("id")) && day.toString().equals(o.get("reserveDate").getAsString()) && o.get("status").getAsInt() != 5) {
                for (int i = o.get("startTime").getAsInt(); i < o.get("endTime").getAsInt(); i++) {
                    taken.put(i, o);
                }
            }
        }
        return taken;
    }

    /** Not an open weekday, or the slot has begun. */
    private static boolean closed(JsonObject item, LocalDate day, int slot) {
        return !("," + item.get("openRule").getAsString() + ",").contains("," + day.getDayOfWeek().getValue() + ",")
                || !day.atStartOfDay().plusMinutes(30L * slot).isAfter(LocalDateTime.now());
    }

    /** "H:mm" (or "HH:mm:ss") on the half hour, as a half-hour index. */
    private static int slot(String time) {
        String[] hm = String.valueOf(time).split(":");
        try {
            int h = Integer.parseInt(hm[0].trim()), min = Integer.parseInt(hm[1]);
            if (min % 30 == 0 && h >= 0 && h <= 24) {
                return h * 2 + min / 30;
            }
        } catch (RuntimeException ignored) {
            // falls through to the refusal
        }
        throw ParkServer.fail("时间格式错误：" + time);
    }

    private static LocalDate day(String date) {
        try {
            return LocalDate.parse(String.valueOf(date));
        } catch (DateTimeParseException e) {
            throw ParkServer.fail("日期格式错误：" + date);
        }
    }

    private static String time(LocalDate day, int slot) {
        return day.atStartOfDay().plusMinutes(30L * slot).format(MINUTE);
    }

    private static JsonObject building(ParkServer s, JsonObject item) {
        return s.find("buildings", "id", item.get("buildingId"));
    }

    private static JsonObject tenant(ParkServer s, JsonObject m) {
        return s.find("tenants", "id", m.get("tenantId"));
    }

    /** The buildings of the member's current place (a building, or a park's), at first his company's building. */
    private static List<JsonElement> ownBuildings(ParkServer s, JsonObject m) {
        List<JsonElement> own = new ArrayList<>();
        boolean park = m.has("buildParkType") && m.get("buildParkType").getAsInt() == HomeApi.PARK;
        for (JsonElement e : s.list("buildings")) {
            JsonObject b = e.getAsJsonObject();
            if (park ? b.get("parkId").equals(m.get("buildParkId"))
                    : b.get("id").equals(m.has("buildParkId") ? m.get("buildParkId") : tenant(s, m).get("buildingId"))) {
                own.add(b.get("id"));
            }
        }
        return own;
    }

    /** A right granted to the member in his current company (tenantMembers), 1 = yes. */
    private static boolean right(ParkServer s, JsonObject m, String key) {
        JsonObject l = s.find("tenantMembers", "memberId", m.get("id"), "tenantId", m.get("tenantId"));
        return l != null && l.has(key) && l.get(key).getAsInt() == 1;
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsString()));
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
