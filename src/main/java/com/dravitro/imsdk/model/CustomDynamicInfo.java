/*
 * Holds the card data of a shared dynamic or post, all as Strings, plus one local flag. type picks
 * between the two kinds by text, so "1" and "2" are compared as strings, not numbers.
 */
package com.dravitro.imsdk.model;

/**
 * Body of a shared dynamic or post (ext "2"); type "1" is a dynamic, "2" a post. playIng is the audio state of the row and is not sent.
 */
public class CustomDynamicInfo {
    private String dynamicid;
    private String type;
    private String img;
    private String nickName;
    private String postTitle;
    private String preread;
    /**
     * Link to the dynamic's audio; it is null when the body has none.
     */
    private String audioLink;
    private String ext;
    private String version;
    /**
     * Because it is transient, it starts false on every object made by parsing. A row's play state
     * therefore never arrives with a message and must be set again after reloading.
     */
    private transient boolean playIng;

    public String getDynamicid() {
        return dynamicid;
    }

    public void setDynamicid(String dynamicid) {
        this.dynamicid = dynamicid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getPreread() {
        return preread;
    }

    public void setPreread(String preread) {
        this.preread = preread;
    }

    public String getAudioLink() {
        return audioLink;
    }

    public void setAudioLink(String audioLink) {
        this.audioLink = audioLink;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isPlayIng() {
        return playIng;
    }

    public void setPlayIng(boolean playIng) {
        this.playIng = playIng;
    }
}
