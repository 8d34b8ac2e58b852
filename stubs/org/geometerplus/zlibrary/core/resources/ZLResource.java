/*
 * Stand-in for the FBReader engine's org.geometerplus.zlibrary.core.resources.ZLResource (outside
 * renderer): a tree of named texts. It holds the one text the app's reader code asks for; an
 * unknown key gives its own name.
 */
package org.geometerplus.zlibrary.core.resources;

import java.util.HashMap;
import java.util.Map;

public class ZLResource {
    private static final Map<String, String> VALUES = new HashMap<>();

    static {
        VALUES.put("selection/textInBuffer", "已复制：%s");
    }

    private final String path;
    private final String name;

    private ZLResource(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public static ZLResource resource(String key) {
        return new ZLResource(key, key);
    }

    public ZLResource getResource(String key) {
        return new ZLResource(path + "/" + key, key);
    }

    public String getValue() {
        String value = VALUES.get(path);
        return value != null ? value : name;
    }
}
