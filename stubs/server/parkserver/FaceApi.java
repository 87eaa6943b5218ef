/*
 * Stand-in for the app's server, door permissions and face area: the doors the member may pass,
 * by building (app/v2/tenant/getMemberHasAuths), and the member's face for the doors' face
 * readers (app/v2/device/mine/upFace, multipart "file"): the picture is kept with the uploads and
 * its path stored on the member as faceImg, which refreshMember reports.
 * State: "doors" and "doorPermissions" ({memberId, doorId}) in the ParkServer's db (see DoorApi).
 */
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

final class FaceApi {

    static void routes(ParkServer s) {
        s.route("app/v2/tenant/getMemberHasAuths", FaceApi::memberHasAuths);
        s.route("app/v2/device/mine/upFace", FaceApi::upFace);
    }

    /** The doors the member may open, grouped by building, as FaceIntoResultBean reads them. */
    static Object memberHasAuths(ParkServer.Req r) {
        JsonElement memberId = r.member().get("id");
        Map<String, JsonArray> doors = new LinkedHashMap<>();
        for (JsonElement e : r.server.list("doorPermissions")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("memberId").equals(memberId)) {
                JsonObject door = r.server.find("doors", "id", a.get("doorId"));
                JsonObject building = r.server.find("buildings", "id", door.get("buildingId"));
                String name = HomeApi.placeView(r.server, HomeApi.BUILDING, building).get("buildParkName").getAsString();
                doors.computeIfAbsent(name, k -> new JsonArray()).add(door.get("name"));
            }
        }
        JsonArray list = new JsonArray();
        doors.forEach((name, names) -> {
            JsonObject o = new JsonObject();
            o.addProperty("buildName", name);
            o.add("hasAuths", names);
            list.add(o);
        });
        return list;
    }

    /** Takes a picture only, as the face readers need one. */
    static Object upFace(ParkServer.Req r) throws IOException {
        JsonObject m = r.member();
        ParkServer.Upload u = r.files.get("file");
        if (u == null || ImageIO.read(new ByteArrayInputStream(u.bytes)) == null) {
            throw ParkServer.fail("请上传清晰的人脸照片");
        }
        m.addProperty("faceImg", r.server.saveUpload(u));
        return null;
    }
}
