// Stand-in for UMeng push's vendor channel (org.android.agoo.oppo): this device has no such
// vendor push service, so registering does nothing.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
