/*
 * Configures and starts Baidu location on a client the caller owns. Stopping the client is left to
 * the caller.
 */
package com.telvavex.mkyd.util;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Starts a single high-accuracy location request on the given client.
 */
public class BDMapUtil {

    public static void startLocate(LocationClient client, BDAbstractLocationListener listener) {
        // The listener is registered before start so it hears the first fix. Scan span 0 asks for
        // one location rather than periodic updates.
        client.registerLocationListener(listener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setOpenGps(true);
        client.setLocOption(option);
        client.start();
    }
}
