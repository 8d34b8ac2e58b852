package com.telvavex.mkyd.event;

/**
 * A change in an IM group (someone joined, quit or was removed), as the text to show.
 */
public class GroupTipChangeEvent {
    private String tip;

    /**
     * The tip is set only here.
     */
    public GroupTipChangeEvent(String tip) {
        this.tip = tip;
    }
}
