/*
 * Stand-in for the maker's online-services cloud (the ols/* servers: kaccount, pub, kstat, su,
 * kweather, authcheck ...). A small local HTTP server on 127.0.0.1 that answers the endpoints the
 * app's jobs call, with the field names and result codes the app reads. State the app stores is
 * kept in memory; plain data (weather, versions) comes from a data file (stubs/ols/olsdata.json)
 * searched by the request's parameters. Signatures and AES are not checked. Licence checks always
 * refuse.
 *
 * Endpoints are registered by path in a handler map (see on()); each service class adds its own.
 */
package olsstub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OlsServer {

    /** A request's "timestamp" (seconds) may differ from the server clock by this much. */
    public static final long MAX_SKEW_SECONDS = 300;

    /** Answers one endpoint; returns a JSON-able object (Map, JsonObject) or byte[]. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** One request: path, merged parameters (query, form or top-level JSON body), raw body. */
    public static class Req {
        public String method;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        public JsonObject json;
        public byte[] body;

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public long getLong(String name, long def) {
            try {
                return Long.parseLong(params.get(name));
            } catch (Exception e) {
                return def;
            }
        }
    }

    /** The services, so a test or a later service can read what the app stored. */
    public DeviceService devices;
    public UrlService urls;
    public StatService stat;
    public PubService pub;
    public FavoriteService favorites;
    public FeedbackService feedback;
    public AccountService account;
    public TeamService team;
    public KFriendService kfriend;
    public DeliveryService delivery;

    private final Map<String, Handler> handlers = new ConcurrentHashMap<String, Handler>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(8);
    private final JsonObject data;
    /** Folder of the data file; files it names (pictures, maps) are relative to it. */
    private final File dataDir;
    /** Seconds added to the server clock (lets a test put the client out of step). */
    private volatile long clockOffset = 0;

    /**
     * @param port     0 for an ephemeral port
     * @param dataFile data file; null for system property "ols.data" or stubs/ols/olsdata.json
     */
    public OlsServer(int port, String dataFile) throws IOException {
        data = loadData(dataFile);
        dataDir = new File(dataFile != null ? dataFile : System.getProperty("ols.data", "stubs/ols/olsdata.json"))
                .getAbsoluteFile().getParentFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::dispatch);
        server.setExecutor(executor);
        DeviceService.register(this);
        WeatherService.register(this);
        UrlService.register(this);
        StatService.register(this);
        PubService.register(this);
        AuthService.register(this);
        PayPoiService.register(this);
        FavoriteService.register(this);
        RouteService.register(this);
        RtiService.register(this);
        FeedbackService.register(this);
        CommonService.register(this);
        LogoService.register(this);
        MetroService.register(this);
        BDevelopService.register(this);
        SearchService.register(this);
        AccountService.register(this);
        TeamService.register(this);
        PositionService.register(this);
        KFriendService.register(this);
        SensWordService.register(this);
        DeliveryService.register(this);
    }

    private static JsonObject loadData(String dataFile) throws IOException {
        String path = dataFile != null ? dataFile : System.getProperty("ols.data", "stubs/ols/olsdata.json");
        File f = new File(path);
        if (!f.exists()) {
            return new JsonObject();
        }
        try (Reader r = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    /** Registers the handler of a path, e.g. "/kaccount/kaccount_get_code.php". */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public JsonObject data() {
        return data;
    }

    /** The bytes of a file the data file names (relative to its folder). */
    public byte[] file(String name) throws IOException {
        return Files.readAllBytes(new File(dataDir, name).toPath());
    }

    /** A list of the data file; empty when it has none. */
    public com.google.gson.JsonArray list(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new com.google.gson.JsonArray();
    }

    /** Server time, seconds since 1970. */
    public long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    public void setClockOffset(long seconds) {
        clockOffset = seconds;
    }

    public OlsServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Root address the app's setting points at, ending in "/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** A fresh key code as the get_code endpoints hand out: Base64 of a random key. */
    public static String newKeyCode() {
        return java.util.Base64.getEncoder().encodeToString(
                java.util.UUID.randomUUID().toString().replace("-", "").getBytes(StandardCharsets.UTF_8));
    }

    /** A reply object: reply("errcode", 0, "errmsg", "ok", ...). */
    public static Map<String, Object> reply(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            Handler h = handlers.get(ex.getRequestURI().getPath());
            if (h == null) {
                send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = parse(ex);
            Object out;
            long ts = req.getLong("timestamp", -1);
            if (ts >= 0 && Math.abs(ts - now()) > MAX_SKEW_SECONDS) {
                out = reply("errcode", 910, "errmsg", "timestamp out of range");
            } else {
                out = h.handle(req);
            }
            if (out instanceof byte[]) {
                send(ex, 200, "application/octet-stream", (byte[]) out);
            } else {
                send(ex, 200, "application/json; charset=utf-8",
                        new Gson().toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath();
        parseQuery(ex.getRequestURI().getRawQuery(), req.params);
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            req.body = bos.toByteArray();
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json") && req.body.length > 0) {
            String text = new String(req.body, StandardCharsets.UTF_8);
            // some account requests send their JSON body URL-encoded
            JsonElement el = JsonParser.parseString(text.startsWith("%7B") ? URLDecoder.decode(text, "UTF-8") : text);
            if (el.isJsonObject()) {
                req.json = el.getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : req.json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        req.params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            parseQuery(new String(req.body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    private static void parseQuery(String query, Map<String, String> out) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Runs the server alone: OlsServer [port] [dataFile]; prints its root address. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        OlsServer s = new OlsServer(port, args.length > 1 ? args[1] : null).start();
        System.out.println(s.getBaseUrl());
    }
}
