// Stand-in for the Getui push SDK (com.igexin.sdk): keeps the services it is given; no push
// service is reachable, so nothing is ever delivered to them.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<?> pushService;
    private Class<?> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> serviceClass) {
        this.pushService = serviceClass;
    }

    public void registerPushIntentService(Context context, Class<?> serviceClass) {
        this.intentService = serviceClass;
    }
}
