package com.dravitro.imsdk.model;

/**
 * Body of a mute notice (ext "6"): isOpen "1" mutes the club chat, "2" lifts it.
 */
public class CustomForbidInfo {
    /**
     * Strings: "1" mutes and "2" lifts, compared by equals.
     */
    private String isOpen;
    private String isForbidMsg;
    private String content;

    public String getIsOpen() {
        return isOpen;
    }

    public String getIsForbidMsg() {
        return isForbidMsg;
    }

    public String getContent() {
        return content;
    }
}
