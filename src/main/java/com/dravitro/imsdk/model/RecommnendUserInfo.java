/*
 * Holds who sent a recommendation into the club conversation: user id, nickname, avatar, identity
 * flag and identity name. Each field is written through its setter, and only the nickname can be
 * read back.
 */
package com.dravitro.imsdk.model;

/**
 * The sender of a recommendation saved into the club conversation.
 */
public class RecommnendUserInfo {
    private String userid;
    private String nickName;
    private String headPic;
    private String identifyFlag;
    private String identifyName;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setIdentifyFlag(String identifyFlag) {
        this.identifyFlag = identifyFlag;
    }

    public void setIdentifyName(String identifyName) {
        this.identifyName = identifyName;
    }
}
