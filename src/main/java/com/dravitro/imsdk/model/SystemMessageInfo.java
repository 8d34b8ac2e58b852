package com.dravitro.imsdk.model;

/**
 * User data of a group system element; subtype "1" is a join request.
 */
public class SystemMessageInfo {
    /**
     * Held as text, so compare it with "1" as a string, not a number.
     */
    private String subtype;

    public String getSubtype() {
        return subtype;
    }
}
