/*
 * Holds one list entry as private fields behind plain getters and setters, plus a public vipUser
 * flag. It implements Serializable and marks no field transient, so every field, including
 * vipUser, goes into the serialized form.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import java.io.Serializable;

/**
 * Setters store values exactly as given, with no null or range check, and getters return them
 * unchanged. Any validation has to happen in the caller.
 */
public class ClubNewUserHongBaoListBean implements Serializable {

    private String hongBaoid;
    private String hongBaoMsg;
    private String hongBaoType;
    /**
     * money and validDays are int, so they read as 0 until set. The String fields read as null
     * until set.
     */
    private int money;
    private String moneyType;
    private String nickName;

    private String randomType;
    private String sendTime;
    private String status;
    private String userid;
    private int validDays;
    private String validTime;
    /**
     * vipUser is public and is read or written directly. Unlike the other fields, it has no getter
     * or setter.
     */
    public boolean vipUser;
    private String headPic;
    private String identifyFlag;

    public String getIdentifyFlag() {
        return identifyFlag;
    }

    public void setIdentifyFlag(String identifyFlag) {
        this.identifyFlag = identifyFlag;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    /**
     * Setters and getters are grouped apart rather than in pairs. Adding a field means adding one
     * to each group.
     */
    public void setMoney(int money) {
        this.money = money;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public void setRandomType(String randomType) {
        this.randomType = randomType;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public void setHongBaoid(String hongBaoid) {
        this.hongBaoid = hongBaoid;
    }

    public void setHongBaoType(String hongBaoType) {
        this.hongBaoType = hongBaoType;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setHongBaoMsg(String hongBaoMsg) {
        this.hongBaoMsg = hongBaoMsg;
    }

    public void setValidDays(int validDays) {
        this.validDays = validDays;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }


    public int getMoney() {
        return money;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public String getRandomType() {
        return randomType;
    }

    public String getValidTime() {
        return validTime;
    }

    public String getHongBaoid() {
        return hongBaoid;
    }

    public String getHongBaoType() {
        return hongBaoType;
    }

    public String getUserid() {
        return userid;
    }

    public String getHongBaoMsg() {
        return hongBaoMsg;
    }

    public int getValidDays() {
        return validDays;
    }

    public String getStatus() {
        return status;
    }

    public String getSendTime() {
        return sendTime;
    }
}
