package com.telvavex.mkyd.event;

/**
 * Carries the new member count of a club.
 */
public class ChangeMemberNumEvent {
    private int memberNum;

    /**
     * Set only here; there is no setter.
     */
    public ChangeMemberNumEvent(int memberNum) {
        this.memberNum = memberNum;
    }

    public int getMemberNum() {
        return memberNum;
    }
}
