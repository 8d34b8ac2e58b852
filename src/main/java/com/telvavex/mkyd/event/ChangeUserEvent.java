package com.telvavex.mkyd.event;

/**
 * Posted when the user's profile has changed ("success").
 */
public class ChangeUserEvent {
    private String msg;

    /**
     * msg is set only here; there is no setter.
     */
    public ChangeUserEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
