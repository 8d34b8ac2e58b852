// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): registration finds no Xiaomi push
// service on the device, so no registration id ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
