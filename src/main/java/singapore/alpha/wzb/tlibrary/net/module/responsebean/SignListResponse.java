/*
 * Carries sign-in page data: counts for signing and reading, a first-sign flag, a NextGo
 * suggestion, and three lists of ClubMember entries for today's signers, the sign ranking and the
 * daily reading list. The outer class and both nested classes implement Serializable, so the whole
 * response can go through Java serialization. This works only if the List objects stored in it are
 * serializable too; ArrayList is, and a list that is not makes writing fail with
 * NotSerializableException.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import java.io.Serializable;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class SignListResponse extends BaseResponse implements Serializable {

    private int dayReadNum;     //日阅读数
    private boolean firstSign;  //是否为第一次签到
    private NextGo nextGo;      //签到完成后推荐去哪个页面
    private int monthSignNum;   //月签到个数
    private int toMonthSignNum; //总签到个数（今年 从1.1到现在是今年的总数 ）
    private int toDaySignNum;   //今天签到人数
    /**
     * Like the other counters, monthReadNum is an int that reads 0 until set, so 0 cannot tell a
     * real zero from a value never filled.
     */
    private int monthReadNum;

    /**
     * The three lists share the ClubMember type, so every entry has the same fields whichever list
     * it came from. A list that was never set is null, not empty, so check it before iterating.
     */
    private List<ClubMember> toDaySignList; //签到人数信息列表

    private List<ClubMember> clubSignRankList;  //签到排行列表
    private List<ClubMember> clubDayReadList;

    public int getDayReadNum() {
        return dayReadNum;
    }

    public void setDayReadNum(int dayReadNum) {
        this.dayReadNum = dayReadNum;
    }

    public boolean isFirstSign() {
        return firstSign;
    }

    public void setFirstSign(boolean firstSign) {
        this.firstSign = firstSign;
    }

    public NextGo getNextGo() {
        return nextGo;
    }

    public void setNextGo(NextGo nextGo) {
        this.nextGo = nextGo;
    }

    /**
     * The accessors pass values through unchanged. The list getters return the stored list itself,
     * not a copy, so changes made through a returned list show up in this response.
     */
    public List<ClubMember> getClubDayReadList() {
        return clubDayReadList;
    }

    public void setClubDayReadList(List<ClubMember> clubDayReadList) {
        this.clubDayReadList = clubDayReadList;
    }

    public int getMonthReadNum() {
        return monthReadNum;
    }

    public void setMonthReadNum(int monthReadNum) {
        this.monthReadNum = monthReadNum;
    }

    public int getMonthSignNum() {
        return monthSignNum;
    }

    public void setMonthSignNum(int monthSignNum) {
        this.monthSignNum = monthSignNum;
    }

    public int getToMonthSignNum() {
        return toMonthSignNum;
    }

    public void setToMonthSignNum(int toMonthSignNum) {
        this.toMonthSignNum = toMonthSignNum;
    }

    public int getToDaySignNum() {
        return toDaySignNum;
    }

    public void setToDaySignNum(int toDaySignNum) {
        this.toDaySignNum = toDaySignNum;
    }

    public List<ClubMember> getClubSignRankList() {
        return clubSignRankList;
    }

    public void setClubSignRankList(List<ClubMember> clubSignRankList) {
        this.clubSignRankList = clubSignRankList;
    }

    public List<ClubMember> getToDaySignList() {
        return toDaySignList;
    }

    public void setToDaySignList(List<ClubMember> toDaySignList) {
        this.toDaySignList = toDaySignList;
    }

    /**
     * One member entry with identity fields, a focus status, a sign count, a read time and a VIP
     * flag. userFocusStatus starts as an empty string, so a fresh instance returns "" for it,
     * while every other String field here starts null.
     */
    public static class ClubMember implements Serializable {

        private String userid;
        private String nickName;
        private String headPic;
        private String signature;
        private String identifyFlag;

        private String userFocusStatus = "";
        /**
         * signNum is a String, not a number, so any arithmetic on it needs parsing first and must
         * handle null or non-numeric text.
         */
        private String signNum;
        /**
         * readTime is a long and vipFlag an int; both read 0 until their setters are called.
         */
        private long readTime;
        private int vipFlag;

        public int getVipFlag() {
            return vipFlag;
        }

        public void setVipFlag(int vipFlag) {
            this.vipFlag = vipFlag;
        }

        public long getReadTime() {
            return readTime;
        }

        public void setReadTime(long readTime) {
            this.readTime = readTime;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getIdentifyFlag() {
            return identifyFlag;
        }

        public void setIdentifyFlag(String identifyFlag) {
            this.identifyFlag = identifyFlag;
        }

        public String getUserFocusStatus() {
            return userFocusStatus;
        }

        public void setUserFocusStatus(String userFocusStatus) {
            this.userFocusStatus = userFocusStatus;
        }

        public String getSignNum() {
            return signNum;
        }

        public void setSignNum(String signNum) {
            this.signNum = signNum;
        }
    }

    /**
     * Holds the title and type of a follow-up page. Both strings are null until set, and the type
     * is kept as raw text rather than an enum, so callers compare it as a string.
     */
    public static class NextGo implements Serializable {

        private String nextTitle;
        private String nextType;

        public String getNextTitle() {
            return nextTitle;
        }

        public void setNextTitle(String nextTitle) {
            this.nextTitle = nextTitle;
        }

        public String getNextType() {
            return nextType;
        }

        public void setNextType(String nextType) {
            this.nextType = nextType;
        }
    }
}
