// Stand-in for UMeng push's vendor channel (org.android.agoo.huawei): this device has no such
// vendor push service, so registering does nothing.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {
    public static void register(Context context) {
    }
}
