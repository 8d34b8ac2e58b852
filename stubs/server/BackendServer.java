/*
 * Stand-in for the app's backend: the business API (ApiConstants host 1), the report host (2) and
 * the upload host (3), plus the chapter, image and uploaded-file downloads whose URLs it hands out.
 * A small HTTP server on a loopback port (JDK com.sun.net.httpserver) over an in-memory store
 * seeded from server/seed.json. Tests and the start command run it in-process:
 * new BackendServer().start(0) and point -Dmkyd.host.1/2/3 at baseUrl().
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BackendServer {
    /** One endpoint: the reply's fields (code 1 is added), or a Req.Fail. */
    interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Handler> routes = new HashMap<>();
    private final Store store = new Store();
    private HttpServer http;
    private String base = "";

    public BackendServer() {
        Accounts.register(this);
        Books.register(this);
        Desk.register(this);
        Reading.register(this);
        Social.register(this);
        Clubs.register(this);
        ClubExtras.register(this);
        ClubStats.register(this);
        Mine.register(this);
    }

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    /** Starts listening on 127.0.0.1:port (0 = any free port); returns the bound port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.start();
        base = "http://127.0.0.1:" + getPort() + "/";
        return getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public int getPort() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", the value for the mkyd.host.1, .2 and .3 settings. */
    public String baseUrl() {
        return base;
    }

    /** The code last sent to this phone number (what the user reads from the text message). */
    public String phoneCode(String phoneNo) {
        synchronized (store) {
            return store.phoneCodes.get(phoneNo);
        }
    }

    /** Copies of the stored rows of a table whose fields have the given values (key, value, ...). */
    public java.util.List<JsonObject> rows(String table, String... kv) {
        synchronized (store) {
            java.util.List<JsonObject> copies = new java.util.ArrayList<>();
            for (JsonObject row : store.where(table, kv)) {
                copies.add(row.deepCopy());
            }
            return copies;
        }
    }

    /** Runs the server alone: java server.BackendServer [port]. */
    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in at " + s.baseUrl());
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().substring(1);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> raw = new LinkedHashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            boolean multipart = type != null && type.startsWith("multipart/");
            parseForm(ex.getRequestURI().getRawQuery(), raw);
            if (multipart) {
                Multipart.parse(type, body, raw, files);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), raw);
            }
            Req req = new Req(path, raw, files, store, base);
            synchronized (store) {
                byte[] download = Downloads.serve(req);
                if (download != null && download.length == 0) {
                    send(ex, 404, "text/plain", ("no file " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (download != null) {
                    send(ex, 200, path.startsWith("img/") || path.endsWith(".png") ? "image/png"
                            : path.endsWith("/chapter") ? "application/json;charset=UTF-8"
                            : path.startsWith("posts/") || path.startsWith("pages/") ? "text/html;charset=UTF-8" : "application/octet-stream",
                            download);
                    return;
                }
                Handler h = routes.get(path);
                if (h == null) {
                    send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JsonObject reply = new JsonObject();
                String sign = raw.get("sign");
                if (sign == null || !sign.equals(Codec.sign(raw, path))) {
                    reply.addProperty("code", Req.REFUSED);
                    reply.addProperty("errorMsg", encode("签名错误"));
                } else {
                    try {
                        reply.addProperty("code", 1);
                        reply.addProperty("errorMsg", "");
                        JsonObject data = h.handle(req);
                        if (data != null) {
                            for (Map.Entry<String, com.google.gson.JsonElement> e : data.entrySet()) {
                                reply.add(e.getKey(), e.getValue());
                            }
                        }
                    } catch (Req.Fail f) {
                        reply = f.data != null ? f.data : new JsonObject();
                        reply.addProperty("code", f.code);
                        reply.addProperty("errorMsg", encode(f.getMessage()));
                    }
                }
                send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** "k=v&k2=v2" with URL-encoded values, decoded into map. */
    private static void parseForm(String form, Map<String, String> map) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException e) {
                map.put(k, v);
            }
        }
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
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

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
