/*
 * Holds a vote card's id, picture and the user shown with it.
 */
package com.dravitro.imsdk.model;

/**
 * Body of a vote message (ext "15").
 */
public class CustomVoteInfo {
    private String voteId;
    /**
     * userId and headIcon have setters only: they are filled when the body is built, but no getter
     * here returns them.
     */
    private String userId;
    private String nickName;
    private String headIcon;
    private String voteImg;
    private String ext;
    private String version;

    /**
     * Id of the vote as text; null when the body lacks one.
     */
    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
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

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getVoteImg() {
        return voteImg;
    }

    public void setVoteImg(String voteImg) {
        this.voteImg = voteImg;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
