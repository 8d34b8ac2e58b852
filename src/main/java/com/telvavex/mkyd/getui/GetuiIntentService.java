package com.telvavex.mkyd.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service registered with the Getui SDK to receive its push events.
 */
public class GetuiIntentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered, so the service is only reached through start intents.
        return null;
    }
}
