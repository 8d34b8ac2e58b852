// Stand-in for ARouter's launcher.ARouter (com.alibaba:arouter-api): a small router over the
// checked-in route tables com.alibaba.android.arouter.routes.ARouter$$Group$$<group>, loaded by
// class name. A path's group is its first segment.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ARouter {
    static final String TAG = "ARouter";
    private static final String GROUP_CLASS_PREFIX = "com.alibaba.android.arouter.routes.ARouter$$Group$$";
    private static final ARouter INSTANCE = new ARouter();

    private final Map<String, RouteMeta> routes = new HashMap<>();
    private final Set<String> loadedGroups = new HashSet<>();
    private Context context;

    private ARouter() {
    }

    public static void init(Application application) {
        synchronized (INSTANCE) {
            INSTANCE.context = application;
            INSTANCE.loadGroup("app");
        }
    }

    /**
     * Returns the router even before init, unlike ARouter, which throws when init(Application) has
     * not run.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        if (path == null || !path.startsWith("/")) {
            throw new IllegalArgumentException("ARouter: bad path " + path);
        }
        return new Postcard(path);
    }

    /** The route of a path, loading its group's table on first use; null when no table has it. */
    public synchronized RouteMeta find(String path) {
        RouteMeta meta = routes.get(path);
        if (meta == null) {
            int end = path.indexOf('/', 1);
            if (end > 1 && loadGroup(path.substring(1, end))) {
                meta = routes.get(path);
            }
        }
        return meta;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The table's class is named straight from the group, unlike ARouter, which finds group tables
     * through its generated root index.
     */
    private boolean loadGroup(String group) {
        if (!loadedGroups.add(group)) {
            return false;
        }
        try {
            IRouteGroup table = (IRouteGroup) Class.forName(GROUP_CLASS_PREFIX + group).newInstance();
            table.loadInto(routes);
            return true;
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "no route table for group " + group);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "cannot load route table for group " + group, e);
        }
        return false;
    }
}
