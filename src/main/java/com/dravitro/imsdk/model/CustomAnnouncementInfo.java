package com.dravitro.imsdk.model;

/**
 * Body of an announcement custom message (ext "3").
 */
public class CustomAnnouncementInfo {
    /**
     * Getter only: this body is read here, never built.
     */
    private String content;

    public String getContent() {
        return content;
    }
}
