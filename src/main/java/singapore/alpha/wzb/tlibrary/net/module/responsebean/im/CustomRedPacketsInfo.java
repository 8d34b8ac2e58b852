package singapore.alpha.wzb.tlibrary.net.module.responsebean.im;

/**
 * A red packet as carried in a chat message's data and in the list of one-to-one packets.
 * vipUser is set locally for packets sent by a VIP member.
 */
public class CustomRedPacketsInfo {
    /**
     * Only nickName, headPic and identifyFlag have setters; the other fields stay as parsed.
     */
    private String hongBaoid;
    /**
     * "1": lucky packet, "2": new-member packet, "3": one-to-one packet.
     */
    private String hongBaoType;
    private String hongBaoMsg;
    private String userid;
    private String nickName;
    private String headPic;
    private String identifyFlag;
    /**
     * toUserid and toUserNickName belong to the one-to-one packet, type "3".
     */
    private String toUserid;
    private String toUserNickName;
    /**
     * Public and not transient, so it is written out if this object is turned back into JSON.
     */
    public boolean vipUser;

    public String getHongBaoid() {
        return hongBaoid;
    }

    /**
     * Text codes "1" to "3"; compare as strings.
     */
    public String getHongBaoType() {
        return hongBaoType;
    }

    public String getHongBaoMsg() {
        return hongBaoMsg;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getIdentifyFlag() {
        return identifyFlag;
    }

    public void setIdentifyFlag(String identifyFlag) {
        this.identifyFlag = identifyFlag;
    }

    public String getToUserid() {
        return toUserid;
    }

    public String getToUserNickName() {
        return toUserNickName;
    }
}
