// Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android.sdk): a screen that names its own url and properties for automatic view tracking.
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public interface ScreenAutoTracker {
    String getScreenUrl();

    JSONObject getTrackProperties() throws JSONException;
}
