// Stand-in for UMeng push's vendor channel (org.android.agoo.vivo): this device has no such
// vendor push service, so registering does nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
