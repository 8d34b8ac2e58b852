/*
 * Stand-in for the app's backend (business API, report and upload hosts): the in-memory store of
 * the server stand-in, seeded from server/seed.json on the class path.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables of JSON rows, keyed by table name. The seed file holds one array per table (users,
 * books, clubs, ...); the tables that requests fill (sessions, subscriptions, follows, praises,
 * progress, purchases, orders, reports, uploads ...) start empty.
 */
final class Store {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** Uploaded files by name, served back under files/. */
    final Map<String, byte[]> files = new HashMap<>();
    /** The last code issued per phone number. */
    final Map<String, String> phoneCodes = new HashMap<>();
    private long nextId = 90000;

    Store() {
        InputStream in = Store.class.getResourceAsStream("/server/seed.json");
        if (in == null) {
            throw new IllegalStateException("server/seed.json is not on the class path");
        }
        JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> rows = table(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
        }
    }

    synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The rows whose fields equal the given key/value pairs. */
    List<JsonObject> where(String table, String... kv) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (matches(row, kv)) {
                out.add(row);
            }
        }
        return out;
    }

    /** The first row matching, or null. */
    JsonObject find(String table, String... kv) {
        for (JsonObject row : table(table)) {
            if (matches(row, kv)) {
                return row;
            }
        }
        return null;
    }

    JsonObject add(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    /** Removes the matching rows; the number removed. */
    int remove(String table, String... kv) {
        int n = 0;
        for (Iterator<JsonObject> it = table(table).iterator(); it.hasNext(); ) {
            if (matches(it.next(), kv)) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    private static boolean matches(JsonObject row, String[] kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (!J.s(row, kv[i]).equals(kv[i + 1] == null ? "" : kv[i + 1])) {
                return false;
            }
        }
        return true;
    }

    synchronized String newId() {
        return String.valueOf(++nextId);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
