/*
 * Holds the profile a personal card shows, with the counters kept as Strings rather than numbers.
 */
package com.dravitro.imsdk.model;

/**
 * Body of a personal card message (ext "10").
 */
public class CustomPersonalCardInfo {
    private String userId;
    private String nickName;
    private String imageCover;
    /**
     * fansNum and focusNum are text, so a card can show them as given. Arithmetic needs parsing
     * first, and a non-numeric value would then throw NumberFormatException.
     */
    private String fansNum;
    private String focusNum;
    /**
     * ext and version have setters only, so code here fills them but reads nothing back from them.
     */
    private String ext;
    private String version;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImageCover() {
        return imageCover;
    }

    public void setImageCover(String imageCover) {
        this.imageCover = imageCover;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getFocusNum() {
        return focusNum;
    }

    public void setFocusNum(String focusNum) {
        this.focusNum = focusNum;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
