// Stand-in for ARouter's facade.Postcard (com.alibaba:arouter-api): a path with its extras;
// navigation() starts the route's activity with those extras, or returns a new instance of the
// route's fragment.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;

public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withLong(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public Postcard withDouble(String key, double value) {
        extras.putDouble(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public Postcard withParcelable(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public Object navigation() {
        return navigation(null);
    }

    public Object navigation(Context context) {
        return navigate(context, -1);
    }

    public void navigation(Activity activity, int requestCode) {
        navigate(activity, requestCode);
    }

    /**
     * No interceptors run and no navigation callback is told, unlike ARouter, which passes each
     * route that is not on the green channel through its interceptors first.
     */
    private Object navigate(Context context, int requestCode) {
        RouteMeta meta = ARouter.getInstance().find(path);
        if (meta == null) {
            Log.w("ARouter", "no route for path " + path);
            return null;
        }
        Context from = context != null ? context : ARouter.getInstance().getContext();
        if (from == null) {
            throw new IllegalStateException("ARouter: call ARouter.init(Application) first");
        }
        switch (meta.getType()) {
            case ACTIVITY:
                Intent intent = new Intent(from, meta.getDestination());
                intent.putExtras(extras);
                if (from instanceof Activity) {
                    if (requestCode >= 0) {
                        ((Activity) from).startActivityForResult(intent, requestCode);
                    } else {
                        from.startActivity(intent);
                    }
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    from.startActivity(intent);
                }
                return null;
            case FRAGMENT:
                try {
                    Object fragment = meta.getDestination().newInstance();
                    if (fragment instanceof android.support.v4.app.Fragment) {
                        ((android.support.v4.app.Fragment) fragment).setArguments(extras);
                    } else if (fragment instanceof android.app.Fragment) {
                        ((android.app.Fragment) fragment).setArguments(extras);
                    }
                    return fragment;
                } catch (ReflectiveOperationException e) {
                    Log.e("ARouter", "cannot create fragment for " + path, e);
                    return null;
                }
            // Other route types give null here, a provider route included, whereas ARouter's
            // navigation() returns the provider's instance for it.
            default:
                Log.w("ARouter", "route type " + meta.getType() + " not handled for " + path);
                return null;
        }
    }
}
