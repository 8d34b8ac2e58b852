/*
 * Mutable bean for one barrage. Every field has a getter and a setter, so the same object can be
 * filled from a reply or built locally before sending. It implements BarrageDataSource. The flags
 * are kept as raw numbers and strings and are never checked when set.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader;

/**
 * One barrage shown over the reader, from the server or just sent by the user (type 1 until it
 * has been shown once).
 */
public class BarrageDataInfo implements BarrageDataSource {
    /**
     * No value is validated here; setType stores whatever it is given, and the caller may change
     * it after the barrage is shown.
     */
    private int type;
    private String content;
    private String userid;
    private String nickName;
    private String headPic;
    /**
     * vipFlag is an int while identifyFlag is a String, so compare each in its own form.
     */
    private int vipFlag;
    /**
     * "2": certified writer.
     */
    private String identifyFlag;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public int getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }

    public String getIdentifyFlag() {
        return identifyFlag;
    }

    public void setIdentifyFlag(String identifyFlag) {
        this.identifyFlag = identifyFlag;
    }
}
