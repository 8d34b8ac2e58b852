/*
 * An event carrying one int code. The no-argument constructor leaves it at -1, which marks the
 * case where no code was given.
 */
package com.dravitro.baselibrary.event;

public class PictureEmotionEvent {

    private int event = -1;

    public PictureEmotionEvent() {
    }

    public PictureEmotionEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }
}
