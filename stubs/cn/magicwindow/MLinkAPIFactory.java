// Stand-in for the MagicWindow deep-link SDK (cn.magicwindow): the link router. No link key is registered with the service (it is not reachable), so
// a link routes nowhere and no deferred link is waiting.
package cn.magicwindow;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

public class MLinkAPIFactory {
    public static MLinkAPI createAPI(Context context) {
        return new MLinkAPI();
    }

    public static class MLinkAPI {
        public void registerWithAnnotation(Context context) {
        }

        public void deferredRouter() {
        }

        public void router(Uri uri) {
            Log.i("MagicWindow", "no mLink registered for " + uri);
        }
    }
}
