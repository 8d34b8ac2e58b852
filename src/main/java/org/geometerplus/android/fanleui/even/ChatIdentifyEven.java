package org.geometerplus.android.fanleui.even;

/**
 * Carries the chat group identifier of the book being read; null when there is none.
 */
public class ChatIdentifyEven {
    /**
     * Fixed at construction; receivers must handle null.
     */
    private final String identify;

    public ChatIdentifyEven(String identify) {
        this.identify = identify;
    }

    public String getIdentify() {
        return identify;
    }
}
