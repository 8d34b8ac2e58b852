package com.dravitro.imsdk.even;

/**
 * A change made on a page of the picture collation screen: message[0] is the group of the page,
 * message[1] the target group of a move.
 */
public class PictureUpdateEvent {
    public static final int EVENT_SELECTED = 1;
    public static final int EVENT_MOVETOP = 2;
    public static final int EVENT_MOVEGO = 3;
    public static final int EVENT_DELETE = 4;

    public int event;
    /**
     * A varargs array whose length the caller decides: message[1] is only there when a move passes
     * it.
     */
    public String[] message;

    public PictureUpdateEvent(int event, String... message) {
        this.event = event;
        this.message = message;
    }
}
