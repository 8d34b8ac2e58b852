// Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android.sdk): keeps the configuration it is given and sends nothing (no receiving server is reachable).
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SensorsDataAPI {
    public enum DebugMode {
        DEBUG_OFF, DEBUG_ONLY, DEBUG_AND_TRACK
    }

    public enum AutoTrackEventType {
        APP_START, APP_END, APP_CLICK, APP_VIEW_SCREEN
    }

    private static SensorsDataAPI instance;

    private final JSONObject superProperties = new JSONObject();
    private final List<AutoTrackEventType> autoTrackTypes = new ArrayList<>();
    private boolean trackFragments;
    private boolean log;

    /**
     * This stub ignores context, serverUrl and debugMode; the Sensors Analytics SDK uses them to
     * set where and how events are sent.
     */
    public static synchronized SensorsDataAPI sharedInstance(Context context, String serverUrl, DebugMode debugMode) {
        if (instance == null) {
            instance = new SensorsDataAPI();
        }
        return instance;
    }

    /** The instance made by sharedInstance(Context, String, DebugMode); one that does nothing before. */
    public static synchronized SensorsDataAPI sharedInstance() {
        return instance != null ? instance : new SensorsDataAPI();
    }

    public void registerSuperProperties(JSONObject properties) {
        if (properties == null) return;
        try {
            for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                superProperties.put(key, properties.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
        autoTrackTypes.clear();
        autoTrackTypes.addAll(types);
    }

    public void trackFragmentAppViewScreen() {
        trackFragments = true;
    }

    public void enableLog(boolean enable) {
        log = enable;
    }

    /** Records nothing: there is no analytics server to send the event to. */
    public void track(String eventName, JSONObject properties) {
    }

    /** Records nothing, like track. */
    public void trackViewScreen(String url, JSONObject properties) {
    }
}
