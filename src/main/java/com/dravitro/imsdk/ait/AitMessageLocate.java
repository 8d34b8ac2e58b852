package com.dravitro.imsdk.ait;

/**
 * Where an @-message sits in its conversation, as the server keeps it (seq, rand, time, uniqueId).
 */
public class AitMessageLocate {
    /**
     * Nothing in this class sets the four stamps, so an instance made with new keeps them all 0.
     */
    private long seq;
    private long rand;
    private long time;
    private long uniqueId;

    public long getSeq() {
        return seq;
    }

    public long getRand() {
        return rand;
    }

    public long getTime() {
        return time;
    }

    public long getUniqueId() {
        return uniqueId;
    }
}
