// Stand-in for the Baidu map SDK (com.baidu.mapapi): initialisation of the map engine, which is
// not on this device; it does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
