package com.dravitro.imsdk.even;

/**
 * An exclusive red packet came in: msgData is its CustomRedPacketsInfo JSON.
 */
public class PocketExclusiveEvent {
    /**
     * Raw JSON text; the receiver parses it.
     */
    public String msgData;

    public PocketExclusiveEvent(String msgData) {
        this.msgData = msgData;
    }
}
