// Stand-in for UMeng push's vendor channel (org.android.agoo.mezu): this device has no such
// vendor push service, so registering does nothing.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
