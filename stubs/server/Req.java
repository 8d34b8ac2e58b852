/*
 * Stand-in for the app's backend (business API, report and upload hosts): one request to the
 * server stand-in, with its decoded parameters and the user of its session.
 */
package server;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Req {
    /** A refusal: the reply carries this code and message instead of the data. */
    static final class Fail extends RuntimeException {
        final int code;
        /** Fields that go with the refusal (for example the account a phone belongs to). */
        final JsonObject data;

        Fail(int code, String message) {
            this(code, message, null);
        }

        Fail(int code, String message, JsonObject data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** Session not valid for the action (DefaultObserver.StatusCode.AUTHORIZATION_FAILURE). */
    static final int NOT_LOGGED_IN = 2;
    /** Any other refusal that the screens do not tell apart. */
    static final int REFUSED = 0;

    final String path;
    final Map<String, String> params;
    final Map<String, byte[]> files;
    final Store store;
    /** "http://127.0.0.1:PORT/" */
    final String base;

    Req(String path, Map<String, String> params, Map<String, byte[]> files, Store store, String base) {
        this.path = path;
        this.params = params;
        this.files = files;
        this.store = store;
        this.base = base;
    }

    /** The parameter as sent (decoded once), "" when absent. */
    String p(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    /** The first of the named parameters that is not empty. */
    String any(String... keys) {
        for (String k : keys) {
            if (!p(k).isEmpty()) {
                return p(k);
            }
        }
        return "";
    }

    /** A text parameter that the app URL-encoded once more before signing: decoded fully. */
    String text(String key) {
        return decodeAll(p(key));
    }

    static String decodeAll(String v) {
        for (int i = 0; i < 3 && v.matches("(?s).*%[0-9A-Fa-f]{2}.*"); i++) {
            try {
                v = URLDecoder.decode(v, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                break;
            }
        }
        return v;
    }

    int num(String key, int def) {
        try {
            return p(key).isEmpty() ? def : (int) Double.parseDouble(p(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The user of the session (userid + sessionid), or null. */
    JsonObject me() {
        JsonObject s = store.find("sessions", "sessionid", p("sessionid"), "userid", p("userid"));
        return s == null || p("sessionid").isEmpty() ? null : store.find("users", "userid", J.s(s, "userid"));
    }

    /** The user of the session; a refusal when there is none. */
    JsonObject user() {
        JsonObject u = me();
        if (u == null) {
            throw new Fail(NOT_LOGGED_IN, "请先登录");
        }
        return u;
    }

    String uid() {
        return J.s(user(), "userid");
    }

    /** My id or "" when not logged in (for marks such as "liked by me"). */
    String myId() {
        JsonObject u = me();
        return u == null ? "" : J.s(u, "userid");
    }

    /** The page the app asks for: pageNo (or page) from 0, pageSize (default 10). */
    <T> List<T> page(List<T> all) {
        int page = Math.max(0, num("pageNo", num("page", 0)));
        int size = Math.max(1, num("pageSize", 10));
        List<T> out = new ArrayList<>();
        for (int i = page * size; i < all.size() && i < (page + 1) * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** An absolute URL on this server for a stored path; absolute URLs pass through. */
    String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : base + path;
    }

    static Fail fail(String message) {
        return new Fail(REFUSED, message);
    }
}
