/*
 * Stand-in for the FBReader engine's org.geometerplus.zlibrary.core.application.ZLKeyBindings
 * (outside renderer): which action id a key runs, shared by every instance and read by the
 * reader activity when a key is pressed.
 */
package org.geometerplus.zlibrary.core.application;

import java.util.HashMap;
import java.util.Map;

public class ZLKeyBindings {
    private static final Map<String, String> BINDINGS = new HashMap<>();

    static {
        BINDINGS.put(key(android.view.KeyEvent.KEYCODE_VOLUME_DOWN, false), "volumeKeyScrollBackward");
        BINDINGS.put(key(android.view.KeyEvent.KEYCODE_VOLUME_UP, false), "volumeKeyScrollForward");
    }

    private static String key(int keyCode, boolean longPress) {
        return keyCode + (longPress ? ":long" : ":short");
    }

    /**
     * Held only in memory here, so a binding set at run time lasts until the process ends;
     * FBReader keeps key bindings in its stored options.
     */
    public void bindKey(int keyCode, boolean longPress, String actionId) {
        synchronized (BINDINGS) {
            BINDINGS.put(key(keyCode, longPress), actionId);
        }
    }

    public String getBinding(int keyCode, boolean longPress) {
        synchronized (BINDINGS) {
            String actionId = BINDINGS.get(key(keyCode, longPress));
            return actionId == null ? "none" : actionId;
        }
    }
}
