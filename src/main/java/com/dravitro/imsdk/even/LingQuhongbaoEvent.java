package com.dravitro.imsdk.even;

/**
 * 领取红包: the user took the red packet of the chat row at position.
 */
public class LingQuhongbaoEvent {
    /**
     * A row index in the chat list, not a message id.
     */
    public int position;

    public LingQuhongbaoEvent(int position) {
        this.position = position;
    }
}
