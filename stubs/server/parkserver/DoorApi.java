/*
 * Stand-in for the app's server, doors area (the "reformer" paths): the member's door permissions
 * for offline Bluetooth opening, the open log that the app sends after a Bluetooth open, and the
 * opening of a door by its QR code.
 * State: "doors" ({id, name, macAddr: the lock's number, 18 upper-case hex; qrcode: the door's
 * number in its QR code /qrcode/unlock/01/<qrcode>}), "doorPermissions" ({memberId, doorId}: who
 * may open which door) and "deviceOpenLogs" (the opens, as asked) in the ParkServer's db.
 */
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class DoorApi {

    static void routes(ParkServer s) {
        s.route("app/v2/reformer/getOfflinePermissions", DoorApi::offlinePermissions);
        s.route("app/v2/reformer/addDeviceOpenLog", DoorApi::addOpenLog);
        s.route("app/v2/reformer/scanOpenDoor", DoorApi::scanOpenDoor);
    }

    /** The doors the member may open: [{macAddr, name}]. */
    static Object offlinePermissions(ParkServer.Req r) {
        JsonObject m = r.member();
        JsonArray list = new JsonArray();
        for (JsonElement e : r.server.list("doors")) {
            JsonObject d = e.getAsJsonObject();
            if (mayOpen(r.server, m, d)) {
                JsonObject o = new JsonObject();
                o.add("macAddr", d.get("macAddr"));
                o.add("name", d.get("name"));
                list.add(o);
            }
        }
        return list;
    }

    /** {mac, optFrom, status}: status 1 opened, 2 failed. */
    static Object addOpenLog(ParkServer.Req r) {
        JsonObject m = r.member();
        if (r.server.find("doors", "macAddr", r.str("mac")) == null) {
            throw ParkServer.fail("设备不存在");
        }
        JsonObject log = log(m, r.str("mac"));
        log.addProperty("optFrom", r.num("optFrom"));
        log.addProperty("status", r.num("status"));
        r.server.add("deviceOpenLogs", log);
        return null;
    }

    /** ?qrcode=<door's number>&openType=1&memberId: opens the door when the member may. */
    static Object scanOpenDoor(ParkServer.Req r) {
        JsonObject m = r.member();
        JsonObject d = r.server.find("doors", "qrcode", r.str("qrcode"));
        if (d == null) {
            throw ParkServer.fail("二维码无效");
        }
        if (!mayOpen(r.server, m, d)) {
            throw ParkServer.fail("您没有此门的通行权限");
        }
        JsonObject log = log(m, d.get("macAddr").getAsString());
        log.addProperty("openType", r.num("openType"));
        log.addProperty("status", 1);
        r.server.add("deviceOpenLogs", log);
        ParkServer.log("door " + d.get("name").getAsString() + " opened by QR code");
        return null;
    }

    private static boolean mayOpen(ParkServer s, JsonObject m, JsonObject door) {
        return s.find("doorPermissions", "memberId", m.get("id"), "doorId", door.get("id")) != null;
    }

    private static JsonObject log(JsonObject m, String mac) {
        JsonObject o = new JsonObject();
        o.add("memberId", m.get("id"));
        o.addProperty("mac", mac);
        o.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return o;
    }
}
