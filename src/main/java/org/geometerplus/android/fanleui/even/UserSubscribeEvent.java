package org.geometerplus.android.fanleui.even;

/**
 * The book was added to (1) or removed from the user's desk.
 */
public class UserSubscribeEvent {
    /**
     * 1 means added; any other value means removed.
     */
    private final int type;

    public UserSubscribeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
