/*
 * Stand-in for the app's server, update area: publishing a newer version of the app. Its package
 * file is kept with the server's uploads and served from there; "appVersion" in the db (which
 * HomeApi's update check appCommon/android_dt.html answers) then names the new version, its notes
 * and the package's path. The seed data is not changed.
 * Tests call publish(); the start publishes one when asked with
 *     -Dstart.newVersion=<versionId>[:<notes>]
 * (the package: the build's own target/resources.ap_; the notes: the current version's).
 */
package parkserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class UpdateApi {

    static void routes(ParkServer s) {
        String v = System.getProperty("start.newVersion");
        if (v != null) {
            int i = v.indexOf(':');
            String notes = i < 0 ? s.db.getAsJsonObject("appVersion").get("updateContext").getAsString() : v.substring(i + 1);
            try {
                publish(s, Integer.parseInt((i < 0 ? v : v.substring(0, i)).trim()), notes, Files.readAllBytes(Paths.get("target/resources.ap_")));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** Makes that version the current one, with its notes and its package file; returns appVersion. */
    public static JsonObject publish(ParkServer s, int versionId, String notes, byte[] apk) {
        JsonObject v = s.db.getAsJsonObject("appVersion");
        v.addProperty("versionId", versionId);
        v.remove("versionName");
        v.addProperty("updateContext", notes);
        v.addProperty("updateUrl", s.saveUpload(new ParkServer.Upload("office_DT.apk", "application/vnd.android.package-archive", apk)));
        ParkServer.log("published version " + versionId + ": " + v.get("updateUrl").getAsString() + " (" + apk.length + " bytes)");
        return v;
    }
}
