/*
 * Stand-in for the app's server (which can't be had here): an in-memory HTTP server on 127.0.0.1,
 * built on the JDK's com.sun.net.httpserver and Gson. It answers the app's apiService paths with
 * the reply envelope {"code":1,"message":..,"data":..} that Server_Response and the beans read.
 * State: the seed data of stubs/server/park-data.json (read from the working directory), changed
 * in memory by the calls, plus the live tokens and the uploads.
 * An area of the API is one file with a static routes(ParkServer) method, listed in areas() below.
 */
package parkserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ParkServer {

    /** Seed data, relative to the project directory (Maven's working directory). */
    public static final String DATA_FILE = "stubs/server/park-data.json";
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Every area of the API registers its paths here, one line each. */
    private void areas() {
        AccountApi.routes(this);
        HomeApi.routes(this);
        UpdateApi.routes(this);
        BookingApi.routes(this);
        VisitorApi.routes(this);
        PropertyApi.routes(this);
        OfficeApi.routes(this);
        ProviderApi.routes(this);
        DoorApi.routes(this);
        TenantApi.routes(this);
        FaceApi.routes(this);
    }

    /** A path's work: returns the reply's data (put in the envelope), or a reply made by raw()/reply(). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A refusal: the envelope with this code and message. */
    public static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A reply body written as it is, with no envelope. */
    private static final class Raw {
        final JsonElement body;

        Raw(JsonElement body) {
            this.body = body;
        }
    }

    /** An uploaded file. */
    public static final class Upload {
        public final String fileName, contentType;
        public final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static ParkServer shared;

    /** Seed data and everything the calls changed: lists of JSON objects by name ("members", "tenants"...). */
    public final JsonObject db;
    /** Live tokens (the dt header) to member ids (the dm header). */
    public final Map<String, Integer> tokens = new HashMap<>();
    /** The SMS gateway's last code per mobile number. */
    public final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final HttpServer http;

    private ParkServer() throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)).getAsJsonObject();
        areas();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::exchange);
        http.start();
        log("listening on " + baseUrl());
    }

    /** A new server on a free port. */
    public static ParkServer start() throws IOException {
        return new ParkServer();
    }

    /** The one server of this class loader (the app's ServerUtil reads the base URL only once). */
    public static synchronized ParkServer shared() throws IOException {
        if (shared == null) {
            shared = start();
        }
        return shared;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The handler of that path: a test wraps it, then routes the path to it again. */
    public Handler handler(String path) {
        return routes.get(path);
    }

    public static void log(String line) {
        System.out.println("[park-server] " + line);
    }

    // ---- replies

    public static Fail fail(String message) {
        return new Fail(0, message);
    }

    /** The envelope with a message of its own. */
    public static Object reply(String message, Object data) {
        return new Raw(envelope(1, message, data));
    }

    public static Object raw(JsonElement body) {
        return new Raw(body);
    }

    private static JsonObject envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    // ---- state

    /** The list of that name, made empty when missing. */
    public JsonArray list(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The first object of the list whose key holds the value, or null. */
    public JsonObject find(String list, String key, Object value) {
        return find(list, key, value, key, value);
    }

    /** The first object of the list whose two keys hold the two values, or null. */
    public JsonObject find(String list, String key, Object value, String key2, Object value2) {
        JsonElement v = GSON.toJsonTree(value);
        JsonElement v2 = GSON.toJsonTree(value2);
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (v.equals(o.get(key)) && v2.equals(o.get(key2))) {
                return o;
            }
        }
        return null;
    }

    /** Adds the object to the list with the next free id, and returns it. */
    public JsonObject add(String list, JsonObject o) {
        int id = 0;
        for (JsonElement e : list(list)) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        o.addProperty("id", id + 1);
        list(list).add(o);
        return o;
    }

    public String issueToken(int memberId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, memberId);
        return token;
    }

    /** Keeps the upload and returns its path, which this server serves (the app loads BASE_IMAGE + path). */
    public String saveUpload(Upload u) {
        String name = u.fileName == null ? "" : u.fileName.replaceAll("[^A-Za-z0-9._-]", "");
        String path = "upload/" + (uploads.size() + 1) + "-" + name;
        uploads.put(path, u);
        return path;
    }

    // ---- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Upload file = uploads.get(path);
            Handler h = routes.get(path);
            if (file != null) {
                out = file.bytes;
                type = URLConnection.guessContentTypeFromName(path);
            } else if (h == null) {
                status = 404;
                out = ("no path " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                JsonElement body;
                try {
                    Object r = h.handle(new Req(this, ex));
                    body = r instanceof Raw ? ((Raw) r).body : envelope(1, "success", r);
                } catch (Fail f) {
                    body = envelope(f.code, f.getMessage(), null);
                }
                out = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
                log(path + " -> " + GSON.toJson(body));
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** One request: its query, form, JSON body and multipart fields, its files, and its member. */
    public static final class Req {
        public final ParkServer server;
        public final HttpExchange exchange;
        /** Query, form and multipart text fields. */
        public final Map<String, String> params = new HashMap<>();
        /** The JSON body (empty when the body is not JSON). */
        public final JsonObject body;
        public final Map<String, Upload> files = new HashMap<>();

        Req(ParkServer server, HttpExchange ex) throws IOException {
            this.server = server;
            this.exchange = ex;
            decode(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] raw = readAll(ex.getRequestBody());
            String text = new String(raw, StandardCharsets.UTF_8);
            JsonObject json = new JsonObject();
            if (type.contains("json") && !text.trim().isEmpty()) {
                json = JsonParser.parseString(text).getAsJsonObject();
            } else if (type.contains("x-www-form-urlencoded")) {
                decode(text);
            } else if (type.contains("multipart/")) {
                multipart(new String(raw, StandardCharsets.ISO_8859_1), type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
            }
            body = json;
        }

        private void decode(String s) throws IOException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                params.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }

        /** Bytes read as ISO-8859-1 text, so each char is one byte. */
        private void multipart(String all, String boundary) {
            Pattern name = Pattern.compile("name=\"([^\"]*)\""), file = Pattern.compile("filename=\"([^\"]*)\""),
                    ctype = Pattern.compile("(?i)content-type:\\s*(\\S+)");
            for (String part : all.split("--" + Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                Matcher n = name.matcher(head), f = file.matcher(head), t = ctype.matcher(head);
                if (!n.find()) {
                    continue;
                }
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (f.find()) {
                    files.put(n.group(1), new Upload(f.group(1), t.find() ? t.group(1) : null, bytes));
                } else {
                    params.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A parameter from the query, form or multipart fields, else from the JSON body; null when absent. */
        public String str(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /** A parameter that must be a whole number. */
        public int num(String name) {
            try {
                return Integer.parseInt(str(name));
            } catch (NumberFormatException e) {
                throw fail("参数错误：" + name);
            }
        }

        /** The member whose live token the dt/dm headers carry; else the reply is code 1401. */
        public JsonObject member() {
            Integer id = server.tokens.get(String.valueOf(header("dt")));
            if (id == null || !String.valueOf(id).equals(header("dm"))) {
                throw new Fail(1401, "登录已失效，请重新登录");
            }
            return server.find("members", "id", id);
        }
    }
}
