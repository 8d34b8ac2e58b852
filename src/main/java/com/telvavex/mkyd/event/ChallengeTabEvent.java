package com.telvavex.mkyd.event;

/**
 * Carries the club name, manager flag and club image of the loaded challenge list to its tab
 * screen.
 */
public class ChallengeTabEvent {
    public String clubName;
    public boolean isManager;
    public String imgUrl;

    /**
     * The fields are public and read directly; there are no getters.
     */
    public ChallengeTabEvent(String clubName, boolean isManager, String imgUrl) {
        this.clubName = clubName;
        this.isManager = isManager;
        this.imgUrl = imgUrl;
    }
}
