// Stand-in for the MagicWindow deep-link SDK (cn.magicwindow): the link router. The service that
// would map a link to one of its keys is not reachable, so a link goes to the default route the app
// registered, with the link's query values; no deferred link is waiting.
package cn.magicwindow;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import cn.magicwindow.mlink.MLinkCallback;

import java.util.HashMap;
import java.util.Map;

public class MLinkAPIFactory {
    private static MLinkCallback defaultRoute;

    public static MLinkAPI createAPI(Context context) {
        return new MLinkAPI(context);
    }

    public static class MLinkAPI {
        private final Context context;

        MLinkAPI(Context context) {
            this.context = context;
        }

        public void registerWithAnnotation(Context context) {
        }

        public void registerDefault(MLinkCallback callback) {
            defaultRoute = callback;
        }

        public void deferredRouter() {
        }

        public void router(Uri uri) {
            if (defaultRoute == null) {
                Log.i("MagicWindow", "no mLink registered for " + uri);
                return;
            }
            Map<String, String> params = new HashMap<>();
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
            defaultRoute.execute(params, uri, context);
        }
    }
}
