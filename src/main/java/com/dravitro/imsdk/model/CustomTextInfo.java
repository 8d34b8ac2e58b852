package com.dravitro.imsdk.model;

/**
 * Body of a custom text message (ext "7").
 */
public class CustomTextInfo {
    /**
     * Getter only: this body is only read here.
     */
    private String text;

    public String getText() {
        return text;
    }
}
