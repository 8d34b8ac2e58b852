// Stand-in for UMeng push's vendor channel (org.android.agoo.xiaomi): this device has no such
// vendor push service, so registering does nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
