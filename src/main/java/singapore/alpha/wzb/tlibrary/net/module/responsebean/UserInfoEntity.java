/*
 * Stores a user's profile as a serializable bean: identity and session fields, display data such
 * as nickname, avatar and signature, linked account names, location, tags, identify fields,
 * myYQCode and several VIP fields. Every field is private and reached through a plain getter and
 * setter pair with no checks, so values pass through unchanged. All fields start at Java defaults
 * except isCheck, which starts true. Every field type here is String, int or boolean, so Java
 * serialization can write the whole object without extra handling.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import java.io.Serializable;

public class UserInfoEntity implements Serializable {

    /**
     * level and vipFlag are the only ints and read 0 until set. Most other values, including sex,
     * birth, regTime and vipExpireTime, are Strings, so any date or number in them has to be
     * parsed by the caller.
     */
    private int level;
    private String signature;
    private String nickName;
    private String sex;
    private String birth;
    /**
     * sessionid lives in the same object as the display fields, so anything that serializes,
     * copies or logs this object carries it along.
     */
    private String sessionid;
    /**
     * headPic and wxHeadPic are separate fields; setting one does not change the other.
     */
    private String headPic;
    private String userid;
    private String phoneNo;
    private String regTime;         //注册时间
    private String weiBoName;
    private String wxName;
    private String qqName;
    private String location;
    private String city;
    private String userType;  //登录方式 ：1表示微信登录，以后其他待补充
    private String sign;

    /**
     * isCheck starts true, so a new instance reports true until setCheck(false) is called. Its
     * accessors are isCheck and setCheck; the setter assigns the field directly because its
     * parameter is named check.
     */
    private boolean isCheck = true;
    private String identifyName;
    private String identifyFlag;
    private String ageArea;
    private String tags;
    private String myYQCode;

    private String authorFlag;
    private String bigTags;
    private String showLike;
    private String wxHeadPic;
    private String vipExpireTime;
    private String vipLevel;
    /**
     * vipFlag is an int while vipLevel and vipExpireTime are Strings; ClubMember in
     * SignListResponse also carries an int vipFlag.
     */
    private int vipFlag;
    private String vipBackground;

    public String getVipBackground() {
        return vipBackground;
    }

    public void setVipBackground(String vipBackground) {
        this.vipBackground = vipBackground;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getVipExpireTime() {
        return vipExpireTime;
    }

    public void setVipExpireTime(String vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }

    public String getWxHeadPic() {
        return wxHeadPic;
    }

    public void setWxHeadPic(String wxHeadPic) {
        this.wxHeadPic = wxHeadPic;
    }

    public String getShowLike() {
        return showLike;
    }

    public void setShowLike(String showLike) {
        this.showLike = showLike;
    }

    public String getBigTags() {
        return bigTags;
    }

    public void setBigTags(String bigTags) {
        this.bigTags = bigTags;
    }

    public String getAuthorFlag() {
        return authorFlag;
    }

    public void setAuthorFlag(String authorFlag) {
        this.authorFlag = authorFlag;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getIdentifyName() {
        return identifyName;
    }

    public void setIdentifyName(String identifyName) {
        this.identifyName = identifyName;
    }

    public String getIdentifyFlag() {
        return identifyFlag;
    }

    public void setIdentifyFlag(String identifyFlag) {
        this.identifyFlag = identifyFlag;
    }

    public String getAgeArea() {
        return ageArea;
    }

    public void setAgeArea(String ageArea) {
        this.ageArea = ageArea;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getMyYQCode() {
        return myYQCode;
    }

    public void setMyYQCode(String myYQCode) {
        this.myYQCode = myYQCode;
    }

    /**
     * Setters for userType through phoneNo come first here and their getters follow. Each one is a
     * plain store or return, like the accessors above.
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getUserType() {
        return userType;
    }

    public int getLevel() {
        return level;
    }

    public String getSignature() {
        return signature;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getBirth() {
        return birth;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getUserid() {
        return userid;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getWeiBoName() {
        return weiBoName;
    }

    public void setWeiBoName(String weiBoName) {
        this.weiBoName = weiBoName;
    }

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public String getQqName() {
        return qqName;
    }

    public void setQqName(String qqName) {
        this.qqName = qqName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
