/*
 * Carries one type string, fixed at construction. The four static strings declared alongside it
 * are codes a caller can pass as that type.
 */
package com.telvavex.mkyd.event.circle;

public class ChallengeFinishEvent {

    public static String  dynamic = "dynamic";
    public static String  bbwall = "bbwall";
    public static String  activity = "activity";
    public static String  store = "store";

    private String type;

    public ChallengeFinishEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }


}
