/*
 * Has getters only, so its fields hold just what was parsed into it and are null otherwise.
 */
package com.dravitro.imsdk.model;

/**
 * Body of the system welcome message (ext "0").
 */
public class CustomWelcomeInfo {
    private String content;
    private String nickName;
    private String type;

    public String getContent() {
        return content;
    }

    public String getNickName() {
        return nickName;
    }

    public String getType() {
        return type;
    }
}
