package com.dravitro.imsdk.model;

/**
 * Body of a "new member joined" custom message (ext "25"), shown as a system line.
 */
public class CustomJoinClubInfo {
    /**
     * Shown as it comes, as a system line.
     */
    private String content;

    public String getContent() {
        return content;
    }
}
