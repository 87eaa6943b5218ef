/*
 * Stand-in for the app's server, visitors area: the buildings a member may invite to
 * (changeBuilding/getCurrBuildingList: those of the park of the member's current place), the
 * member's invitations (list by status, detail with the sign code and its QR code) and sending one.
 * State: "invitations" in the ParkServer's db. A sent invitation waits for sign-in (status 1) with
 * a six-digit sign code; 0 waits for the visitor to accept, 2 signed in, 3 done. One still waiting
 * (0 or 1) whose end time has passed by the server's clock is expired (4).
 * Times: appointDate "yyyy-MM-dd", startTime/endTime "yyyy-MM-dd HH:mm:ss", as the app sends them.
 */
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Random;

import javax.imageio.ImageIO;

final class VisitorApi {

    private static final Random RANDOM = new Random();

    static void routes(ParkServer s) {
        s.route("app/v2/changeBuilding/getCurrBuildingList", VisitorApi::currBuildingList);
        s.route("app/v2/vistor/invitationList", VisitorApi::invitationList);
        s.route("app/v2/vistor/invitationDetail", VisitorApi::invitationDetail);
        s.route("app/v2/vistor/addInvitation", VisitorApi::addInvitation);
    }

    /** The buildings of the park of the member's current place, as SelectBuildResultBean reads them. */
    static Object currBuildingList(ParkServer.Req r) {
        int parkId = HomeApi.currentPark(r.server, r.member());
        JsonArray list = new JsonArray();
        for (JsonObject b : HomeApi.ofPark(r.server, "buildings", parkId)) {
            JsonObject o = new JsonObject();
            o.add("currBuildId", b.get("id"));
            o.add("currBuildName", HomeApi.placeView(r.server, HomeApi.BUILDING, b).get("buildParkName"));
            list.add(o);
        }
        return list;
    }

    /** The member's invitations, newest first, of that status (none: all), a page of pageSize. */
    static Object invitationList(ParkServer.Req r) {
        JsonObject m = r.member();
        String status = r.str("status");
        JsonArray mine = new JsonArray();
        for (JsonElement e : r.server.list("invitations")) {
            JsonObject i = e.getAsJsonObject();
            if (i.get("memberId").equals(m.get("id")) && (status == null || status.equals(String.valueOf(status(i))))) {
                mine.add(i);
            }
        }
        JsonArray result = new JsonArray();
        for (JsonElement e : HomeApi.newest(mine, "startTime")) {
            JsonObject i = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String key : new String[]{"id", "buildingName", "visitorName", "visitorMobile", "signCode"}) {
                o.add(key, i.get(key));
            }
            o.addProperty("vistorTime", i.get("appointDate").getAsString() + " " + hourMinute(i, "startTime") + "-" + hourMinute(i, "endTime"));
            o.addProperty("status", status(i));
            result.add(o);
        }
        return HomeApi.page(r, result);
    }

    static Object invitationDetail(ParkServer.Req r) throws Exception {
        JsonObject m = r.member();
        JsonObject i = r.server.find("invitations", "id", r.num("id"));
        if (i == null || !i.get("memberId").equals(m.get("id"))) {
            throw ParkServer.fail("邀请不存在");
        }
        JsonObject o = i.deepCopy();
        o.remove("memberId");
        o.add("memberName", m.get("memberName"));
        o.add("memberMobile", m.get("mobile"));
        o.addProperty("status", status(i));
        o.addProperty("qrCode", qrCode(i.get("signCode").getAsString()));
        return o;
    }

    static Object addInvitation(ParkServer.Req r) {
        JsonObject m = r.member();
        String name = r.str("visitorName"), mobile = r.str("visitorMobile");
        String date = r.str("appointDate"), start = r.str("startTime"), end = r.str("endTime");
        if (name == null || name.trim().isEmpty()) {
            throw ParkServer.fail("请填写受邀人的姓名");
        }
        if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) {
            throw ParkServer.fail("受邀人手机号格式不正确");
        }
        JsonObject building = r.server.find("buildings", "id", r.num("buildingId"));
        if (building == null) {
            throw ParkServer.fail("楼宇不存在");
        }
        if (date == null || start == null || end == null || !start.startsWith(date) || end.compareTo(start) <= 0) {
            throw ParkServer.fail("会面时间不正确");
        }
        if (end.compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) <= 0) {
            throw ParkServer.fail("会面时间已过");
        }
        JsonObject i = new JsonObject();
        i.add("memberId", m.get("id"));
        i.addProperty("visitorName", name.trim());
        i.addProperty("visitorMobile", mobile);
        i.addProperty("visitorNum", 1);
        i.add("buildingId", building.get("id"));
        i.add("buildingName", HomeApi.placeView(r.server, HomeApi.BUILDING, building).get("buildParkName"));
        i.add("addr", building.get("address"));
        i.addProperty("reason", r.str("reason"));
        i.addProperty("appointDate", date);
        i.addProperty("startTime", start);
        i.addProperty("endTime", end);
        i.addProperty("status", 1);
        i.addProperty("signCode", String.format("%06d", RANDOM.nextInt(1000000)));
        r.server.add("invitations", i);
        return i.get("id");
    }

    /** The stored status; one still waiting whose end has passed is expired (4). */
    static int status(JsonObject i) {
        int status = i.get("status").getAsInt();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        return status <= 1 && i.get("endTime").getAsString().compareTo(now) <= 0 ? 4 : status;
    }

    private static String hourMinute(JsonObject i, String key) {
        return i.get(key).getAsString().substring(11, 16);
    }

    /** The sign code as a QR code, a PNG data URL. */
    static String qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
    }
}
