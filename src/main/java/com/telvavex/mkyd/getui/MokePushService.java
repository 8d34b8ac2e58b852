package com.telvavex.mkyd.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the Getui SDK is initialised with to keep its push connection in; the app runs
 * nothing of its own in it.
 */
public class MokePushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered, so the service is only reached through start intents.
        return null;
    }
}
