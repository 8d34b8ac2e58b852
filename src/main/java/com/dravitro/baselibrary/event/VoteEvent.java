/*
 * An event holding a type tag. VOTE_CREATE is the only tag defined, and it is static but not
 * final.
 */
package com.dravitro.baselibrary.event;

public class VoteEvent {


    public static String VOTE_CREATE="vote_create";

    private String type;

    public VoteEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
