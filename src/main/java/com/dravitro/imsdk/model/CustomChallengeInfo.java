/*
 * Holds a challenge card's data. The money fields are ints and stay 0 when the body omits them,
 * while times and ids stay Strings for callers to parse.
 */
package com.dravitro.imsdk.model;

/**
 * Body of a book-collecting challenge message (ext "19"); totalRmb is in cents.
 */
public class CustomChallengeInfo {
    private String challengeId;
    private String title;
    private String desc;
    private int money;
    private String moneyType;
    /**
     * The name is kept as spelled here. It is a String, so its time format is whatever the sender
     * wrote.
     */
    private String benginTime;
    private String img;
    /**
     * Whole cents, not yuan: 1250 is 12.50, so a caller showing it divides by 100.
     */
    private int totalRmb;
    /**
     * A separate total from totalRmb; nothing here converts one to the other.
     */
    private int totalCoin;
    private String ext;
    private String version;

    public String getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public String getBenginTime() {
        return benginTime;
    }

    public void setBenginTime(String benginTime) {
        this.benginTime = benginTime;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getTotalRmb() {
        return totalRmb;
    }

    public int getTotalCoin() {
        return totalCoin;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
