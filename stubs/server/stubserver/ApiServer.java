// Stand-in for the app's API server, which cannot be had here: a small HTTP server on a free loopback port.
// Its state lives in memory, seeded from stubs/server/seed.json; every answer is computed from that state and the
// request, in the envelope the app reads ({"status":0,"msg":"","data":...}; status != 0 is an error with its message).
// It also serves the API-line list (naming itself), the health check and the H5 pages the app opens.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class ApiServer {

    /** A request as the routes see it: the path and the merged query and form fields. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params;
        /** The raw body of a PUT (an upload); other bodies are parsed into params. */
        public byte[] body = new byte[0];

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** An answer with status != 0. */
    public static final class ApiError extends RuntimeException {
        public final int status;

        public ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    public interface Route {
        Object handle(Request request);
    }

    private static ApiServer running;

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    public final JsonObject seed;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> pages = new HashMap<>();
    private final HttpServer http;

    private ApiServer(Path seedFile) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        Routes.register(this);
        http.start();
    }

    /** Starts the server once per JVM, seeded from stubs/server/seed.json (or -Dstub.seed). */
    public static synchronized ApiServer start() {
        if (running == null) {
            try {
                running = new ApiServer(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json")));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    /** The base URL of this server, e.g. http://127.0.0.1:40123 (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void route(String path, Route route) {
        routes.put(path.trim(), route);
    }

    /** A plain page (text/html) served as it is, for the app's web views. */
    public void page(String path, String html) {
        pages.put(path, html);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                in.transferTo(body);
            }
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            String text = body.toString(StandardCharsets.UTF_8);
            boolean put = "PUT".equals(ex.getRequestMethod());
            if (put) {
                // an upload: the body stays raw (Request.body)
            } else if (contentType != null && contentType.contains("json") && text.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else {
                parse(text, params);
            }
            for (String h : new String[]{"uid", "token"}) {
                String v = ex.getRequestHeaders().getFirst(h);
                if (v != null && !params.containsKey(h)) params.put(h, v);
            }
            if (pages.containsKey(path)) {
                send(ex, 200, "text/html; charset=utf-8", pages.get(path));
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, "text/plain", "no such path: " + path);
                return;
            }
            Object data;
            try {
                Request request = new Request(path, params);
                if (put) request.body = body.toByteArray();
                data = route.handle(request);
            } catch (ApiError e) {
                send(ex, 200, "application/json; charset=utf-8", envelope(e.status, e.getMessage(), null));
                return;
            }
            if (data instanceof Raw) {
                send(ex, 200, ((Raw) data).contentType, ((Raw) data).body);
            } else {
                send(ex, 200, "application/json; charset=utf-8", envelope(0, "success", data));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    /** A body sent as it is (the line list is a bare array, the health check plain text). */
    public static final class Raw {
        final String contentType;
        final String body;

        public Raw(String contentType, String body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    private String envelope(int status, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", gson.toJsonTree(data));
        return gson.toJson(o);
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        // images travel as ISO-8859-1 strings: one char per byte
        byte[] bytes = body.getBytes(type.startsWith("image/") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
