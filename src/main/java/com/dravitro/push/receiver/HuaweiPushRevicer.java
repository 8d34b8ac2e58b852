package com.dravitro.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives what Huawei push sends the app (a new push token, a pass-through message) and hands
 * each intent to the screens that registered for it, as long as they stay registered.
 */
public class HuaweiPushRevicer extends BroadcastReceiver {

    public interface IPushCallback {
        void onReceive(Intent intent);
    }

    /**
     * Shared by every receiver. A callback is held until it is unregistered. One registered twice
     * gets each intent twice, and each unregister removes one entry.
     */
    private static final List<IPushCallback> CALLBACKS = new ArrayList<>();

    public static void registerPushCallback(IPushCallback callback) {
        CALLBACKS.add(callback);
    }

    public static void unRegisterPushCallback(IPushCallback callback) {
        CALLBACKS.remove(callback);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Iterates over a copy, so a callback can unregister itself while intents are delivered.
        for (IPushCallback callback : new ArrayList<>(CALLBACKS)) {
            callback.onReceive(intent);
        }
    }
}
